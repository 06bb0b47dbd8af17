/*
 * Full-screen main menu. The constructor stores the canvas size in Theme, builds the assets and
 * the clock and help screens, and starts a repaint thread. The first paint builds a MenuList from
 * what GameEngine offers and moves state from 3 to 4. After that, each paint draws the background,
 * the list and, when the engine has ads, its top and bottom ads. In state 4, keyPressed acts on
 * the selected item by its id, opens a focused ad, or passes other keys to MenuList. showNotify
 * and hideNotify start and stop both the repaint thread and the one-second timer, which share
 * running and th with run.
 */
package engine.ui;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import unnamed.AppAssets;
import unnamed.ClockCanvas;
import unnamed.GameEngine;

/**
 * Menu screen. State 3 builds the list on the first paint, then state 4 paints it. A background
 * thread repaints every 100 ms until the canvas is hidden, and a one-second timer runs while it
 * is shown.
 */
public final class MenuCanvas extends Canvas implements Runnable
{
    /**
     * Source of the Display used to switch to the clock and help screens.
     */
    private ClockEngineMidlet midlet;
    private boolean running;
    private MenuList menu;
    /**
     * Static, so every MenuCanvas shares it: 3 until buildMenu has run, then 4. For any other
     * value, paint only clears the screen and keyPressed does nothing.
     */
    private static byte state = 0;

	 /**
	  * Set by buildMenu to whether the free-apps item (id 8) was added; keyPressed acts on id 8
	  * only when this is true.
	  */
	 private  boolean hasFreeAppsItem;
	 /**
	  * Set by buildMenu to whether the Buy App item (id 9) was added; keyPressed acts on id 9 only
	  * when this is true.
	  */
	 private  boolean hasBuyItem;
	private Form errorForm;
	private String message="please rotate phone in normal mode";
	AppAssets assets;
	
	/**
	 * The one repaint thread allowed to keep looping. showNotify replaces it, which makes any
	 * older thread leave run.
	 */
	Thread th;
	/**
	 * Non-null only between showNotify and hideNotify.
	 */
	private Timer timer;

    public MenuCanvas(ClockEngineMidlet midlet)
    {
    	super();
    	errorForm=new Form("Error");
    	errorForm.append(message);
    	try{

    	// No size is read before full-screen mode is set: MicroEmulator keeps the first size read.
    	running = false;
        this.midlet = midlet;
        setFullScreenMode(true);
        // The Theme sizes are set before the Theme instance and the screens are built. paint
        // rereads them on later frames.
        Theme.screenWidth = getWidth();
        Theme.screenHeight = getHeight();
        theme = new Theme();

        // state 3: splash, the menu is built on the first paint
        state = 3;
        assets = new AppAssets();

        	clockScreen = new ClockCanvas(midlet, assets, this );
            helpScreen =new HelpCanvas(this,midlet) ;
        th= new Thread(this);
        // running must be true before start, or run would find it false and return at once.
        running = true;
        th.start();
    }
    catch(Exception e)
    {
    	// A failure part-way leaves some screens unbuilt. If it comes before running is set,
    	// showNotify still starts the thread when the canvas is shown.
    	e.printStackTrace();
    }
    }
    
	private Theme theme;
	public ClockCanvas clockScreen;
	private HelpCanvas helpScreen;

    /**
     * Repaints about every 100 ms while running is true and this is the current repaint thread. An
     * interrupted sleep only repaints early, and any other exception is dropped so the loop keeps
     * going.
     */
    public final void run()
    {
        // Comparing th with the current thread lets a thread left over from a hide/show cycle stop
        // once showNotify has started a new one, so only one loop repaints.
        while(running && th == Thread.currentThread())
        {
        	try
        	{
        		try
        		{
        			Thread.sleep(100);
        		}
        		catch(InterruptedException e)
        		{
        			e.printStackTrace();
        		}
        		// repaint only queues a request; paint runs later on the UI thread, so at most
        		// about ten requests per second are made.
        		this.repaint();
        	}
        	catch(Exception e)
        	{
        	}
        }
    }

    protected final void paint(Graphics g)
    {   
        // Because the test is >=, the sizes and layers are refreshed on every frame unless both
        // dimensions shrank. For example, stored 240x320 with a 240x300 canvas matches on width,
        // so the stored height becomes 300 and both layer sets are rebuilt.
        if((getWidth() >= Theme.screenWidth) || (getHeight() >= Theme.screenHeight))
        {
        	Theme.screenWidth = getWidth();
        	Theme.screenHeight = getHeight();
        	Theme.createBarLayers();
        	Theme.createEdgeLayers();
        }
        	
         // The whole stored screen area is cleared to white before any state draws, so state 3
         // shows a blank white frame.
         g.setColor(0xffffff);
        g.fillRect(0, 0, Theme.screenWidth, Theme.screenHeight);
        switch(state)
        {

        case 3:
           // Returning skips drawing this frame. buildMenu sets state 4, so the next repaint,
           // within about 100 ms, shows the menu.
           buildMenu();
            return;
            
            
        case 4:
            Theme.drawBackground(g);
            menu.paintMenu(g);
		if(GameEngine.hasAds()){
        	// The clip is reset to the full canvas, so the ads are drawn over the whole canvas
        	// whatever clip the earlier drawing left.
        	g.setClip(0, 0, getWidth(), getHeight());
		// The engine is re-initialised with the canvas size on every frame. The last argument is
		// the height less the f1B font height and 10, e.g. 320 - (16 + 10) = 294.
		GameEngine.init(getWidth(),getHeight(),2,getHeight()-(Theme.f1B.getHeight()+10));
		GameEngine.drawTopAd(g);
		GameEngine.drawBottomAd(g);
		}
            break;
        }
    }    

    public final void keyPressed(int keyCode)
    {
        switch(state)
        {	
    
        // In state 3 a key only prints; no key acts until the menu exists.
        case 3:
        	System.out.println("key pressed fo splash screen case..");
        	break;
        case 4:
            switch(keyCode)
            {
            // -7 exits from the menu; it sits with the Exit label MenuList draws bottom right.
            case -7:
            	GameEngine.exit();
        	break;
            // -5 and -6 both act on the current selection.
            case -5:
            case -6:
                // item ids: 3 clock, 5 about, 6 help, 8 free apps, 9 buy
                if(menu.selected >= 0 && menu.selected < menu.getCount())
                {
        			// Both hasAds branches dispatch the same way. Ids 3, 5 and 6 always act, 8
        			// only when hasFreeAppsItem is true, 9 only when hasBuyItem is true, and any
        			// other id does nothing.
        			if(!GameEngine.hasAds())
                    {
        			// For a given pair of flags exactly one of the four blocks below runs, since
        			// nothing in them changes the flags.
        			if(hasFreeAppsItem==false)
					{
        				if(hasBuyItem==false)
        				{
                        MenuItem item = menu.itemAt(menu.selected);
                        switch(item.getItemId()){
                        case 3:        
                            showClock();
                            break;
                        case 6:
                        	midlet.getDisplay().setCurrent(helpScreen);
                        	break;
                        case 5:
                        	GameEngine.showAbout();
                        	break;
                    
                     }

   					}
        				if(hasBuyItem==true)
        				{
                            MenuItem item = menu.itemAt(menu.selected);
                            switch(item.getItemId()){
                            case 3:        
                                showClock();

                                break;
                            case 6:
                            	System.out.println("Try to Help");
                            	midlet.getDisplay().setCurrent(helpScreen);
                            	break;
                            case 5:
                            	GameEngine.showAbout();
                            	break;
                            case 9:
                            	GameEngine.buyApp();
                            	break;
                         }

       					}
					}
        			if(hasFreeAppsItem==true)
        			{
        				if(hasBuyItem==false)
        				{
        					MenuItem item = menu.itemAt(menu.selected);
        					switch(item.getItemId()){
        					case 3:        
        						showClock();
        						
        						break;
        					case 6:
        						midlet.getDisplay().setCurrent(helpScreen);
        						break;
        					case 5:
        						GameEngine.showAbout();
        						
        						break;
        					case 8:
        						GameEngine.showFreeApps();
        						break;
        					
        					}
        				}
        				if(hasBuyItem==true)
        				{
        					MenuItem item = menu.itemAt(menu.selected);
        					switch(item.getItemId()){
        					case 3:        
        						showClock();
        						break;
        					case 6:
        						midlet.getDisplay().setCurrent(helpScreen);
        						break;
        					case 5:
        						GameEngine.showAbout();
        						break;
        					case 8:
        						GameEngine.showFreeApps();
        						break;
        					case 9:
        						GameEngine.buyApp();
        						break;
        					}
        				}
        			}
        			// The return keeps the hasAds block and the ad-button handling below from also
        			// running for this key.
        			return;
                    }
					
                    if(GameEngine.hasAds())
                    {
                    	if(hasFreeAppsItem==false)
					{
        				if(hasBuyItem==false)
        				{
                        MenuItem item = menu.itemAt(menu.selected);
                        switch(item.getItemId()){
                        case 3:        
                            showClock();

                            break;
                        case 6:
                        	midlet.getDisplay().setCurrent(helpScreen);
                        	break;
                        case 5:
                        	GameEngine.showAbout();
                        	break;
                    
                     }

   					}
        				if(hasBuyItem==true)
        				{
                            MenuItem item = menu.itemAt(menu.selected);
                            switch(item.getItemId()){
                            case 3:        
                                showClock();

                                break;
                            case 6:
                            	System.out.println("Try to Help");
                            	midlet.getDisplay().setCurrent(helpScreen);
                            	break;
                            case 5:
                            	GameEngine.showAbout();
                            	break;
                            case 9:
                            	GameEngine.buyApp();
                            	break;
                         }

       					}
					}
        			if(hasFreeAppsItem==true)
        			{
        				if(hasBuyItem==false)
        				{
        					MenuItem item = menu.itemAt(menu.selected);
        					switch(item.getItemId()){
        					case 3:        
        						showClock();
        						
        						break;
        					case 6:
        						midlet.getDisplay().setCurrent(helpScreen);
        						break;
        					case 5:
        						GameEngine.showAbout();
        						
        						break;
        					case 8:
        						GameEngine.showFreeApps();
        						break;
        					
        					}
        				}
        				if(hasBuyItem==true)
        				{
        					MenuItem item = menu.itemAt(menu.selected);
        					switch(item.getItemId()){
        					case 3:        
        						showClock();
        						break;
        					case 6:
        						midlet.getDisplay().setCurrent(helpScreen);
        						break;
        					case 5:
        						GameEngine.showAbout();
        						break;
        					case 8:
        						GameEngine.showFreeApps();
        						break;
        					case 9:
        						GameEngine.buyApp();
        						break;
        					}
        				}
        			}
                    }
                    // A selected list item never falls through to the ad buttons.
                    return;
                }
                // selection is outside the list: one of the bar buttons is selected
    			if(GameEngine.hasAds())
            	{
            	// Top focus is checked first. An ad opens only if the engine still has it;
            	// otherwise the key does nothing.
            	if(GameEngine.isTopFocused())
            	{
            		if(GameEngine.hasTopAd())
            		{
            			GameEngine.openTopAd();
            		}
            	}else if(GameEngine.isBottomFocused() )
            	{
            		if(GameEngine.hasBottomAd())
            		{
           		System.out.println("----------BOTTOM HIT---");
            		GameEngine.openBottomAd();
            		}
            	}
            	}
            
            break;            
                    
              // Every other key in state 4 goes to MenuList, which moves the selection on -1 and
              // -2 and otherwise only re-aligns its window.
              default:
            	  menu.handleKey(keyCode);
                break;
            }
        }
    }


    public final void buildMenu()
    {
        // Replaces any previous list, so the selection and scroll window start again at the first
        // item.
        menu = new MenuList();
        // item ids: 3 clock, 5 about, 6 help, 8 free apps, 9 buy
        if(!GameEngine.hasAds())
        {
        	if(!GameEngine.hasFreeApps())
        	{
        	if(!GameEngine.hasBuyOption())
        	{
        		// Both flags are written in every case, so a rebuild never keeps values from an
        		// earlier list.
        		hasFreeAppsItem=false;
         		hasBuyItem=false;
        		// Each next item's fifth argument is 45 larger (0, 45, 90, ...), and its last
        		// argument counts up from 0 in list order.
        		menu.addItem(new MenuItem(1, 3, Theme.appTitle, 40, 0, Theme.screenWidth, 40, Theme.applicationIcon, 0));
        		menu.addItem(new MenuItem(1, 5, Theme.aboutLabel, 40, 45, Theme.screenWidth, 40, Theme.aboutIcon, 1));
        		menu.addItem(new MenuItem(1, 6, Theme.helpLabel, 40, 90, Theme.screenWidth, 40, Theme.helpIcon, 2));
        	}
        	else
        	{
        		hasFreeAppsItem=false;
        		hasBuyItem=true;
        		menu.addItem(new MenuItem(1, 3, Theme.appTitle, 40, 0, Theme.screenWidth, 40, Theme.applicationIcon, 0));
        		menu.addItem(new MenuItem(1, 9, "Buy App", 40, 45, Theme.screenWidth, 40, Theme.buyAppIcon, 1));
        		menu.addItem(new MenuItem(1, 5, Theme.aboutLabel, 40, 90, Theme.screenWidth, 40, Theme.aboutIcon, 2));
        		menu.addItem(new MenuItem(1, 6, Theme.helpLabel, 40, 135, Theme.screenWidth, 40, Theme.helpIcon, 3));
        	}
        	}
        	else
        	{
        		if(!GameEngine.hasBuyOption())
        		{
        		 hasFreeAppsItem=true;
        		 hasBuyItem=false;
        		menu.addItem(new MenuItem(1, 3, Theme.appTitle, 40, 0, Theme.screenWidth, 40, Theme.applicationIcon, 0));
        		menu.addItem(new MenuItem(1, 8,GameEngine.getFreeAppsLabel(), 40, 45, Theme.screenWidth, 40, Theme.freeAppsIcon, 1));
        		menu.addItem(new MenuItem(1, 5, Theme.aboutLabel, 40, 90, Theme.screenWidth, 40, Theme.aboutIcon, 2));
        		menu.addItem(new MenuItem(1, 6, Theme.helpLabel, 40, 135, Theme.screenWidth, 40, Theme.helpIcon, 3));
        		}
        		else
        		{
        			hasFreeAppsItem=true;
            		 hasBuyItem=true;
            		 
            		menu.addItem(new MenuItem(1, 3, Theme.appTitle, 40, 0, Theme.screenWidth, 40, Theme.applicationIcon, 0));
            		menu.addItem(new MenuItem(1, 8,GameEngine.getFreeAppsLabel(), 40, 45, Theme.screenWidth, 40, Theme.freeAppsIcon, 1));
            		menu.addItem(new MenuItem(1, 9, "Buy App", 40, 90, Theme.screenWidth, 40, Theme.buyAppIcon, 2));
            		menu.addItem(new MenuItem(1, 5, Theme.aboutLabel, 40, 135, Theme.screenWidth, 40, Theme.aboutIcon, 3));
            		menu.addItem(new MenuItem(1, 6, Theme.helpLabel, 40, 180, Theme.screenWidth, 40, Theme.helpIcon, 4));
            		
         		}
        	}
        	}
        else
        {
            if(GameEngine.hasAds())
            	{
                	if(!GameEngine.hasFreeApps())
                	{
                	if(!GameEngine.hasBuyOption())
                	{
                		hasFreeAppsItem=false;
                 		hasBuyItem=false;
                		menu.addItem(new MenuItem(1, 3, Theme.appTitle, 40, 0, Theme.screenWidth, 40, Theme.applicationIcon, 0));
                		menu.addItem(new MenuItem(1, 5, Theme.aboutLabel, 40, 45, Theme.screenWidth, 40, Theme.aboutIcon, 1));
                		menu.addItem(new MenuItem(1, 6, Theme.helpLabel, 40, 90, Theme.screenWidth, 40, Theme.helpIcon, 2));
                	}
                	else
                	{
                		hasFreeAppsItem=false;
                		hasBuyItem=true;
                		menu.addItem(new MenuItem(1, 3, Theme.appTitle, 40, 0, Theme.screenWidth, 40, Theme.applicationIcon, 0));
                		menu.addItem(new MenuItem(1, 9, "Buy App", 40, 45, Theme.screenWidth, 40, Theme.buyAppIcon, 1));
                		menu.addItem(new MenuItem(1, 5, Theme.aboutLabel, 40, 90, Theme.screenWidth, 40, Theme.aboutIcon, 2));
                		menu.addItem(new MenuItem(1, 6, Theme.helpLabel, 40, 135, Theme.screenWidth, 40, Theme.helpIcon, 3));
                	}
                	}
                	else
                	{
                		if(!GameEngine.hasBuyOption())
                		{
                		 hasFreeAppsItem=true;
                		 hasBuyItem=false;
                		menu.addItem(new MenuItem(1, 3, Theme.appTitle, 40, 0, Theme.screenWidth, 40, Theme.applicationIcon, 0));
                		menu.addItem(new MenuItem(1, 8,GameEngine.getFreeAppsLabel(), 40, 45, Theme.screenWidth, 40, Theme.freeAppsIcon, 1));
                		menu.addItem(new MenuItem(1, 5, Theme.aboutLabel, 40, 90, Theme.screenWidth, 40, Theme.aboutIcon, 2));
                		menu.addItem(new MenuItem(1, 6, Theme.helpLabel, 40, 135, Theme.screenWidth, 40, Theme.helpIcon, 3));
                		}
                		else
                		{
                			hasFreeAppsItem=true;
                    		 hasBuyItem=true;
                    		menu.addItem(new MenuItem(1, 3, Theme.appTitle, 40, 0, Theme.screenWidth, 40, Theme.applicationIcon, 0));
                    		menu.addItem(new MenuItem(1, 8,GameEngine.getFreeAppsLabel(), 40, 45, Theme.screenWidth, 40, Theme.freeAppsIcon, 1));
                    		menu.addItem(new MenuItem(1, 9, "Buy App", 40, 90, Theme.screenWidth, 40, Theme.buyAppIcon, 2));
                    		menu.addItem(new MenuItem(1, 5, Theme.aboutLabel, 40, 135, Theme.screenWidth, 40, Theme.aboutIcon, 3));
                    		menu.addItem(new MenuItem(1, 6, Theme.helpLabel, 40, 180, Theme.screenWidth, 40, Theme.helpIcon, 4));
                 		}
                	}
                	}
        }
         
        // state 4: menu
        state = 4;
    }

     private void showClock()
     {
         // Switches the display to the clock screen made in the constructor. The system's
         // hideNotify on this canvas then stops its thread and timer.
         midlet.getDisplay().setCurrent(clockScreen);
     }
    public final void pointerDragged(int x, int y)
    {
   // Dragging only triggers a repaint; presses and releases do nothing, so items cannot be picked
   // by touch.
   this.repaint();
    }

    public final void pointerPressed(int x, int y)
    {
     }

    public final void pointerReleased(int x, int y)
    {
     }
    
    /**
     * Calls to advanceTick since the last refresh, from 0 to 59.
     */
    private int tickCount;
    
    final void advanceTick()
    {
 	// Every 60th call (the 60th, 120th, ...) refreshes the engine and restarts the count at 0.
 	tickCount++;
 	if(tickCount==60)
 	{
 		GameEngine.refresh();
 		
 		tickCount=0;
 		
 	}
 	
    }
    
    protected final void showNotify()
     {
        // The timer is made only when none exists, so repeated shows do not stack tasks.
        // ScreenTickTask first runs after 100 ms, then every 1000 ms.
        if (timer == null)
        {
            timer = new Timer();
           timer.schedule(new ScreenTickTask(this), 100, 1 * 1000);
        }
        // The repaint thread stops while the canvas is hidden and starts again here.
        if (!running)
        {
            running = true;
            // Assigning th before start retires any older thread still in its sleep, because its
            // next check fails the th comparison.
            th = new Thread(this);
            th.start();
        }
     }

     protected final void hideNotify()
     {
         if (timer != null)
        {
             // A cancelled java.util.Timer cannot take new tasks, so it is dropped and showNotify
             // makes a fresh one.
             timer.cancel();
             timer = null;
         }
         // The repaint loop ends after its current sleep.
         running = false;
     }    
}

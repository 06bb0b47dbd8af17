package engine.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameEngine;

/**
 * Lifecycle calls wait on VservManager.startMainApp: until it is set, startApp shows the start ad
 * and pauseApp does nothing.
 */
public class ClockEngineMidlet extends MIDlet
{
	public MenuCanvas app;
	private Display display;
	private WelcomeCanvas mainScreen;
	private GameEngine engine;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
    static boolean isStartInstanceRunning;
    static boolean isEndInstanceRunning; 

	public final Display getDisplay()
	{
		display = Display.getDisplay(this);
		return Display.getDisplay(this);
	}

	public void startMainApp()
	{
		engine = new GameEngine(this, app);
		GameEngine.init(240, 320, 2, 290);
		GameEngine.refresh();
		mainScreen = new WelcomeCanvas(this, app);
		getDisplay().setCurrent(mainScreen);
	}

	public void pauseMainApp(){}

	public void destroyApp(boolean unconditional)
	{	
		 
		// Any exception from the ad setup is swallowed, so destroyApp always returns normally.
		try
		{
			System.gc();
			vservMidlet = this;  //VserveManager is supposed to run at the end of Application
		    // A repeated destroyApp returns here, so the end ad is shown at most once.
		    if(isEndInstanceRunning)
		    	return;
		    else
		    	isEndInstanceRunning = true;   
		    configHashTable = new Hashtable();
	        configHashTable.put("staticAdOnlyOnFailure", "false");
			configHashTable.put("zoneId", "YOUR_ZONE_ID");
			configHashTable.put("viewMandatory", "true");																															
	        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");//*** Name Your *.jar file 
	        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	        configHashTable.put("staticAdPosition", "0");
	        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
	        configHashTable.put("showAds", "true");
	        VservManager vservManager = new VservManager(vservMidlet,configHashTable);
			vservManager.showAtEnd();
			}
			catch (Exception ex) {
			}
	}

	public final void setCurrent(Displayable displayable)
	{
		// display is set only in getDisplay, so that must have run first, as startMainApp does.
		display.setCurrent(displayable);
	}

	public void pauseApp()
	{
		if(!VservManager.startMainApp){ //Pause the main application only once VservManager has let it start
			return;
		}
		pauseMainApp();
	}

	public void constructorMainApp()
	{
		app = new MenuCanvas(this);
	}

	protected void startApp()
	{
		// Once VservManager.startMainApp is set, a later startApp call takes this path and skips
		// the start-ad setup below. A resume after the main app has started keeps its screens.
		if(VservManager.startMainApp){ //Launch the main application only once VservManager allows it
			if(engine == null)
				startMainApp();
			return;
		}
		
        // The flag is never reset, so only the first startApp call before startMainApp is set
        // creates a VservManager.
        if(isStartInstanceRunning){ //To prevent multiple instance of VservSDK from running, just sanity check only
    		return;
        }
        else
        	isStartInstanceRunning = true;
	    
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
    	configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");			
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention"); //*** Name Your *.jar file
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        
        VservManager vservManager = new VservManager(this,configHashTable);
		vservManager.showAtStart();
	}
}

/*
 * Keeps menu items in a Vector, one selection, and a visible window firstIndex..lastIndex of at
 * most screenHeight/50 rows. paintMenu draws only the window's items, highlighting the selected
 * one, then the Select and Exit labels and scroll arrows. handleKey moves the selection on -1 and
 * -2. Without ads it wraps within the list; with ads it also steps through the engine's bar
 * buttons. showSelected then slides the window and renumbers each item's index as its row relative
 * to the window.
 */
package engine.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;

public final class MenuList
{
    private Vector items;
    private int offset;

    /**
     * Index of the selected item. With ads it may also be -1 or items.size() for the bar buttons.
     * MenuCanvas reads it directly.
     */
    public int selected;
    /**
     * count always equals items.size(); firstIndex..lastIndex is the inclusive visible window.
     */
    private int count, firstIndex, lastIndex,visibleCount;
    private Vector extra;
    
    public MenuList()
    {
        items = new Vector();
        offset = 0;
        visibleCount = 4;
        extra = new Vector();       
        // Rows that fit at 50 pixels each, by integer division: 320 gives 6, 240 gives 4. It is
        // read once, so Theme.screenHeight must be set before the list is made.
        visibleCount = Theme.screenHeight/50;
    }

    public final void paintMenu(Graphics g)
    {
		// With no items nothing is drawn, not even the Select and Exit labels.
		if(items.size()==0){
			return;
		}
		// Every painted item has its highlight set or cleared, so a highlight from an earlier
		// selection never shows.
		for(int i=firstIndex; i<=lastIndex; i++)
		{
			MenuItem item = (MenuItem)items.elementAt(i); 
			if(i == selected){
				item.setHighlighted(true);
			}else{
				item.setHighlighted(false);
			}
			item.paint(g);
		}
	    g.setColor(0x000000);
        // The labels sit 13 pixels plus half a font height above the bottom, e.g. 320 - 13 - 8 =
        // 299 for a 16-pixel font. Exit is right-aligned by its own width.
        g.drawString("Select", 1, Theme.screenHeight - 13 - g.getFont().getHeight()/2, 0);
        g.drawString("Exit", Theme.screenWidth - g.getFont().stringWidth("Exit"), Theme.screenHeight - 13 - g.getFont().getHeight()/2, 0); 
        
        // Down arrow while the items exceed the window and the last is not selected; up arrow while
        // the window is scrolled down.
        if(items.size() > visibleCount && selected<items.size()-1)
 		g.drawImage(Theme.arrDown, Theme.screenWidth/2 - Theme.arrDown.getWidth(), Theme.screenHeight - 27 + Theme.arrDown.getHeight() + 7, 0);
        
        if (items.size() > visibleCount && firstIndex > 0)        	
        	g.drawImage(Theme.arrUp, Theme.screenWidth/2 - Theme.arrUp.getWidth(), Theme.screenHeight - 27 + 4, 0);
	}	

    /**
     * -2 moves down and -1 up, and the window follows the selected item. With the engine active the
     * focus cycles through the items, the right button (selected = size()) and the left one
     * (selected = -1), skipping buttons that do not exist.
     */
    public final void handleKey(int key)
    {
    	
        switch(key)
        {
        case -2:
        	if(GameEngine.hasAds())
            {
        		// past the list end the selection moves to a bar button: size() is the right one, -1 the left one
        		if(selected < items.size()-1)
            	{
            		selected++;
            		GameEngine.setBottomFocused(false);
        		GameEngine.setTopFocused(false);
            	}
        		else if(selected == items.size()-1 && !GameEngine.isTopFocused() && !GameEngine.isBottomFocused())
            	{
        			
        			if(GameEngine.hasBottomAd())
        			{
        				GameEngine.setBottomFocused(true);
        				GameEngine.setTopFocused(false);
        				selected=items.size();
        			}
        			else if(GameEngine.hasTopAd())
        			{
          				GameEngine.setBottomFocused(false);
        				GameEngine.setTopFocused(true);
            			selected=-1;
        			}
            		else
            		{
            			GameEngine.setBottomFocused(false);
            			GameEngine.setTopFocused(false);
                   		selected=0;
            		}
            		            	
            	}
        		else if(GameEngine.isBottomFocused())
        		{
        			if(GameEngine.hasTopAd())
        			{
          				GameEngine.setBottomFocused(false);
        				GameEngine.setTopFocused(true);
            			selected=-1;
        			}
           		else
            		{
            			GameEngine.setBottomFocused(false);
            			GameEngine.setTopFocused(false);
            			selected=0;
            		}
        			
        		}
        		else if(GameEngine.isTopFocused())
        		{
        			GameEngine.setBottomFocused(false);
        			GameEngine.setTopFocused(false);
           			selected=0;
        		}
        		
            }
        	
            else
            {
            	// An empty list is left alone; otherwise the selection wraps from last to first.
            	if(items.size()==0)
            		break;
            	if( selected < items.size()-1 )
            		selected++;
            	else if(selected == items.size()-1)
            	{
            		selected=0;
            	}
                
            	MenuItem sc = (MenuItem) items.elementAt(selected);
        		// Moving onto the row just below the window (index == visibleCount) slides the
        		// window down one and renumbers every item. For example, with 6 items and 4 rows,
        		// going from 3 to 4 makes the window 1..4.
        		if(sc.index==visibleCount && firstIndex+visibleCount<items.size())
	        	{
					firstIndex++;
		   			lastIndex++;
		   			
					for(int i=0; i<items.size(); i++)
					{
						sc = (MenuItem) items.elementAt(i);
						sc.index=sc.index-1;
						
					}
	        	}
            }

            break;
       case -1:
            if(GameEngine.hasAds())
            {
            	if(selected > 0)
            		{
            		selected--;
            		GameEngine.setBottomFocused(false);
            		GameEngine.setTopFocused(false);
            		}
            	else if(selected == 0 && !GameEngine.isTopFocused() && !GameEngine.isBottomFocused())
            	{
            			// From the first item, focus goes to the top button if any, else to the
            			// bottom one, else wraps to the last item.
            			if(GameEngine.hasTopAd())
            			{
              				GameEngine.setTopFocused(true);
            				GameEngine.setBottomFocused(false);	
                   			selected=-1;
            			}
            			else if(GameEngine.hasBottomAd())
            			{
            				GameEngine.setBottomFocused(true);
             				GameEngine.setTopFocused(false);
           		
                   			selected=items.size();
            			}		
            		
            			else
            			{
            				GameEngine.setTopFocused(false);
            				GameEngine.setBottomFocused(false);
                   			selected=items.size()-1;
            			}
            	}
            	else if(GameEngine.isTopFocused())
            			{
            				if(GameEngine.hasBottomAd())
            				{
                				GameEngine.setBottomFocused(true);
                				GameEngine.setTopFocused(false);
               		
                       			selected=items.size();
            					
            				}
            				else
            				{
            					GameEngine.setTopFocused(false);
            					GameEngine.setBottomFocused(false);
                       			selected=items.size()-1;
            				}
            		            			
            			}
            	else if(GameEngine.isBottomFocused())
        		{
        			GameEngine.setTopFocused(false);
        			GameEngine.setBottomFocused(false);
               			selected=items.size()-1;
        			
        		}
            	

            }
            else
            {
            
            // When the first visible item is selected and the window is scrolled, the window moves
            // up one before the selection does.
            if(firstIndex>0)
	        	{
            		
            		if(selected == firstIndex)
            		{
            		firstIndex--;
            		lastIndex--;
			   			
						for(int i=0; i<items.size(); i++)
						{
							MenuItem sc = (MenuItem) items.elementAt(i);
							sc.index=sc.index+1;
							
						}
	   			
            		}
	        	}
	            if(selected > 0)
	                selected--;
	            else if(selected == 0)
	            {
	            	// Wrapping to the last item leaves the window at the top; showSelected then
	            	// scrolls down to it.
	            	selected=items.size()-1;
	            }
            }
            break;

        }
        // Runs after every key, including ones this switch ignores.
        showSelected();
    }

    /**
     * Moves the window firstIndex..lastIndex by as little as it takes to hold the selected item
     * and renumbers the rows. A selected bar button (-1 or size()) leaves the window where it is.
     */
    private void showSelected()
    {
        // Example: with 6 items, 4 rows, window 2..5 and selection 0, the shift is -2, giving
        // window 0..3. Items 0..5 get indexes 0..5, so items outside the window hold indexes below
        // 0 or from visibleCount up.
        int shift = 0;
        if(selected >= 0 && selected < firstIndex)
            shift = selected - firstIndex;
        else if(selected > lastIndex && selected < items.size())
            shift = selected - lastIndex;
        firstIndex += shift;
        lastIndex += shift;
        for(int i=0; i<items.size(); i++)
            ((MenuItem) items.elementAt(i)).index = i - firstIndex;
    }

    public final void addItem(Object object)
    {
        items.addElement(object);
        count++;
        // lastIndex is the smaller of size and visibleCount, less one, e.g. 5 items and 4 rows
        // give 3.
        if(items.size() <= visibleCount ){
        	lastIndex = items.size()-1;
        }else{
        	lastIndex = visibleCount-1;        	
        }
    }

    public final MenuItem itemAt(int index)
    {
        // There is no range check; MenuCanvas tests selected against getCount before calling.
        return (MenuItem)items.elementAt(index);
    }

    public final int getCount()
    {
        return count;
    }

}

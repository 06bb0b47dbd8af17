/*
 * Splash canvas. A timer repaints it once a second, starting after 100 ms, and each paint clears
 * to black and counts a frame. The brand image is centred for frames 1 to 5; on frame 6 the timer
 * is cancelled and GameEngine.showMainMenu is called.
 */
package engine.ui;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;

public final class WelcomeCanvas extends Canvas
{
	private Timer timer;
	private int frames=0;
    public WelcomeCanvas(ClockEngineMidlet midlet, MenuCanvas menuCanvas)
    {
        try
        {
            setFullScreenMode(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
     if (timer == null)
		{
			timer = new Timer();
		}
		
		timer.schedule(new RepaintTask(this), 100, 1000);
   
    }

    public final void paint(Graphics g)
    {
     try{
	
	frames++;
	g.setColor(0x0);
	g.fillRect(0,0,getWidth(),getHeight());	
        // the splash image stays for the first five frames
        if(frames<=5){
    		g.drawImage(Theme.brandImage,Theme.screenWidth/2- Theme.brandImage.getWidth()/2, 
    				    Theme.screenHeight/2-Theme.brandImage.getHeight()/2,0);
        }
        else
        {
        	// Only frame 6 acts, so any later repaint just paints black without calling
        	// showMainMenu again.
        	if(frames==6)
        	{
        		if(timer != null)
        		{
        			timer.cancel();
        			timer = null;
        		}
        		
        	GameEngine.showMainMenu();	
        	}
        	
        }
        }catch(Exception e)
        {
        	System.out.println("Exception in WelcomePaint");
        	e.printStackTrace();
        }

    }
 
}

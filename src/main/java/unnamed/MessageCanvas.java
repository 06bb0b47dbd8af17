/*
 * Draws up to three centered lines of white text on a black full-screen canvas, plus a soft-key
 * bar whose labels depend on static flags in AppController and on AppSettings.launchMode. Touches
 * near the bottom edge become soft-key codes and go to keyPressed, which picks the AppController
 * action from the same flags. Labels in paint and actions in keyPressed must be changed together,
 * or the keys will do something other than what they show.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class MessageCanvas extends Canvas
{
	private AppController controller;
	private Font font;
	private String topText,bottomText,middleText;
		
	/**
	 * Creates a new MessageCanvas
	 */
	protected MessageCanvas(AppController controller)
	{
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
		// Starting from empty strings gives paint something to draw before setLabels is first
		// called.
		this.topText = "";
		this.bottomText = "";
		this.middleText = "";
		this.controller = controller;		
		
		this.setFullScreenMode(true);
	}
	
	protected final void paint(Graphics g)
	{
		g.setFont(this.font);
		g.setColor(0x0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(255,255,255);
		// The middle row's top is at the vertical center, and the other rows sit one font height
		// above and below it. For example, with height 320 and font height 16, the rows start at y
		// 144, 160 and 176.
		g.drawString(this.topText, this.getWidth()/2, this.getHeight()/2 - font.getHeight(), Graphics.TOP|Graphics.HCENTER);
		g.drawString(this.middleText, this.getWidth()/2, this.getHeight()/2, Graphics.TOP|Graphics.HCENTER);
		g.drawString(this.bottomText, this.getWidth()/2, this.getHeight()/2 + font.getHeight(), Graphics.TOP|Graphics.HCENTER);		
		
		// Draw the soft key set that is appropriate
		if (AppController.fullVersion)
		{
			// In the full version the right key always reads Back; if neither flag is set, no
			// soft-key bar is drawn.
			if(AppController.downloadShown)
				drawSoftKeys(g, "Download", "Back");
			else if(AppController.detailsShown)
				drawSoftKeys(g, " More Details", "Back");
		}
		else
		{
			if(AppController.downloadShown)
			{
				// With exitAllowed true but launchMode 2, the right key reads Continue, not Exit.
				if (AppController.exitAllowed && AppSettings.launchMode != 2)
	  				drawSoftKeys(g, "Download", "Exit");
				else
					drawSoftKeys(g, "Download", "Continue");
			}
			else if(AppController.detailsShown)
			{
				if (AppController.continueAllowed)
	  				drawSoftKeys(g, " More Details", "Continue");
				else
					drawSoftKeys(g, " More Details", "Exit");
			}
		}
	}
	
	/**
	 * Only stores the text; the caller must trigger a repaint for it to appear.
	 */
	protected final void setLabels(String top, String middle, String bottom)
	{
		this.topText = top;
		this.bottomText = bottom;
		this.middleText = middle;
	}

	/*====================================================================
	Name: drawSoftKeys
	Description: wraps the drawing of the softkeys. Does not call repaint.
	====================================================================*/
	private void drawSoftKeys(Graphics g, String left, String right)
	{
		// Fill a background for soft keys.
		if(left.length() >0 || right.length() >0)
		{
			g.setColor(255,255,255);
			g.fillRect( 0, this.getHeight()-font.getHeight(), this.getWidth(), font.getHeight() );
			g.setColor(0x00000000);
			g.setFont(font);
	
			// Wide screens center each label in its half. With width 360 and a left label 80
			// pixels wide, the offset is 90 - 40 = 50; only the left offset is clamped at zero.
			if (getWidth()>320) {
	
				int offset = this.getWidth()/4 - (font.stringWidth(left)/2);
				if(offset < 0)
				{
					offset = 0;
				}
				if(left.length()>0)
					g.drawString(left, offset,  this.getHeight(), Graphics.BOTTOM|Graphics.LEFT);
	
				// Set the Right soft key.
				offset = (this.getWidth()/2) + (this.getWidth()/4) - (font.stringWidth(right)/2);
	
				if(right.length()>0)
					g.drawString(right, offset,  this.getHeight(), Graphics.BOTTOM|Graphics.LEFT);
	
			}
			else
			{
				// Draw the left softkeys text.
				if(left.length()>0)
					g.drawString(left, 2,  this.getHeight(), Graphics.BOTTOM|Graphics.LEFT);
	
				// Draw the right softkeys text.
				if(right.length()>0)
					g.drawString(right, this.getWidth(),  this.getHeight(), Graphics.BOTTOM|Graphics.RIGHT);
			}
			g.setFont(font);
		}
	}
	
	/**
	 * Handles pointer events
	 * @param x int
	 * @param y int
	 */
	protected final void pointerReleased(int x, int y)
	{
		// The touch zone is two font heights tall, twice the painted bar, and its bounds are
		// strict, so touches exactly on x = 0, on the center line or on an edge do nothing.
		if (x > 0 
				&& x < this.getWidth()/2
				&& y > this.getHeight() - (font.getHeight() <<1)
				&& y < this.getHeight())
			keyPressed(-6); // left soft key
		else if (x > this.getWidth()/2 
				&& x < this.getWidth() 
				&& y > this.getHeight() - (font.getHeight() <<1)
				&& y < this.getHeight())
			keyPressed(-7); // right soft key
	}

	/**
	 * Handles key events
	 * @param key int
	 */
	protected final void keyPressed(int key)
	{
		switch(key)
		{
			case -6: // left soft key
			case -5: // select key
				// If neither screen flag is set, the left and select keys do nothing.
				if(AppController.downloadShown)
				{
					controller.showScreen(controller.downloadScreen);
				}
				else if(AppController.detailsShown)
				{
					controller.showScreen(controller.detailsScreen);
				}
				break;
			case -7: // right soft key
				// The right-key branches repeat paint's label choices, so the action matches the
				// label shown.
				if (AppController.fullVersion)
				{
					controller.back();
				}
				else
				{
					if(AppController.downloadShown)
					{
						if (AppController.exitAllowed && AppSettings.launchMode != 2)
							controller.exitApp();
						else
							controller.exitOrContinue();
					}
					else if(AppController.detailsShown)
					{
						if (AppController.continueAllowed)
							controller.exitOrContinue();
						else
							controller.exitApp();
					}
				}
				break;
			default:
				break;
		}
	}
}

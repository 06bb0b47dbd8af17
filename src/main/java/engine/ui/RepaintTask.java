/*
 * Timer task that asks its WelcomeCanvas to repaint each time the timer fires.
 */
package engine.ui;

import java.util.TimerTask;

final class RepaintTask extends TimerTask 
{
	private WelcomeCanvas canvas;
	
	public RepaintTask(WelcomeCanvas canvas) 
	{
		this.canvas = canvas;
	}
	
	public final void run()
	{
		this.canvas.repaint();
	}
}

/*
 * Timer task that calls tick on its HelpCanvas each time the timer fires.
 */
package engine.ui;

import java.util.TimerTask;

final class RefreshTask extends TimerTask 
{
	private HelpCanvas screen;
	
	public RefreshTask(HelpCanvas screen) 
	{
	    this.screen = screen;
	}
	
	public final void run()
	{
	    screen.tick();
	}
}

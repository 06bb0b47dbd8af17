package unnamed;

import java.util.TimeZone;
import java.util.TimerTask;

/**
 * Advances the shared ClockCanvas time by one second per run and restarts the worker after the
 * number of elapsed hours chosen by speakIndex.
 */
public final class ClockTickTask extends TimerTask
{
	private TimeZone zone;
	private ClockCanvas clock;
	
	/**
	 * Creates a new ClockTickTask
	 * @param clock ClockCanvas
	 */
	public ClockTickTask(ClockCanvas clock)
	{
		this.clock = clock;
		this.zone = TimeZone.getTimeZone("GMT+05:30");		
	}
	
	/**
	 * Executes the clock tick task
	 */
	public final void run() {
		zone.useDaylightTime();
		zone.getID();
		
		// Process the second
		ClockCanvas.second++;
		if(ClockCanvas.second==60) {
			ClockCanvas.minute++;
			ClockCanvas.second = 0;
			
			// Process the minute
			if(ClockCanvas.minute==60) {
				ClockCanvas.hour++;
				ClockCanvas.minute = 0;
				
				// Process the hour (amPm: 0 is AM, 1 is PM)
				if(ClockCanvas.hour==12 && ClockCanvas.minute>=0) {					
					if(ClockCanvas.amPm==0)
						ClockCanvas.amPm = 1;
					else
						if(ClockCanvas.amPm==1) {
							ClockCanvas.amPm = 0;
							ClockCanvas.dayOfMonth++;
							// weekday runs 1 (Sunday) to 7 (Saturday), as Calendar.DAY_OF_WEEK
							ClockCanvas.weekday = ClockCanvas.weekday % 7 + 1;
							
							// Process the date
							if(ClockCanvas.dayOfMonth >ClockCanvas.daysInMonth[ClockCanvas.month-1]) {
								ClockCanvas.dayOfMonth = 1;
								ClockCanvas.month++;												
								
								// Process the month
								if(ClockCanvas.month>12) {
									ClockCanvas.month = 1;
									ClockCanvas.year++;
								}
							}
						}
				}
				
				// Hours run 1 to 12: the step from 12 to 13 wraps to 1 and leaves amPm alone.
				if(ClockCanvas.hour>12)
					ClockCanvas.hour = 1;
			}
		}
				
		// True only on the tick that just rolled over to the top of the hour, so elapsedHours counts
		// the hours since the last timed announcement.
		if(ClockCanvas.second==0 && ClockCanvas.minute==0)
			clock.elapsedHours++;
		
		// speakIndex 0, 1 and 2 restart the worker every one, two and three hours.
		if(clock.speakIndex==0 && clock.elapsedHours==1) {
			clock.elapsedHours = 0;
			clock.restartWorker();
		} else
			if(clock.speakIndex==1 && clock.elapsedHours==2) {
				clock.elapsedHours = 0;
				clock.restartWorker();
			} else
				if(clock.speakIndex==2 && clock.elapsedHours==3) {
					clock.elapsedHours = 0;
					clock.restartWorker();
				}
	}
}

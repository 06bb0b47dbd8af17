package unnamed;

import engine.ui.ClockEngineMidlet;

import java.util.Timer;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * One of the three alarm slots of the clock screen. Once scheduled it watches the app's own clock
 * (the ClockCanvas time fields) and rings its tone at second 0 of its time.
 */
public final class MidiPlayerListener implements PlayerListener
{
	private ClockCanvas clock;

	private int slot;

	private int id;

	/** The HH:MM text; null until a time is set. */
	private StringBuffer time;

	private int amPm;

	private int ringtone = -1;

	/** 0 once, 1 daily, 2 weekly. */
	private int occurrence;

	private String occurrenceText = UiStrings.occurrenceText;

	/** 1 Sunday to 7 Saturday, as Calendar.DAY_OF_WEEK. */
	private int day = 1;

	/** True while the alarm rings. */
	boolean playing;

	private Player player;

	private Timer timer;

	/** True while the clock stands at the alarm's time, so that it rings once there. */
	private boolean due;

	public MidiPlayerListener(ClockEngineMidlet midlet, ClockCanvas clock, int slot)
	{
		this.clock = clock;
		this.slot = slot;
		this.id = slot;
	}

	/**
	 * Arms the alarm, replacing an earlier arming.
	 */
	public final void schedule()
	{
		disarm();
		timer = new Timer();
		timer.schedule(new AlarmTask(this), 0, 250);
	}

	private void disarm()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Rings when the clock reaches second 0 of the alarm's time: any day when daily, on its day
	 * when weekly, and only the first time when once. Hour 00 stands for 12.
	 */
	final void check()
	{
		String t = time.toString();
		boolean now = Integer.parseInt(t.substring(0, 2)) % 12 == ClockCanvas.hour % 12
				&& Integer.parseInt(t.substring(3, 5)) == ClockCanvas.minute
				&& ClockCanvas.second == 0 && ClockCanvas.amPm == amPm
				&& (occurrence != 2 || ClockCanvas.weekday == day);
		if (now && !due)
		{
			ring();
			if (occurrence == 0)
			{
				disarm();
			}
		}
		due = now;
	}

	private void ring()
	{
		playing = true;
		ClockCanvas.musicPlaying = true;
		String tone = "/batman.mid";
		if (ringtone == 1)
			tone = "/boys.mid";
		else if (ringtone == 2)
			tone = "/park.mid";
		try
		{
			player = Manager.createPlayer(getClass().getResourceAsStream(tone), "audio/midi");
			player.addPlayerListener(this);
			// Five times in all, as the ring tone preview plays.
			player.setLoopCount(5);
			player.start();
		}
		catch (Exception e)
		{
			System.out.println(UiStrings.playerStartErrorMessage + " " + e);
		}
	}

	public final void stopAlarm()
	{
		if (player != null)
		{
			player.close();
			player = null;
		}
		playing = false;
		ClockCanvas.musicPlaying = false;
	}

	public final void playerUpdate(Player p, String event, Object eventData)
	{
		if (event == PlayerListener.END_OF_MEDIA)
		{
			stopAlarm();
		}
	}

	/**
	 * Disarms the alarm, stops it if it rings and empties its slot.
	 */
	public final void reset()
	{
		disarm();
		if (playing)
		{
			stopAlarm();
		}
		clock.clearAlarm(slot);
	}

	public final int getId()
	{
		return id;
	}

	public final void setId(int id)
	{
		this.id = id;
	}

	public final StringBuffer getTime()
	{
		return time;
	}

	public final void setTime(StringBuffer time)
	{
		this.time = time;
	}

	public final int getAmPm()
	{
		return amPm;
	}

	public final void setAmPm(int amPm)
	{
		this.amPm = amPm;
	}

	public final String getAmPmText()
	{
		return amPm == 0 ? UiStrings.amText : UiStrings.pmText;
	}

	public final int getRingtone()
	{
		return ringtone;
	}

	public final void setRingtone(int ringtone)
	{
		this.ringtone = ringtone;
	}

	public final int getOccurrence()
	{
		return occurrence;
	}

	public final void setOccurrence(int occurrence)
	{
		this.occurrence = occurrence;
	}

	public final String getOccurrenceText()
	{
		return occurrenceText;
	}

	public final void setOccurrenceText(String occurrenceText)
	{
		this.occurrenceText = occurrenceText;
	}

	public final int getDay()
	{
		return day;
	}

	public final void setDay(int day)
	{
		this.day = day;
	}
}

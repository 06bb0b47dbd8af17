package unnamed;

import engine.ui.ClockEngineMidlet;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Handles "talking clock" functionality: speaks the current time
 * by playing pre-recorded sound files in sequence.
 *
 * <p>
 * This class:
 * </p>
 * <ul>
 * <li>Plays an initial "It's" prompt, then hour/minute digits, and
 * finally "AM/PM".</li>
 * <li>Supports enabling/disabling audio via the {@code enabled} flag.</li>
 * <li>Is intended to be run on a separate {@link Thread} so it does not
 * block the MIDlet rendering loop.</li>
 * </ul>
 */
public final class TimeAnnouncer implements Runnable, PlayerListener
{
	/**
	 * Announces in vocal way current time to user.
	 */

	private Thread thread = null;
	private boolean enabled = true;
	private Player player = null;
	/** How often the clip being played has been tried again. */
	private int retries = 0;

	/**
	 * Creates a new {@code TimeAnnouncer} instance.
	 *
	 * @param clockEngine Reference to the main Clock midlet (unused).
	 * @param clockCanvas Reference to the canvas (unused).
	 */

	public TimeAnnouncer(ClockEngineMidlet clockEngine, ClockCanvas clockCanvas)
	{

	}

	/**
	 * Starts announcing the current time on a new thread.
	 */
	public final void start()
	{
		this.thread = new Thread(this);
		this.thread.start();
	}

	/**
	 * Plays a single audio clip from the given resource. If the
	 * {@link Player} cannot be created, it waits and tries again, three
	 * times at most, then goes on without the clip.
	 *
	 * @param path resource path (e.g {@code "/app/sounds/s6.amr"}).
	 */
	private void playFile(String path)
	{
		try
		{
			InputStream stream = getClass().getResourceAsStream(path);

			player = null;
			// Resources must be AMR to match this content type.
			player = Manager.createPlayer(stream, "audio/amr");
			player.realize();
			player.prefetch();
			// The prefetched player holds the clip, so its stream is done with.
			stream.close();
			player.addPlayerListener(this);
		}
		catch (Exception e)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
			// Retries every 500 ms until a player is created, three times at most.
			if (++retries <= 3)
				playFile(path);
		}

		if (player != null)
		{
			try
			{
				// start() returns without waiting for the clip to finish. The 1 s sleep in
				// playNumber spaces the clips.
				player.start();
			}
			catch (Exception e)
			{

				System.out.println(e.getMessage());
			}
		}
	}

	/**
	 * Plays the audio file corresponding to a number or special code (AM/PM/It's).
	 *
	 * @param number A number to speak, or special codes for:
	 *            <ul>
	 *            <li>{@code -1} for "It's"</li>
	 *            <li>{@code -2} for "AM"</li>
	 *            <li>{@code -3} for "PM"</li>
	 *            </ul>
	 */
	private void playNumber(int number)
	{
		try
		{
			// This pause gives the previous clip time to play before the next one starts.
			Thread.sleep(1000);
		}
		catch (InterruptedException ie)
		{
			ie.printStackTrace();
		}
		retries = 0;
		if (number == -1)
			playFile("/app/sounds/its.amr");
		else if (number == -2)
			playFile("/app/sounds/am.amr");
		else if (number == -3)
			playFile("/app/sounds/pm.amr");
		else
			playFile("/app/sounds/s" + number + ".amr");
	}

	/**
	 * Executes the time announcement sequence. Sequentially plays:
	 * <ol>
	 * <li>"It's"</li>
	 * <li>Hour value (split into tens/units if needed)</li>
	 * <li>Minute value (split into tens/units if needed)</li>
	 * <li>"AM" or "PM"</li>
	 * </ol>
	 *
	 * Sets {@link ClockCanvas#settingsOpen} to {@code true} during announcement,
	 * and resets it to {@code false} at the end.
	 */
	public final void run()
	{
		try
		{
			int hour = ClockCanvas.hour;
			int minute = ClockCanvas.minute;
			int amPm = ClockCanvas.amPm;

			// Hour 0 is spoken as 12.
			if (hour == 0)
				hour = 12;
			ClockCanvas.settingsOpen = true;

			if (enabled)
				playNumber(-1);

			// These hours are one clip: 1-9, 10, 11-19 and multiples of ten. Otherwise 23 is
			// spoken as 20 then 3.
			if (hour < 10 || hour % 10 == 0 || (hour > 10 && hour < 20))
			{
				if (enabled)
					playNumber(hour);
			}
			else
			{
				int tens = 10 * (hour / 10);

				if (enabled)
					playNumber(tens);
				if (enabled)
					playNumber(hour % 10);
			}
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
			if (minute == 0)
			{
				// no minutes are spoken
			}
			else if (minute < 10)
			{
				if (enabled)
					playNumber(minute);
			}
			else
			{
				if (minute % 10 == 0)
				{
					if (enabled)
						playNumber(minute);
				}
				else
				{
					// Minutes 11-19 are one clip. For example, 47 is spoken as 40 then 7, and 15
					// as s15.
					if (minute < 11 || minute > 20)
					{
						int tens = 10 * (minute / 10);
						if (enabled)
							playNumber(tens);
						if (enabled)
							playNumber(minute % 10);
					}
					else
					{
						if (enabled)
							playNumber(minute);
					}
				}
			}
			// An amPm of 0 speaks "AM" and any other value speaks "PM".
			if (amPm == 0)
			{
				if (enabled)
					playNumber(-2);
			}
			else
			{
				if (enabled)
					playNumber(-3);
			}
			ClockCanvas.settingsOpen = false;
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Stops any ongoing time announcement by:
	 * <ul>
	 * <li>Disabling the {@code enabled} flag</li>
	 * <li>Stopping and closing the currently active {@link Player}</li>
	 * <li>Releasing the player reference</li>
	 * </ul>
	 */
	public final void stop()
	{
		// Each remaining step checks this flag, so the rest of the sequence stays silent. No code
		// in this class sets it back to true.
		enabled = false;
		if (player != null)
		{
			try
			{
				player.stop();
			}
			catch (MediaException e)
			{
				e.printStackTrace();
			}
			player.close();
		}
		player = null;
	}

	/**
	 * Closes each clip's player once the clip has played; a closed player is no longer the active
	 * one.
	 */
	public final void playerUpdate(Player player, String event, Object eventData)
	{
		if (event == PlayerListener.END_OF_MEDIA)
		{
			player.close();
			if (this.player == player)
				this.player = null;
		}
	}
}

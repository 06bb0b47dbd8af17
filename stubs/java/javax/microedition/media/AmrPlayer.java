/*
 * Stand-in for the phone's AMR player (AMR-NB clips, audio/amr), which MicroEmulator lacks. It plays
 * nothing: it reads the clip to learn its length, and start() tells the listeners STARTED and, once
 * that length has passed, END_OF_MEDIA.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.microemu.midp.media.BasicPlayer;

final class AmrPlayer extends BasicPlayer implements Runnable
{
	private static final String MAGIC = "#!AMR\n";

	/** Bytes of a frame, its header byte included, by the frame type in bits 3-6 of that byte. */
	private static final int[] FRAME_SIZES = { 13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1 };

	/** Each frame holds 20 ms of speech. */
	private static final long FRAME_MICROS = 20000;

	private final long duration;
	private long position = 0;
	private long startedAt;
	private Thread playing = null;

	AmrPlayer(InputStream stream) throws IOException, MediaException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		for (int n = stream.read(buffer); n != -1; n = stream.read(buffer))
		{
			out.write(buffer, 0, n);
		}
		byte[] clip = out.toByteArray();
		if (clip.length < MAGIC.length() || !new String(clip, 0, MAGIC.length(), "ISO-8859-1").equals(MAGIC))
		{
			throw new MediaException("not an AMR-NB clip");
		}
		int frames = 0;
		for (int i = MAGIC.length(); i < clip.length; i += FRAME_SIZES[(clip[i] >> 3) & 0x0F])
		{
			frames++;
		}
		duration = frames * FRAME_MICROS;
	}

	public synchronized void start() throws MediaException
	{
		if (getState() == CLOSED)
		{
			throw new IllegalStateException("closed");
		}
		if (getState() == STARTED)
		{
			return;
		}
		if (position >= duration)
		{
			position = 0;
		}
		super.start();
		startedAt = System.currentTimeMillis();
		playing = new Thread(this);
		playing.start();
		tell(PlayerListener.STARTED, new Long(position));
	}

	/** Waits out the rest of the clip, then reports its end unless it was stopped first. */
	public void run()
	{
		synchronized (this)
		{
			long end = startedAt + (duration - position) / 1000;
			for (long left = end - System.currentTimeMillis(); playing == Thread.currentThread() && left > 0;
					left = end - System.currentTimeMillis())
			{
				try
				{
					wait(left);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
			if (playing != Thread.currentThread())
			{
				return;
			}
			playing = null;
			position = duration;
			setState(PREFETCHED);
		}
		tell(PlayerListener.END_OF_MEDIA, new Long(duration));
	}

	public void stop() throws MediaException
	{
		synchronized (this)
		{
			if (getState() == CLOSED)
			{
				throw new IllegalStateException("closed");
			}
			if (getState() != STARTED)
			{
				return;
			}
			position = Math.min(duration, position + (System.currentTimeMillis() - startedAt) * 1000);
			playing = null;
			notifyAll();
			super.stop();
		}
		tell(PlayerListener.STOPPED, new Long(position));
	}

	public void deallocate()
	{
		try
		{
			stop();
		}
		catch (MediaException e)
		{
			// stop() of this player throws none
		}
	}

	public void close()
	{
		synchronized (this)
		{
			if (getState() == CLOSED)
			{
				return;
			}
			playing = null;
			notifyAll();
			setState(CLOSED);
		}
		tell(PlayerListener.CLOSED, null);
	}

	public String getContentType()
	{
		return "audio/amr";
	}

	public Control getControl(String controlType)
	{
		return null;
	}

	public Control[] getControls()
	{
		return new Control[0];
	}

	private void tell(String event, Object data)
	{
		Vector listeners;
		synchronized (this)
		{
			listeners = (Vector) getListenersVector().clone();
		}
		for (int i = 0; i < listeners.size(); i++)
		{
			((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
		}
	}
}

/*
 * Stand-in for the phone's javax.microedition.media.Manager. MicroEmulator's own Manager has no AMR
 * player (it answers null for audio/amr); this one, found before it on the class path, gives the AMR
 * player stand-in for audio/amr and hands audio/midi to MicroEmulator's MIDI player as its own
 * Manager does.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

public final class Manager
{
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		Player player;
		if (type.equals("audio/midi"))
		{
			MidiAudioPlayer midiPlayer = new MidiAudioPlayer();
			midiPlayer.open(stream, type);
			player = midiPlayer;
		}
		else if (type.equals("audio/amr"))
		{
			player = new AmrPlayer(stream);
		}
		else
		{
			return null;
		}
		MIDletBridge.addMediaPlayer(player);
		return player;
	}
}

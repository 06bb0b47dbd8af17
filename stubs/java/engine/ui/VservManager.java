package engine.ui;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK's VservManager. It shows no ad: the start "ad" is closed at once,
 * so the midlet's main app is built and started, and the end "ad" lets the midlet end.
 */
public class VservManager
{
	/** Set once the start ad is over and the main app may run. */
	public static boolean startMainApp;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = midlet;
	}

	public void showAtStart()
	{
		startMainApp = true;
		ClockEngineMidlet app = (ClockEngineMidlet) midlet;
		app.constructorMainApp();
		app.startMainApp();
	}

	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}
}

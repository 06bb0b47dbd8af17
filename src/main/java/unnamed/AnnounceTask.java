package unnamed;

/** Starts the time announcement when announcing is enabled. */
final class AnnounceTask implements Runnable
{
	private MenuController owner;

	AnnounceTask(MenuController owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		synchronized (this)
		{
			// Checked on every run, so turning announcing off suppresses later runs.
			if (MenuController.announceEnabled)
				owner.announcer.start();
		}
	}
}

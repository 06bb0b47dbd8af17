package unnamed;

/**
 * Runs {@link MenuController#refreshScreen} on its owner.
 */
final class ScreenRefreshTask implements Runnable
{
	private MenuController owner;

	ScreenRefreshTask(MenuController owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		synchronized (this)
		{
			owner.refreshScreen();
		}
	}
}

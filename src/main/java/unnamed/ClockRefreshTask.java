/*
 * Runnable that passes its owner to the static MenuController.refreshClock.
 */
package unnamed;

/**
 * Runs {@link MenuController#refreshClock} for its owner.
 */
final class ClockRefreshTask implements Runnable
{
	private MenuController owner;

	ClockRefreshTask(MenuController owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// Locks this task object, not the owner.
		synchronized (this)
		{
			MenuController.refreshClock(owner);
		}
	}
}

/*
 * Runnable that passes its owner to the static MenuController.refreshMusic.
 */
package unnamed;

/**
 * Runs {@link MenuController#refreshMusic} for its owner.
 */
final class MusicRefreshTask implements Runnable
{
	private MenuController owner;

	MusicRefreshTask(MenuController owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// Locks this task object, not the owner.
		synchronized (this)
		{
			MenuController.refreshMusic(owner);
		}
	}
}

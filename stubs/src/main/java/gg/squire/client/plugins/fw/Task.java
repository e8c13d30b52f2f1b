// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package gg.squire.client.plugins.fw;

/** One step of a plugin's loop; run() returns true when it acted this tick. */
public abstract class Task
{
	public abstract boolean run();

	/** Waits the given milliseconds before the task goes on. */
	protected void sleep(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}

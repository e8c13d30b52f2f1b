package chambers.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Enabling run",
		priority = 30000
)
public class EnableRunTask extends Task
{
	private int nextRunThreshold = 0 ^ 0x4;

	@Override
	public boolean run()
	{
		return enableRunIfNeeded();
	}

	private boolean enableRunIfNeeded()
	{
		if (Movement.getRunEnergy() < nextRunThreshold)
		{
			return false;
		}
		if (Movement.isRunEnabled())
		{
			return false;
		}

		nextRunThreshold = Rand.nextInt(1, 5);
		Movement.toggleRun();
		return true;
	}
}

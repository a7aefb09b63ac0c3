/*
 * Starts the container's shared model thread for a bounded run, passing the step value from the
 * current limited-run setting.
 */
package org.jalretra.besp.container.command;

import org.jalretra.besp.container.BESPContainer;

public class LimitedTimeRunCommand
extends Command
{
	public LimitedTimeRunCommand(BESPContainer container)
	{
		super(container);
	}

	protected void run() throws Exception
	{
		long step = getModelContainer().getLimitedTimeRunSetting().getStep();
		getModelContainer().getModelThread().start(step);
	}
}

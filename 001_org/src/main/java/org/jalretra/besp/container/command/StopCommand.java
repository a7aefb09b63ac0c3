/*
 * Stops the container's shared model thread, the same ModelThread instance that the run commands
 * start.
 */
package org.jalretra.besp.container.command;

import org.jalretra.besp.container.BESPContainer;

public class StopCommand
extends Command
{
	public StopCommand(BESPContainer container)
	{
		super(container);
	}

	protected void run() throws Exception
	{
		getModelContainer().getModelThread().stop();
	}
}

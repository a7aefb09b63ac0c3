/*
 * Starts the container's shared model thread through its no-argument start, unlike
 * LimitedTimeRunCommand.
 */
package org.jalretra.besp.container.command;

import org.jalretra.besp.container.BESPContainer;

public class RunCommand
extends Command
{
	public RunCommand(BESPContainer container)
	{
		super(container);
	}

	protected void run() throws Exception
	{
		getModelContainer().getModelThread().start();
	}
}

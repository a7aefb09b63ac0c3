/*
 * Resets the simulation by replacing the current world with a new instance of the same class,
 * which needs a current model and a public no-argument constructor.
 */
package org.jalretra.besp.container.command;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.model.fmfw.World;

public class ResetCommand
extends Command
{
	private static final Logger	logger	= Logger.getLogger(ResetCommand.class.getName());
	
	/**
	 * コンストラクタ
	 */
	public ResetCommand(BESPContainer container)
	{
		super(container);
	}

	/**
	 * 実行
	 */
	protected void run() throws Exception
	{
		Class clazz = getModelContainer().getModel().getClass();
		getModelContainer().setModel((World)clazz.newInstance());
	}
}

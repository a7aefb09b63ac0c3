/*
 * Installs a freshly constructed World as the current model, with the class given either by name
 * or as a Class object.
 */
package org.jalretra.besp.container.command;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.model.fmfw.World;

public class ImportWorldCommand
extends Command
{
	private static final Logger	logger	= Logger.getLogger(ImportWorldCommand.class.getName());
	
	/**
	 * コンストラクタ
	 */
	public ImportWorldCommand(BESPContainer container, String className) throws Exception
	{
		super(container);
		// Resolved here, so an unknown class name fails at construction instead of at execute.
		clazz = Class.forName(className);
	}
	
	/**
	 * コンストラクタ
	 */
	public ImportWorldCommand(BESPContainer container, Class clazz)
	{
		super(container);
		this.clazz = clazz;
	}
	private Class	clazz	= null;

	/**
	 * 実行
	 */
	protected void run() throws Exception
	{
		// Needs a public no-argument constructor; a class that is not a World fails with
		// ClassCastException.
		getModelContainer().setModel((World)clazz.newInstance());
	}
}

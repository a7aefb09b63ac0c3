/*
 * Save-as: records the new file in the model container, then delegates the write to
 * FileSaveCommand.
 */
package org.jalretra.besp.container.command;

import java.io.File;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESPContainer;

public class FileSaveAsCommand
extends Command
{
	private static final Logger	logger	= Logger.getLogger(FileSaveAsCommand.class.getName());
	
	/**
	 * コンストラクタ
	 */
	public FileSaveAsCommand(BESPContainer container, File file)
	{
		super(container);
		this.file = file;
	}
	private File	file	= null;

	/**
	 * 実行
	 */											
	protected void run() throws Exception
	{
		// Set first because FileSaveCommand writes to whatever file the container holds; if the
		// save fails, the new file stays recorded.
		getModelContainer().setFile(file);
		new FileSaveCommand(getContainer()).execute();
	}
}

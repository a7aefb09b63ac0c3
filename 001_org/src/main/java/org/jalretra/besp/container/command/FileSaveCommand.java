package org.jalretra.besp.container.command;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESPContainer;

public class FileSaveCommand
extends Command
{
	private static final Logger	logger	= Logger.getLogger(FileSaveCommand.class.getName());
	
	/**
	 * コンストラクタ
	 */
	public FileSaveCommand(BESPContainer container)
	{
		super(container);
	}

	/**
	 * 実行
	 */
	protected void run() throws Exception
	{
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(getModelContainer().getFile()));
		oos.writeObject(getModelContainer().getModel());
		oos.close();		
	}
}

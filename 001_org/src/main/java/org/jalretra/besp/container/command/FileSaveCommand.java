/*
 * Writes the current world to the container's file with Java serialization. It serializes into
 * memory first, so the file is opened and truncated only after the whole object graph has been
 * written out without error.
 */
package org.jalretra.besp.container.command;

import java.io.ByteArrayOutputStream;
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
	 * 実行。ワールドを書き出せたときだけファイルに書く。
	 */
	protected void run() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bytes);
		oos.writeObject(getModelContainer().getModel());
		oos.close();		
		// A null file or an unwritable path fails here, after serialization; FileOutputStream
		// replaces any existing content.
		FileOutputStream fos = new FileOutputStream(getModelContainer().getFile());
		try
		{
			fos.write(bytes.toByteArray());
		}
		finally
		{
			fos.close();
		}
	}
}

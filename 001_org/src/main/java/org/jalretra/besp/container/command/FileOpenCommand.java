/*
 * Loads a World from a file written with Java serialization and makes it the current model,
 * recording the file so that a later plain save writes back to it.
 */
package org.jalretra.besp.container.command;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.model.fmfw.World;

public class FileOpenCommand
extends Command
{
	/**
	 * コンストラクタ
	 */
	public FileOpenCommand(BESPContainer container, File file)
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
		FileInputStream fis = new FileInputStream(file);
		World model = null;
		try
		{
			ObjectInputStream ois = new ObjectInputStream(fis);
			model = (World)ois.readObject();
		}
		finally
		{
			fis.close();
		}
		
		// This is reached only if reading succeeded, so a bad file leaves the previous file and
		// model unchanged.
		getModelContainer().setFile(file);
		getModelContainer().setModel(model);
	}
}

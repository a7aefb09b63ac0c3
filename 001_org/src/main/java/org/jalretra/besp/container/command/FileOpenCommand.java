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
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
		World model = (World)ois.readObject();
		ois.close();
		
		getModelContainer().setFile(file);
		getModelContainer().setModel(model);
	}
}

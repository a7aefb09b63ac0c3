/*
 * Base class for user actions on the application container. Each subclass gets the container when
 * constructed, reaches model or presentation state through the protected getters, and implements
 * run(). Callers invoke execute(), which logs the concrete class at debug level, runs the command,
 * and passes any exception straight back to the caller.
 */
package org.jalretra.besp.container.command;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.presentation.PresentationContainer;

public abstract class Command
{
	private static final Logger logger = Logger.getLogger(Command.class.getName());
	
	/**
	 * ＜コンストラクタ＞
	 * コンストラクタでコンテナが提供される。
	 */
	public Command(BESPContainer container)
	{
		this.container = container;
	}
	private BESPContainer	container	= null;
	
	/**
	 * モデルコンテナを取得する。
	 */
	protected final ModelContainer getModelContainer()
	{
		return container.getModelContainer();
	}
	
	/**
	 * プレゼンテーションコンテナを取得する。
	 */
	protected final PresentationContainer getPresentationContainer()
	{
		return container.getPresentationContainer();
	}

	/**
	 * コンテナ全体を取得する。
	 */
	protected final BESPContainer getContainer()
	{
		return container;
	}	

	/**
	 * 各 Command クラスの処理を実行する。
	 */
	public final void execute() throws Exception
	{
		logger.debug("Command Execute：" + this.getClass().getName());
		// Because execute is final, this log line always comes before the subclass's work.
		run();
	}

	/**
	 * このコマンドの処理を実行する。
	 */
	protected abstract void run() throws Exception;
}

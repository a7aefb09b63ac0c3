/*
 * Starts the program: builds a container, initializes its model, presentation and plug-ins, then
 * shows the main frame.
 */
package org.jalretra.besp;

import java.io.File;

import org.jalretra.besp.container.BESPContainer;

/**
 * プログラムの起動。
 */
public class BESPLauncher
{
	/**
	 * クラスパスの区切り文字(プラットフォームの path.separator)
	 */
	public static final String CLASSPATH_SEPARATOR = File.pathSeparator;

	/**
	 * クラスツリー上のプラグインとともにコンテナを起動し、主ウィンドウを開く。
	 */
	public static void main(String[] args) throws Exception
	{
		BESPContainer container = new BESPContainer();
		container.initialize();
		// Shown only after initialization, so the plug-ins are already set up.
		container.getPresentationContainer().getMainFrame().setVisible(true);
	}
}

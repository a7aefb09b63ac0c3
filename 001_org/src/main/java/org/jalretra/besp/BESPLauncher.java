package org.jalretra.besp;

import java.io.File;

/**
 * プログラムの起動。
 */
public class BESPLauncher
{
	/**
	 * クラスパスの区切り文字(プラットフォームの path.separator)
	 */
	public static final String CLASSPATH_SEPARATOR = File.pathSeparator;
}

package org.jalretra.besp.container;

import org.jalretra.besp.container.classtree.BoxClassTreeCreator;
import org.jalretra.besp.container.classtree.BoxRootPackage;

/**
 * プログラム全体で共有するもの。
 */
public class BESP
{
	/**
	 * クラスパスから一度だけ構築するクラスツリー
	 */
	public static BoxRootPackage classTreeRoot = new BoxClassTreeCreator().createFromClassPath();
}

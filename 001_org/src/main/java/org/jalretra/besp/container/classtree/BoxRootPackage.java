package org.jalretra.besp.container.classtree;

import java.util.Arrays;
import java.util.List;

/**
 * クラスツリーのルートパッケージ。
 */
public class BoxRootPackage extends BoxPackage {

	/**
	 * コンストラクタ。
	 * 
	 * @param name 名前
	 */
	public BoxRootPackage(String name) {
		super(name);
	}

	/**
	 * ツリー上の、指定したクラスのサブクラス・実装クラスを取得する。
	 * 
	 * @param clazz 絞込クラス
	 * @return クラスのリスト
	 */
	public List getFilteredClasses(Class clazz) {
		FilteringClassBoxClassTreeVisitor visitor = new FilteringClassBoxClassTreeVisitor(clazz);
		visitor.treewalk(this);
		return Arrays.asList(visitor.getFilteredClasses());
	}
}

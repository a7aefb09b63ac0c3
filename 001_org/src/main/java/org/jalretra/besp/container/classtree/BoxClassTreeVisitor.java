/*
 * Base for visitors over the class tree: treewalk visits a node through its visit method, which
 * calls back visitClass or visitPackage, and then recurses into each child of a package.
 */
package org.jalretra.besp.container.classtree;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * ClassTreeを走査するビジターの親クラス。
 * 
 */
public abstract class BoxClassTreeVisitor {
	/**
	 * Logger
	 */
	private static final Logger logger =
		Logger.getLogger(BoxClassTreeVisitor.class.getName());

	/**
	 * コンストラクタ。
	 */
	public BoxClassTreeVisitor() {
	}

	/**
	 * Package配下のClassTreeElementを再帰的に辿る。
	 * 
	 * @param target 探査対象となるclasstree
	 */
	public void treewalk(BoxClassTreeElement target) {
		// Pre-order: a package is reported before its children, which are walked in the package's
		// own order.
		target.visit(this);

		if (target instanceof BoxPackage) {
			Iterator i = ((BoxPackage) target).getChildren().iterator();
			while (i.hasNext()) {
				treewalk((BoxClassTreeElement) i.next());
			}
			return;
		}
	}

	/**
	 * BoxClassが訪問された時。
	 * 
	 * @param targetClass 対象class
	 */
	public abstract void visitClass(BoxClass targetClass);

	/**
	 * BoxPackageが訪問された時。
	 * 
	 * @param targetPackage 対象package
	 */
	public abstract void visitPackage(BoxPackage targetPackage);
}

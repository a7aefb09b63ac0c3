/*
 * Visitor that logs the dotted absolute name of each package and class at debug level; passed to
 * treewalk it lists the tree in pre-order, the root showing as an empty name.
 */
package org.jalretra.besp.container.classtree;

import org.apache.log4j.Logger;

/**
 * デバッグ用。
 * 
 * @see org.jalretra.besp.container.classtree.BoxClassTreeVisitor
 * 
 */
public class DebugBoxClassTreeVisitor extends BoxClassTreeVisitor {

	/**
	 * Logger
	 */
	private static final Logger logger = 
		Logger.getLogger(DebugBoxClassTreeVisitor.class.getName());
	
	/**
	 * コンストラクタ。
	 */
	public DebugBoxClassTreeVisitor() {

	}

	/**
	 * Packageが訪問された時。
	 * 
	 * @param targetPackage 対象package
	 */
	public void visitPackage(BoxPackage targetPackage) {
		logger.debug(targetPackage.getAbsoluteName());
	}

	/**
	 * Classが訪問された時。
	 * 
	 * @param targetClass 対象class
	 */
	public void visitClass(BoxClass targetClass) {
		logger.debug(targetClass.getAbsoluteName());
	}
}

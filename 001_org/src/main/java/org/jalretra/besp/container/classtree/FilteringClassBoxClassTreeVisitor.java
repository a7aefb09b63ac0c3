/*
 * Visitor that loads each visited class by its dotted absolute name and keeps those assignable to
 * a given class or interface; packages are ignored, and getFilteredClasses returns the matches.
 */
package org.jalretra.besp.container.classtree;

import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 指定にclassのサブクラス・サブインターフェースを検出。
 * 
 */
public class FilteringClassBoxClassTreeVisitor extends BoxClassTreeVisitor {
	/**
	 * Logger
	 */
	private static final Logger logger = 
		Logger.getLogger(FilteringClassBoxClassTreeVisitor.class.getName());
	
	/** 絞込まれたClass */
	private List filteredClassses = new Vector();

	/** 絞込クラス（対象のClassにこれのサブフィルタをかける） */
	private Class filteringTargetClass = null;



	/**
	 * コンストラクタ。
	 * 
	 * @param filteringTargetClass 絞込クラス
	 */
	public FilteringClassBoxClassTreeVisitor(Class filteringTargetClass) {
		this.filteringTargetClass = filteringTargetClass;
	}

	/**
	 * 絞込をかけられたClassの取得。
	 * 
	 * @return Class配列
	 */
	public Class[] getFilteredClasses() {
		// isAssignableFrom is true for the target itself, so it is taken out here, leaving only
		// its subtypes and implementations.
		filteredClassses.remove(this.filteringTargetClass);
		Class[] filteredArray = new Class[filteredClassses.size()];
		return (Class[]) filteredClassses.toArray(filteredArray);
	}

	/**
	 * Packageが訪問された時。<br>
	 * 特に処理なし。
	 * 
	 * @param targetPackage 対象パッケージ
	 */
	public void visitPackage(BoxPackage targetPackage) {
	}

	/**
	 * Classが訪問された時。<br>
	 * 
	 * 
	 * @param targetClass 対象クラス
	 */
	public void visitClass(BoxClass targetClass) {
		try {
			String className = targetClass.getAbsoluteName();
			Class loadedClass =
				Class.forName(className, true, ClassLoader.getSystemClassLoader());
			if (filteringTargetClass.isAssignableFrom(loadedClass)) {
				filteredClassses.add(loadedClass);
			}
		} catch (Throwable th) {
			logger.warn("throwable in load class = " + targetClass.getAbsoluteName(), th);
		}
	}
}

/*
 * Common base of the tree nodes: it holds a node's simple name and its parent link, builds the
 * dotted class or package name from that chain, and leaves child handling and visitor dispatch to
 * subclasses.
 */
package org.jalretra.besp.container.classtree;

import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * BoxRootPackage、Package、Classの親クラス。
 * 
 */
public abstract class BoxClassTreeElement implements TreeNode {

	/**
	 * Logger
	 */
	private static final Logger logger =
			Logger.getLogger(BoxClassTreeElement.class.getName());
	
	/** パッケージ表現を表す区切り文字列 */
	private static final String packageDelimiter = ".";

	/** 自分の名前 */
	private String name;

	/** 属すパッケージTreeElement */
	private BoxClassTreeElement parent;

	/**
	 * コンストラクタ。
	 * 
	 * @param newname エレメント名
	 */
	public BoxClassTreeElement(String newname) {
		name = newname;
	}

	/**
	 * エレメント名を取得する。
	 * 
	 * @return エレメント名
	 */
	public String getName() {
		return name;
	}

	/** {@inheritDoc} */
	public TreeNode getParent() {
		return parent;
	}

	/**
	 * 属すパッケージを設定する。
	 * 
	 * @param elm 自身が属すパッケージ
	 */
	public void setParent(BoxClassTreeElement elm) {
		parent = elm;
	}

	/**
	 * 自身に至るまでのFQP。
	 * 
	 * @return FQP
	 */
	public String getAbsoluteName() {

		// A node without a parent, such as the root, names as an empty string; its children then
		// get their bare name, so a class under root/org/x reads "org.x.Foo" with no leading dot.
		if (parent == null) {
			return "";
		}

		String parentPackageName = parent.getAbsoluteName();
		/* parentPackageNameが空文字の場合はrootであるからパスは不要 */
		if (parentPackageName.equals("")) {
			return name;
		}

		return parentPackageName + packageDelimiter + name;
	}

	/**
	 * 走査用インターフェース。
	 * 
	 * @param visitor 訪問者
	 */
	public abstract void visit(BoxClassTreeVisitor visitor);

	/** {@inheritDoc} */
	public String toString() {
		return name;
	}
}

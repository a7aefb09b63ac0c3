/*
 * Leaf node for one class in the class tree: it reports no children through the TreeNode methods
 * and, when visited, dispatches to the visitor's visitClass, so code walking the tree handles
 * packages and classes through one abstract type.
 */
package org.jalretra.besp.container.classtree;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * クラスファイルを表す。
 * 
 */
public class BoxClass extends BoxClassTreeElement {
	private static final Logger logger = 
		Logger.getLogger(BoxClass.class.getName()); 

	/**
	 * コンストラクタ。
	 * 
	 * @param newname 名前
	 */
	public BoxClass(String newname) {
		super(newname);
	}

	/**
	 * ビジターにvisitClassをコール。
	 * 
	 * @param visitor ビジター
	 */
	public void visit(BoxClassTreeVisitor visitor) {
		// Double dispatch: BoxClassTreeVisitor.treewalk calls visit on each node, and this hands
		// the node back to the visitor as a BoxClass.
		visitor.visitClass(this);
	}

	/** {@inheritDoc} */
	public TreeNode getChildAt(int childIndex) {
		throw new UnsupportedOperationException("メソッド getChildAt() はまだimplされていません");
	}

	/** {@inheritDoc} */
	public int getChildCount() {
		// 子要素を持たないから0
		return 0;
	}

	/** {@inheritDoc} */
	public int getIndex(TreeNode node) {
		// 子要素を持たないから-1
		return -1;
	}

	/** {@inheritDoc} */
	public boolean getAllowsChildren() {
		// 子要素を持たないからFALSE
		return false;
	}

	/** {@inheritDoc} */
	public boolean isLeaf() {
		return true;
	}

	/** {@inheritDoc} */
	public Enumeration children() {
		throw new UnsupportedOperationException("メソッド children() はまだimplされていません");
	}
}

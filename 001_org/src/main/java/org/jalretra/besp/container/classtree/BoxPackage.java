/*
 * Inner node of the class tree holding its child packages and classes in insertion order; it
 * answers Swing's TreeNode queries from that list and dispatches to visitPackage when visited.
 */
package org.jalretra.besp.container.classtree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * Packageを表す。
 * 
 */
public class BoxPackage extends BoxClassTreeElement {
	private static final Logger logger = 
		Logger.getLogger(BoxPackage.class.getName()); 

	/** このパッケージに属するelement */
	private Vector children = new Vector();

	/**
	 * コンストラクタ。
	 * 
	 * @param name 名前
	 */
	public BoxPackage(String name) {
		super(name);
	}

	/**
	 * 自身にBoxClassTreeElementを追加する。
	 * 
	 * @param element BoxClassTreeElement
	 */
	public void add(BoxClassTreeElement element) {
		// Setting the parent here is what gives each child its place in getAbsoluteName; remove
		// clears it again.
		element.setParent(this);
		children.addElement(element);
	}

	/**
	 * 自身からBoxClassTreeElementを削除する。
	 * 
	 * @param element BoxClassTreeElement
	 */
	public void remove(BoxClassTreeElement element) {
		element.setParent(null);
		children.removeElement(element);
	}

	/**
	 * 自身に含まれるBoxClassTreeElementのリストを取得する。
	 * 
	 * @return BoxClassTreeElementリスト
	 */
	public List getChildren() {
		// Returns a copy, so changing the returned list does not change this package's children.
		return new ArrayList(children);
	}

	/** {@inheritDoc} */
	public void visit(BoxClassTreeVisitor visitor) {
		visitor.visitPackage(this);
	}

	/** {@inheritDoc} */
	public TreeNode getChildAt(int childIndex) {
		return (TreeNode) children.elementAt(childIndex);
	}

	/** {@inheritDoc} */
	public int getChildCount() {
		return children.size();
	}

	/** {@inheritDoc} */
	public int getIndex(TreeNode node) {
		// Gives -1 when the node is not a child, as TreeNode requires.
		return children.indexOf(node);
	}

	/** {@inheritDoc} */
	public boolean getAllowsChildren() {
		return true;
	}

	/** {@inheritDoc} */
	public boolean isLeaf() {
		return false;
	}

	/** {@inheritDoc} */
	public Enumeration children() {
		// Unlike getChildren, this enumerates the live list itself.
		return children.elements();
	}
}

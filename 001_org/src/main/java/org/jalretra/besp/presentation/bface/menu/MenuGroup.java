/*
 * Keeps a run of actions at the top of a menu, each new one placed after the earlier group items
 * and ahead of all other items.
 */
package org.jalretra.besp.presentation.bface.menu;

import javax.swing.Action;
import javax.swing.JMenu;

/**
 * メニューの先頭にまとめて置かれる項目のグループ。
 */
public class MenuGroup
{
	private JMenu	menu	= null;
	private int		count	= 0;

	public MenuGroup(JMenu menu)
	{
		this.menu = menu;
	}

	/**
	 * グループの最後、メニューのほかの項目より前に加える。
	 */
	public void add(Action action)
	{
		// E.g. menu [X]: add A inserts at 0 giving [A, X]; add B inserts at 1 giving [A, B, X].
		menu.insert(action, count++);
	}
}

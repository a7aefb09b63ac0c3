/*
 * A named JMenu that plugins pass to PresentationContainer.addMenuElementToShowMenu.
 */
package org.jalretra.besp.presentation.bface.menu;

import javax.swing.JMenu;

/**
 * プラグインが主ウィンドウのメニューに加えるメニュー。
 */
public class Menu extends JMenu
{
	public Menu(String name)
	{
		super(name);
	}
}

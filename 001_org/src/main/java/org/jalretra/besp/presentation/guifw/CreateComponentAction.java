/*
 * A menu action that creates a component of the given class through its no-argument constructor
 * and registers it with the presentation container of the main window that owns the menu. For
 * internal frames it also fills in a missing title and shows the frame. Failures are reported
 * through showError.
 */
package org.jalretra.besp.presentation.guifw;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import org.jalretra.besp.presentation.PresentationComponent;
import org.jalretra.besp.presentation.PresentationContainer;

/**
 * 部品を生成し、選ばれたメニューの主ウィンドウのコンテナに加えて表示するアクション。
 */
public class CreateComponentAction extends AbstractAction
{
	private Class	componentClass	= null;

	public CreateComponentAction(String name, Class componentClass)
	{
		super(name);
		this.componentClass = componentClass;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The container is found from the menu item that fired the action, not stored in the
		// action.
		PresentationContainer container = getGUIContainer((Component)e.getSource()).getPresentationContainer();
		try
		{
			PresentationComponent component = (PresentationComponent)componentClass.newInstance();
			// Registered before showing, because registration is what puts an internal frame on
			// the desktop.
			container.addPresentationComponent(component);
			if (component instanceof AbstractInternalFrameComponent)
			{
				AbstractInternalFrameComponent frame = (AbstractInternalFrameComponent)component;
				// A null or empty title falls back to the action's menu name.
				if (frame.getTitle() == null || frame.getTitle().length() == 0) frame.setTitle((String)getValue(NAME));
				frame.show();
			}
		}
		catch (Exception ex)
		{
			container.showError("Cannot create " + componentClass.getName() + ": " + ex, ex);
		}
	}

	/**
	 * メニュー項目から、ポップアップの呼び出し元をたどって主ウィンドウを探す。
	 */
	private GUIContainer getGUIContainer(Component c)
	{
		while (!(c instanceof GUIContainer))
		{
			// Items in a popup are not children of the window, so the walk jumps from a JPopupMenu
			// to its invoker, e.g. item, popup, Show menu, menu bar, then up to the GUIContainer.
			c = (c instanceof JPopupMenu ? ((JPopupMenu)c).getInvoker() : c.getParent());
		}
		return (GUIContainer)c;
	}
}

package jp.ac.renrovik.sfc.crew.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import jp.ac.renrovik.sfc.crew.swing.visuals.LayerVisualComponent;

/**
 * Every layer (LayerVisualComponent) child fills the parent; any other child keeps the bounds it
 * was given.
 */
public class LayerLayoutManager implements LayoutManager {
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * The extent of the children: layers by their own preferred size, others by their bounds.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		Dimension size = new Dimension();
		Component[] children = parent.getComponents();
		for (int i = 0; i < children.length; i++) {
			Component c = children[i];
			Dimension d = (c instanceof LayerVisualComponent) ? c.getPreferredSize()
					: new Dimension(c.getX() + c.getWidth(), c.getY() + c.getHeight());
			size.width = Math.max(size.width, d.width);
			size.height = Math.max(size.height, d.height);
		}
		return size;
	}

	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension();
	}

	public void layoutContainer(Container parent) {
		Component[] children = parent.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof LayerVisualComponent) {
				children[i].setBounds(0, 0, parent.getWidth(), parent.getHeight());
			}
		}
	}
}

package jp.ac.renrovik.sfc.crew.swing.visuals;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * Base of the visuals. Transparent and without layout unless a subclass sets one; an opaque
 * visual fills its background before paintVisual draws.
 *
 * @jdoclet.maker visibility="private"
 */
public class VisualComponent extends JComponent {
	/**
	 * Location relative to the topmost VisualComponent ancestor, the space connections draw in.
	 */
	public Point getAbsoluteLocation() {
		Point location = getLocation();
		for (Container c = getParent(); c instanceof VisualComponent; c = c.getParent()) {
			location.translate(c.getX(), c.getY());
		}
		return location;
	}

	public Point getAbsoluteCenterLocation() {
		Point location = getAbsoluteLocation();
		location.translate(getWidth() / 2, getHeight() / 2);
		return location;
	}

	public void setLocationByCenter(Point center) {
		setLocation(center.x - getWidth() / 2, center.y - getHeight() / 2);
	}

	/**
	 * Brings the look up to date; subclasses that compute their shape override this.
	 */
	public void refreshVisual() {
		repaint();
	}

	/**
	 * Visuals overlap (layers, moving animations), so Swing must not assume they do not.
	 */
	public boolean isOptimizedDrawingEnabled() {
		return false;
	}

	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		paintVisual((Graphics2D) g);
	}

	/**
	 * Draws this visual itself; children are painted after it.
	 */
	protected void paintVisual(Graphics2D g) {
	}
}

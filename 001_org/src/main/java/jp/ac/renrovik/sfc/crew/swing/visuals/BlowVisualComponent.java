package jp.ac.renrovik.sfc.crew.swing.visuals;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.UIManager;

/**
 * A speech balloon: the text in a rounded box with a tail below its left part.
 *
 * @jdoclet.maker visibility="private"
 */
public class BlowVisualComponent extends VisualComponent {
	private static final int MARGIN = 4;
	private static final int TAIL = 8;

	private String text = "";

	public BlowVisualComponent() {
		setFont(UIManager.getFont("Label.font"));
		setForeground(Color.BLACK);
		setBackground(new Color(255, 255, 224));
	}

	public void setText(String text) {
		this.text = text;
		repaint();
	}

	/**
	 * Sizes the balloon to the text plus margins and the tail.
	 */
	public void setSizeToPreffered() {
		FontMetrics fm = getFontMetrics(getFont());
		setSize(fm.stringWidth(text) + MARGIN * 2 + 1, fm.getHeight() + MARGIN * 2 + TAIL + 1);
	}

	protected void paintVisual(Graphics2D g) {
		int w = getWidth() - 1;
		int h = getHeight() - 1 - TAIL;
		Area balloon = new Area(new RoundRectangle2D.Double(0, 0, w, h, 10, 10));
		int x = w / 4;
		balloon.add(new Area(new Polygon(new int[] {x, x + TAIL, x}, new int[] {h - 1, h - 1, h + TAIL}, 3)));
		g.setColor(getBackground());
		g.fill(balloon);
		g.setColor(getForeground());
		g.draw(balloon);
		g.drawString(text, MARGIN, MARGIN + g.getFontMetrics().getAscent());
	}
}

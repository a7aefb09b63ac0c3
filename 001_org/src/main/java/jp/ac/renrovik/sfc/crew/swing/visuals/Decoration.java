package jp.ac.renrovik.sfc.crew.swing.visuals;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * An arrow head whose tip sits at the location and points in the direction (radians).
 *
 * @jdoclet.maker visibility="private"
 */
public class Decoration {
	private GeneralPath template = new GeneralPath();
	private double direction;
	private double x;
	private double y;

	public Decoration() {
		// tip at the origin, pointing along +x
		template.moveTo(0f, 0f);
		template.lineTo(-10f, -4f);
		template.lineTo(-10f, 4f);
		template.closePath();
	}

	public void setDirection(double direction) {
		this.direction = direction;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Shape getShape() {
		AffineTransform transform = AffineTransform.getTranslateInstance(x, y);
		transform.rotate(direction);
		return transform.createTransformedShape(template);
	}
}

/*
 * Draws a straight connection between two visuals, clipped to the edges of their bounding boxes,
 * with a decoration at each end. refreshVisual recomputes the line first, because both decorations
 * take their position and angle from it, then builds an offset transform so that several
 * connections between the same pair spread out side by side. paintVisual puts that offset on top
 * of the graphics transform, draws the line, fills both decoration shapes, and then restores the
 * stroke and transform.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.ext.visuals;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;

import jp.ac.renrovik.sfc.crew.swing.visuals.Decoration;
import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;

public class ELineConnectionVisualComponent
	extends EConnectionVisualComponent
{
	private Line2D line = new Line2D.Double();
	private BasicStroke stroke = new BasicStroke(1f);
	
	/**
	 * Distance between neighbouring parallel lines; at the default of 0 they lie on top of each
	 * other.
	 */
	private int multipleLineInterval = 0;
	private AffineTransform transform = new AffineTransform();
	
	private Decoration sourceDecoration = new Decoration();
	private Decoration targetDecoration = new Decoration();

	public ELineConnectionVisualComponent()
	{
		setForeground(Color.black);
	}
	
	public void refreshVisual()
	{
		refreshLine();
		refreshDecorations();
		refreshConstraints();
		repaint();
	}
	
	protected void refreshLine()
	{
		VisualComponent source = getSource();
		VisualComponent target = getTarget();
		Point sCenterLoc = source.getAbsoluteCenterLocation();
		Point tCenterLoc = target.getAbsoluteCenterLocation();
		Rectangle sBounds = new Rectangle(source.getAbsoluteLocation(), source.getSize());
		Rectangle tBounds = new Rectangle(target.getAbsoluteLocation(), target.getSize());
		// Each anchor aims at the other visual's centre, so the line follows the centre-to-centre
		// direction but ends on the box edges.
		Point sAnchor = computeChopBoxAnchor(sBounds, tCenterLoc);
		Point tAnchor = computeChopBoxAnchor(tBounds, sCenterLoc);
		line.setLine(sAnchor, tAnchor);
	}

	protected void refreshDecorations()
	{
		double direction = computeDirection();
		// Turned by a half turn, so the source decoration faces away from the target.
		sourceDecoration.setDirection(direction + Math.PI);
		sourceDecoration.setLocation(line.getX1(), line.getY1());
		targetDecoration.setDirection(direction);
		targetDecoration.setLocation(line.getX2(), line.getY2());
	}
	
	protected void refreshConstraints()
	{
		int count = getCount();
		int index = getIndex();
		AffineTransform transform = new AffineTransform();
		// With interval 10 and count 4, indices 0 to 3 get offsets 5, -5, 15 and -15. With count
		// 3, integer division in (index+1)/2 gives 0, -10 and 10.
		if (count > 1) {
			double interval = getMultipleLineInterval();
			if (count % 2 == 0) {
				if (index < 2) {
					interval = interval / 2;
				}
				else {
					interval = interval / 2 + interval * (index / 2);
				}
			}
			else {
				if (index == 0) {
					interval = 0;
				}
				else {
					interval *= (index+1)/2;
				}
			}
			
			if (index % 2 != 0)
				interval = -interval;
			
			double direction = computeDirection();
			// Directions beyond a quarter turn are flipped, so a line from A to B and one from B
			// to A get the same perpendicular and spread out on a single shared scheme.
			if (direction > Math.PI/2)
				direction += Math.PI;
			else if (direction < -Math.PI/2)
				direction -= Math.PI;
			direction = direction + Math.PI/2;
			
			double tx = Math.cos(direction) * interval;
			double ty = Math.sin(direction) * interval;
			transform.translate(tx, ty);
		}
		// A new transform on every refresh, left as identity when count is 1 or less.
		setTransform(transform);
	}
	
	protected Point computeChopBoxAnchor(Rectangle r, Point reference)
	{
		float centerX = r.x + 0.5f * r.width;
		float centerY = r.y + 0.5f * r.height;
		if (r.isEmpty() || (reference.x == (int) centerX && reference.y == (int)centerY)) {
			return new Point((int) centerX, (int) centerY); //This avoids division by zero problems later on.
		}
		float dx = reference.x - centerX;
		float dy = reference.y - centerY;
		// For a 100x50 box at the origin and reference (250,25): dx=200, dy=0, the larger ratio is
		// 2, scale is 0.25, and the anchor is (100,25), on the right edge.
		float scale = 0.5f / Math.max(Math.abs(dx) / r.width, Math.abs(dy) / r.height);
		dx *= scale;
		dy *= scale;
		centerX += dx;
		centerY += dy;
		return new Point(Math.round(centerX), Math.round(centerY));
	}
	
	protected double computeDirection()
	{
		double dx = line.getX2()-line.getX1();
		double dy = line.getY2()-line.getY1();
		return Math.atan2(dy,dx);
	}

//-- Graphics
	
	protected void paintVisual(Graphics2D g)
	{
		g.setColor(getForeground());
		Stroke defaultStroke = g.getStroke();
		g.setStroke(getStroke());
		
		AffineTransform defaultTransform = g.getTransform();
		AffineTransform transform = new AffineTransform(getTransform());
		// The result is own offset times the current transform, so the offset applies after the
		// existing transform, in device space.
		transform.concatenate(g.getTransform());
		g.setTransform(transform);
		
		g.draw(line);
		g.fill(sourceDecoration.getShape());
		g.fill(targetDecoration.getShape());
		
		// Restoring both keeps later painting on the same Graphics2D unaffected.
		g.setStroke(defaultStroke);
		g.setTransform(defaultTransform);
	}

//-- Accessoies

	public Line2D getLine()
	{
		return this.line;
	}
	
	public Rectangle getLineBounds()
	{
		// Bounds of the line after the parallel offset from refreshConstraints.
		return this.transform.createTransformedShape(line).getBounds();
	}

	public AffineTransform getTransform()
	{
		return transform;
	}

	public void setTransform(AffineTransform transform)
	{
		// Stores the given object itself; refreshConstraints replaces it on each refresh.
		this.transform = transform;
	}

	public BasicStroke getStroke()
	{
		return stroke;
	}
	
	public void setStroke(BasicStroke stroke)
	{
		this.stroke = stroke;
	}

	public Decoration getSourceDecoration()
	{
		return sourceDecoration;
	}
	
	public Decoration getTargetDecoration()
	{
		return targetDecoration;
	}
	
	public void setSourceDecoration(Decoration decoration)
	{
		this.sourceDecoration = decoration;
	}
	
	public void setTargetDecoration(Decoration decoration)
	{
		this.targetDecoration = decoration;
	}

	public int getMultipleLineInterval()
	{
		return multipleLineInterval;
	}

	public void setMultipleLineInterval(int interval)
	{
		this.multipleLineInterval = interval;
	}
}

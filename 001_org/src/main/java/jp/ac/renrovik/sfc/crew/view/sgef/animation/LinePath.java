package jp.ac.renrovik.sfc.crew.view.sgef.animation;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Path along a line: position 0 is its first point, 100 its second, or the other way round when
 * reversed. The line is read on each call, so a line that moves is followed.
 *
 * @jdoclet.maker visibility="private"
 */
public class LinePath implements Path {
	private Line2D line;
	private boolean reverse = false;

	public LinePath(Line2D line) {
		this.line = line;
	}

	public Point getPoint(int position) {
		Point2D from = reverse ? line.getP2() : line.getP1();
		Point2D to = reverse ? line.getP1() : line.getP2();
		double rate = position / 100.0;
		return new Point((int) Math.round(from.getX() + (to.getX() - from.getX()) * rate),
				(int) Math.round(from.getY() + (to.getY() - from.getY()) * rate));
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
}

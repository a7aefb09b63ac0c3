/*
 * Checks that LinePath.getPoint maps 0 to 100 onto the line's start and end, and that reversing
 * swaps the two.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.animation;

import java.awt.Point;
import java.awt.geom.Line2D;

import junit.framework.TestCase;

public class LinePathTest extends TestCase {
	private LinePath path = new LinePath(new Line2D.Double(10, 20, 110, 70));

	public void testEnds() {
		assertEquals(new Point(10, 20), path.getPoint(0));
		// 50 is halfway along: (10 + 110) / 2 = 60 and (20 + 70) / 2 = 45.
		assertEquals(new Point(60, 45), path.getPoint(50));
		assertEquals(new Point(110, 70), path.getPoint(100));
	}

	public void testReverseSwapsEnds() {
		path.setReverse(true);
		assertEquals(new Point(110, 70), path.getPoint(0));
		assertEquals(new Point(10, 20), path.getPoint(100));
	}
}

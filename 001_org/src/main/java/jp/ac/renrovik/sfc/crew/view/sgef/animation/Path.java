/*
 * Maps a position index to a point; MovingAnimationThread passes its progress in percent.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.animation;

import java.awt.Point;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public interface Path {
	public Point getPoint(int position);
}

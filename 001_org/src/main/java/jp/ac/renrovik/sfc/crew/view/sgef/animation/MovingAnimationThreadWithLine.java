/*
 * After each move of the visual, asks an attached EConnectionVisualComponent to refresh its
 * visual, still inside the visual's tree lock; with no connection it moves like its parent.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.animation;

import jp.ac.renrovik.sfc.crew.view.sgef.ext.visuals.EConnectionVisualComponent;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class MovingAnimationThreadWithLine extends MovingAnimationThread {

	// コネクションを再描画させるためのメンバ
	private EConnectionVisualComponent connection;

	protected void visualMoved() {
		if (connection != null) {
			connection.refreshVisual();
		}
	}

	public EConnectionVisualComponent getConnection() {
		return connection;
	}

	public void setConnection(EConnectionVisualComponent component) {
		this.connection = component;
	}
}

/*
 * A VisualComponent whose children are arranged by a LayerLayoutManager set when it is built.
 */
package jp.ac.renrovik.sfc.crew.swing.visuals;

import jp.ac.renrovik.sfc.crew.swing.LayerLayoutManager;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class LayerVisualComponent extends VisualComponent {
	public LayerVisualComponent() {
		setLayout(new LayerLayoutManager());
	}
}

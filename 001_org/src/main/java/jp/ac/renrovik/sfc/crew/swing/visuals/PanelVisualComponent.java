/*
 * A VisualComponent preset as an opaque panel with flow layout, black foreground and white
 * background.
 */
package jp.ac.renrovik.sfc.crew.swing.visuals;

import java.awt.Color;
import java.awt.FlowLayout;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class PanelVisualComponent extends VisualComponent {
	public PanelVisualComponent() {
		setLayout(new FlowLayout());
		setForeground(Color.BLACK);
		setBackground(Color.WHITE);
		setOpaque(true);
	}
}

/*
 * Shows one JLabel stretched over the whole visual by a BorderLayout and passes text, icon and
 * opacity through to it.
 */
package jp.ac.renrovik.sfc.crew.swing.visuals;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A visual showing one JLabel over its whole area.
 *
 * @jdoclet.maker visibility="private"
 */
public class LabelVisualComponent extends VisualComponent {
	private JLabel label = new JLabel();

	public LabelVisualComponent() {
		setLayout(new BorderLayout());
		add(label);
	}

	public void setText(String text) {
		label.setText(text);
	}

	public void setIcon(Icon icon) {
		label.setIcon(icon);
	}

	/**
	 * Affects the label only; whether the visual fills its own background stays with its own
	 * opaque flag.
	 */
	public void setLabelOpaque(boolean opaque) {
		label.setOpaque(opaque);
	}

	public void setSizeToPreffered() {
		setSize(getPreferredSize());
	}
}

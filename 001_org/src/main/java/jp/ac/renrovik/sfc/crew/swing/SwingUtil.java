package jp.ac.renrovik.sfc.crew.swing;

import java.awt.Color;

public class SwingUtil {
	/**
	 * The same colour with the given alpha, 0 (transparent) to 255 (opaque).
	 */
	public static Color createAlphaedColor(Color color, int alpha) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}
}

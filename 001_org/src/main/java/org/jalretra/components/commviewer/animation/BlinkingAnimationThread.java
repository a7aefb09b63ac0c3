package org.jalretra.components.commviewer.animation;

import jp.ac.renrovik.sfc.crew.view.sgef.animation.AbstractBlinkingAnimationThread;

import org.apache.log4j.Logger;

/**
 * Blinks a line (a relation or a channel) by switching its colour between the blinking colour and
 * its own.
 */
public class BlinkingAnimationThread extends AbstractBlinkingAnimationThread {

	private static final Logger logger = Logger.getLogger(BlinkingAnimationThread.class.getName());

	protected void setColor() {
		if (getVisual() == null) return;
		getVisual().setForeground(getBlinkingState() == ON ? getFgColor() : getDefaultFgColor());
		getVisual().repaint();
	}
}

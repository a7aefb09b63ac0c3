/*
 * Flips an ON/OFF flag once per step and leaves painting to setColor, which subclasses implement
 * from the highlight colours (red by default) and the visual's own colours saved at start.
 * prepareStart saves those and shows ON; prepareStop forces OFF.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.animation;

import java.awt.Color;

import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public abstract class AbstractBlinkingAnimationThread extends AbstractAnimationThread {
	public static final boolean ON = true;
	public static final boolean OFF = false;

	private VisualComponent visual;

	private Color bgColor = Color.red;
	private Color fgColor = Color.red;

	private boolean blinkingState = OFF;
	private int currentStep = 0;

	private Color defaultBgColor;
	private Color defaultFgColor;

	protected void step() {
		// With stepCount -1 or loop set it blinks until stopped. With stepCount 4, currentStep 0
		// to 3 toggle normally; at 4 the state becomes STOPPING, yet this step still toggles once
		// more before the loop ends.
		if (getStepCount() != -1 && currentStep >= getStepCount() && !isLoop()) {
			// 指定された回数だけ点滅したら終了
			setState(STOPPING);
		}
		blinkingState = !blinkingState;
		setColor();

		currentStep++;
	}

	protected void prepareStart() {
		currentStep = 0;
		blinkingState = ON;

		// With no visual the saved defaults keep their earlier values, null on a first run.
		if (visual != null) {
			defaultFgColor = visual.getForeground();
			defaultBgColor = visual.getBackground();
		}

		setColor();
	}

	protected void prepareStop() {
		blinkingState = OFF;
		setColor();
	}

	protected abstract void setColor();

	public VisualComponent getVisual() {
		return visual;
	}

	public void setVisual(VisualComponent component) {
		this.visual = component;
	}

	public Color getBgColor() {
		return bgColor;
	}
	public Color getFgColor() {
		return fgColor;
	}
	public void setBgColor(Color color) {
		this.bgColor = color;
	}
	public void setFgColor(Color color) {
		this.fgColor = color;
	}
	public boolean getBlinkingState() {
		return blinkingState;
	}
	public Color getDefaultBgColor() {
		return defaultBgColor;
	}
	public Color getDefaultFgColor() {
		return defaultFgColor;
	}
}

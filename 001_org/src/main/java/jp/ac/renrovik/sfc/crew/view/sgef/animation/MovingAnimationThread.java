/*
 * Moves a visual along a Path, adding 1/stepCount to a fraction each step and centring the visual
 * on the path point for that fraction in percent; past 1.0 it restarts when looping, or else asks
 * to stop.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.animation;

import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class MovingAnimationThread extends AbstractAnimationThread {
	private VisualComponent visual;
	private Path path;

	protected void step() {
		currentPosition += (1 / (double)getStepCount());

		if (visual != null && path != null) {
			synchronized (visual.getTreeLock()) {
				// With stepCount 50 the fraction grows by 0.02, so the first step uses point 2,
				// not 0; the int cast truncates, and the step that passes 1.0 asks for 100 or
				// more.
				visual.setLocationByCenter(path.getPoint((int)(currentPosition * 100)));
				visual.repaint();

				visualMoved();
			}
		}

		if (currentPosition > 1.0) {
			if (isLoop()) {
				resetCurrentPosition();
			} else {
				setState(STOPPING);
			}
		}
	}

	protected void prepareStart() {
		resetCurrentPosition();
	}

	protected void prepareStop() {
	}

	protected void visualMoved() {
	}

	private double currentPosition;
	private void resetCurrentPosition() {
		currentPosition = 0;
	}

	public Path getPath() {
		return this.path;
	}

	public VisualComponent getVisual() {
		return visual;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public void setVisual(VisualComponent component) {
		this.visual = component;
	}
}

package jp.ac.renrovik.sfc.crew.view.sgef.animation;

import jp.ac.renrovik.sfc.crew.thread.CThread;

/**
 * An animation run step by step on its own thread: stepCount steps, or again and again when
 * looping.
 *
 * @jdoclet.maker visibility="private"
 */
public abstract class AbstractAnimationThread extends CThread {
	private int stepCount = 10;
	private boolean loop = false;

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	public boolean isLoop() {
		return loop;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}
}

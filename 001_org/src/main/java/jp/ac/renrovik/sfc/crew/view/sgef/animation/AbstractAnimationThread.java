package jp.ac.renrovik.sfc.crew.view.sgef.animation;

import jp.ac.renrovik.sfc.crew.thread.CThread;

/**
 * An animation run step by step on its own thread: stepCount steps, or again and again when
 * looping. A disabled animation does not start, so startAndWait returns at once.
 *
 * @jdoclet.maker visibility="private"
 */
public abstract class AbstractAnimationThread extends CThread {
	private int stepCount = 10;
	private boolean loop = false;
	private boolean enable = true;

	public boolean start() {
		return enable && super.start();
	}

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

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}

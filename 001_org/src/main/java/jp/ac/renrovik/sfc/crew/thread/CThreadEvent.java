/*
 * Event given to CThreadListener, carrying the CThread state current when it was built and, for
 * failures, the throwable; the is methods compare that state with the CThread constants.
 */
package jp.ac.renrovik.sfc.crew.thread;

import java.util.EventObject;

public class CThreadEvent extends EventObject {
	private int state;
	private Throwable ex;

	/**
	 * Used for state changes, so getException returns null.
	 */
	public CThreadEvent(Object source, int state) {
		this(source, state, null);
	}

	public CThreadEvent(Object source, int state, Throwable ex) {
		super(source);

		this.state = state;
		this.ex = ex;
	}

	public Throwable getException() {
		return this.ex;
	}

	public int getState() {
		return this.state;
	}

	public boolean isStarting() {
		if (this.state == CThread.STARTING) {
			return true;
		}

		return false;
	}

	public boolean isRunning() {
		if (this.state == CThread.RUNNING) {
			return true;
		}

		return false;
	}

	public boolean isStopping() {
		if (this.state == CThread.STOPPING) {
			return true;
		}

		return false;
	}

	public boolean isStopped() {
		if (this.state == CThread.STOPPED) {
			return true;
		}

		return false;
	}
}

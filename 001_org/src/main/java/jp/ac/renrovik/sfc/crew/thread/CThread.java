/*
 * Runs a subclass's step() on its own thread every interval milliseconds, moving STOPPED,
 * STARTING, RUNNING, STOPPING, STOPPED. start() creates the thread; run() sets RUNNING, calls
 * prepareStart, loops step while RUNNING, then prepareStop and finally STOPPED. startLock guards
 * the start handshake that stop() waits on, threadLock is held by the loop so stop() only gets in
 * during its timed wait, and waitLock lets the AndWait calls block until terminateThread announces
 * the end. Each real state change is sent to the registered listeners.
 */
package jp.ac.renrovik.sfc.crew.thread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CThread implements Runnable {
	/**
	 * スレッドの実行開始待ちの状態を示します。
	 */
	public static final int STARTING = 1;
	/**
	 * スレッドの実行中の状態を示します。
	 */
	public static final int RUNNING = 2;
	/**
	 * スレッドの実行終了待ちの状態を示します。
	 */
	public static final int STOPPING = 3;
	/**
	 * スレッドの実行を終了しているか、まだ実行されていない状態を示します。
	 */
	public static final int STOPPED = 4;

	private Thread thread;
	private Object waitLock = new Object();
	private Object startLock = new Object();
	private Object threadLock = new Object();

	/**
	 * Milliseconds between steps; read before each wait, so a change applies from the next step.
	 */
	private int interval = 1000;
	private int state = STOPPED;

	private List listeners = new ArrayList();

	/**
	 * Refuses unless STOPPED, so a start while running or still stopping returns false; startLock
	 * makes check and set atomic against other starts and stop().
	 */
	public boolean start() {
		synchronized (startLock) {
			if (getState() == STOPPED) {
				startInternal();
				return true;
			}
			return false;
		}
	}

	private void startInternal() {
		setState(STARTING);
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * waitLock is taken before start() so the notify in terminateThread cannot come before this
	 * wait; it returns once the run has ended and the state is STOPPED.
	 */
	public boolean startAndWait() {
		try {
			synchronized (waitLock) {
				if (start()) {
					waitLock.wait();
					return true;
				}
				return false;
			}
		} catch (InterruptedException ex) {
			throw new RuntimeException("Interrupted while thread waiting", ex);
		}
	}

	/**
	 * If the thread exists but run has not yet set RUNNING, waits for initializeThread's notify.
	 * Then only RUNNING becomes STOPPING, waking the loop's wait; other states give false.
	 */
	public boolean stop() {
		try {
			synchronized (startLock) {
				if (getState() == STARTING) {
					startLock.wait();
				}
			}
			synchronized (threadLock) {
				if (getState() == RUNNING) {
					setState(STOPPING);
					threadLock.notify();
					return true;
				}
				return false;
			}
		} catch (InterruptedException ex) {
			throw new RuntimeException("Interrupted while thread waiting", ex);
		}
	}

	public boolean stopAndWait() {
		try {
			synchronized (waitLock) {
				if (stop()) {
					waitLock.wait();
					return true;
				}

				return false;
			}
		} catch (InterruptedException ex) {
			throw new RuntimeException("Interrupted while thread waiting", ex);
		}
	}

	public final void run() {
		// threadLock is held for the run and released only inside wait(), so stop() can only act
		// between steps. It is given up before terminateThread takes waitLock, which stopAndWait
		// holds while it waits for threadLock in stop().
		synchronized (threadLock) {
			initializeThread();
			prepareStart();

			try {
				while (getState() == RUNNING) {
					// After stop() notifies, the wait ends early but step() still runs once more
					// before the loop sees STOPPING.
					threadLock.wait(interval);
					step();
				}
			} catch (Throwable ex) {
				fireExceptionOccured(ex);
			}

			prepareStop();
		}
		terminateThread();
	}

	private void initializeThread() {
		synchronized (startLock) {
			setState(RUNNING);
			startLock.notifyAll();
		}
	}

	private void terminateThread() {
		synchronized (waitLock) {
			thread = null;
			setState(STOPPED);
			waitLock.notifyAll();
		}
	}

	protected abstract void step();
	protected abstract void prepareStart();
	protected abstract void prepareStop();

	public int getState() {
		return state;
	}

	/**
	 * Only real transitions are reported; setting the current state again fires nothing.
	 */
	protected void setState(int state) {
		if (this.state != state) {
			this.state = state;
			fireStateChanged();
		}
	}

	public int getInterval() {
		return this.interval;
	}

	public void setInterval(int interval) {
		// Zero is rejected because wait(0) would block until notified instead of timing out.
		if (interval <= 0) {
			throw new IllegalArgumentException(
					"Interval must set upper zero. interval = " + interval);
		}

		this.interval = interval;
	}

	public synchronized void addThreadListener(CThreadListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeThreadListener(CThreadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Listeners run on the thread that changed the state, under this object's monitor, which also
	 * guards the list against concurrent add and remove.
	 */
	protected synchronized void fireStateChanged() {
		CThreadEvent event = new CThreadEvent(this, getState());
		for (Iterator i = listeners.iterator(); i.hasNext(); ) {
			CThreadListener listener = (CThreadListener) i.next();
			listener.stateChanged(event);
		}

	}

	protected synchronized void fireExceptionOccured(Throwable ex) {
		CThreadEvent event = new CThreadEvent(this, getState(), ex);
		for (Iterator i = listeners.iterator(); i.hasNext(); ) {
			CThreadListener listener = (CThreadListener) i.next();
			listener.exceptionOccured(event);
		}

	}
}

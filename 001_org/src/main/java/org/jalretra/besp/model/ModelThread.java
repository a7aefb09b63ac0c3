/*
 * Runs clock steps on a background thread and reports the run state to listeners. start(steps)
 * moves the state from STOPPED to RUNNING on the caller's thread, fires the started event and
 * spawns a thread. That thread waits for the world, steps the clock, and then walks the state down
 * to STOPPED, firing the stopping and stopped events. stop() only moves RUNNING to STOPPING, and
 * the loop sees that before its next step. The state is read and changed only under the instance
 * lock.
 */
package org.jalretra.besp.model;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * シミュレーションを実行するスレッド。状態は STOPPED(1)、STOPPING(2)、RUNNING(3)。
 * start() は stop() まで、start(steps) は指定したステップ数を実行して自ら止まる。
 */
public class ModelThread
{
	private static final Logger	logger	= Logger.getLogger(ModelThread.class.getName());

	public static final int STOPPED = 1;
	public static final int STOPPING = 2;
	public static final int RUNNING = 3;

	public ModelThread(ModelContainer container)
	{
		this.container = container;
	}
	private ModelContainer			container				= null;
	private int						state					= STOPPED;
	private LimitedTimeRunSetting	limitedRunSetting		= null;
	private List					simulationStateListeners	= new CopyOnWriteArrayList();

	public synchronized int getState()
	{
		return state;
	}

	/**
	 * Works as a compare-and-set under the lock. If the state is not from, it returns false and
	 * changes nothing, so of two racing calls only one wins a transition.
	 */
	private synchronized boolean changeState(int from, int to)
	{
		if (state != from) return false;
		state = to;
		return true;
	}

	/**
	 * stop() まで実行する。
	 */
	public void start()
	{
		start(-1);
	}

	/**
	 * steps ステップを実行して止まる。負の数なら stop() まで実行する。
	 */
	public void start(final long steps)
	{
		// A second start while running or stopping returns here without spawning a thread. A new
		// thread is created only after STOPPED becomes RUNNING, so at most one stepping thread
		// exists per instance.
		if (!changeState(STOPPED, RUNNING)) return;
		fireSimulationStarted();
		new Thread("ModelThread") {
			public void run()
			{
				runSteps(steps);
			}
		}.start();
	}

	private void runSteps(long steps)
	{
		try {
			// A world imported just before is opened on another thread.
			container.waitWorldOpened();
			if (container.getModel() == null) throw new ModelException("No world is open.");
			// The state is checked again before every step. A negative steps never ends the count;
			// start(3) runs three steps unless stop() comes first.
			for (long i = 0; getState() == RUNNING && (steps < 0 || i < steps); i++)
				container.getModel().getClock().step();
		} catch (Throwable t) {
			container.getPresentationContainer().showError("Simulation failed: " + t, t);
		}
		// If stop() already moved the state to STOPPING this transition fails, so the stopping
		// event fires once, not twice.
		if (changeState(RUNNING, STOPPING)) fireSimulationStopping();
		changeState(STOPPING, STOPPED);
		fireSimulationStopped();
	}

	/**
	 * 実行中のステップが終わったところで止める。
	 */
	public void stop()
	{
		if (changeState(RUNNING, STOPPING)) fireSimulationStopping();
	}

	public LimitedTimeRunSetting getLimitedRunSetting() { return limitedRunSetting; }
	public void setLimitedRunSetting(LimitedTimeRunSetting limitedRunSetting) { this.limitedRunSetting = limitedRunSetting; }

	public void addSimulationStateListener(SimulationStateListener l) { simulationStateListeners.add(l); }
	public void removeSimulationStateListener(SimulationStateListener l) { simulationStateListeners.remove(l); }

	protected void fireSimulationStarted()
	{
		for (Iterator i = simulationStateListeners.iterator(); i.hasNext(); )
			((SimulationStateListener)i.next()).simulationStarted(new SimulationStateEvent(this));
	}
	protected void fireSimulationStopping()
	{
		for (Iterator i = simulationStateListeners.iterator(); i.hasNext(); )
			((SimulationStateListener)i.next()).simulationStopping(new SimulationStateEvent(this));
	}
	protected void fireSimulationStopped()
	{
		for (Iterator i = simulationStateListeners.iterator(); i.hasNext(); )
			((SimulationStateListener)i.next()).simulationStopped(new SimulationStateEvent(this));
	}
}

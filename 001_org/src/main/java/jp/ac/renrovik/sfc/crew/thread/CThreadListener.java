/*
 * Callbacks a CThread invokes on each state change and on a loop failure.
 */
package jp.ac.renrovik.sfc.crew.thread;

import java.util.EventListener;

public interface CThreadListener extends EventListener {
	public void stateChanged(CThreadEvent event);
	public void exceptionOccured(CThreadEvent event);
}

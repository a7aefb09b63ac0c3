/*
 * Receives behavior notices: a transition starting, a state change, and the preparation for and
 * receipt of a time event.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventListener;

/**
 * ビヘイビアの変化を受け取るリスナー。
 */
public interface UpdateBehaviorListener
				extends EventListener
{
	public void transitionStarted(UpdateBehaviorEvent e);

	public void stateChanged(UpdateBehaviorEvent e);

	public void prepareTimeEventReceive(UpdateBehaviorEvent e);

	public void timeEventReceived(UpdateBehaviorEvent e);
}

/*
 * Decides whether a transition may fire for the given event; implementations must be serializable.
 */
package org.jalretra.besp.model.fmfw.behavior;

import java.io.Serializable;

/**
 * 遷移のガード条件。
 */
public interface GuardCondition
				extends Serializable
{
	public boolean isMatched(Event theEvent);
}

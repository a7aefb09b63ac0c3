/*
 * A single step run while a transition fires, before the behavior's state changes.
 */
package org.jalretra.besp.model.fmfw.behavior;

import java.io.Serializable;

/**
 * 遷移のときに実行されるアクション。
 */
public interface Action
				extends Serializable
{
	public void doAction();
}

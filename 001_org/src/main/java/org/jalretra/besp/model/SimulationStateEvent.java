/*
 * Carries only its source and is passed to each SimulationStateListener callback.
 */
package org.jalretra.besp.model;

import java.util.EventObject;

/**
 * シミュレーションの実行状態の変化の通知。ソースは ModelThread。
 */
public class SimulationStateEvent
extends EventObject
{
	public SimulationStateEvent(Object source)
	{
		super(source);
	}
}

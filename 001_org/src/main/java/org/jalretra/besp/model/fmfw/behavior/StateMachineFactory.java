/*
 * Creates state-machine parts: an initial state always named "Initial", composite states with a
 * given name, and blank transitions to be set up with their setters.
 */
package org.jalretra.besp.model.fmfw.behavior;

import java.io.Serializable;

/**
 * ビヘイビアの状態機械の部品を生成する。
 */
public class StateMachineFactory
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	public State createInitialState()
	{
		return new State("Initial");
	}

	public CompositeState createCompositeState(String name)
	{
		return new CompositeState(name);
	}

	public Transition createTransition()
	{
		return new Transition();
	}
}

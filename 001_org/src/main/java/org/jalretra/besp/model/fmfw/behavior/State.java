/*
 * Holds a named state and its outgoing transitions, and picks the first transition that can fire
 * for a given search. Transitions attach themselves here through Transition.setSourceState, which
 * calls addTransition.
 */
package org.jalretra.besp.model.fmfw.behavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 状態。出ていく遷移を、ソースに設定された順に保持する。
 */
public class State
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * Filled only by Transition.setSourceState; the order here decides which of several enabled
	 * transitions wins.
	 */
	private List transitions = new ArrayList();

	public State(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	void addTransition(Transition transition)
	{
		transitions.add(transition);
	}

	/**
	 * 取ることのできる最初の遷移。byEvent のときはイベントで起こる遷移、
	 * そうでなければイベントをもたない遷移から探す。なければ null。
	 */
	Transition getEnabledTransition(Event event, boolean byEvent)
	{
		for (Iterator i = transitions.iterator(); i.hasNext(); )
		{
			Transition transition = (Transition)i.next();
			// The first match is returned at once, so later transitions are not asked, and their
			// guards are not evaluated.
			if (transition.isEnabled(event, byEvent))
			{
				return transition;
			}
		}
		return null;
	}

	public String toString()
	{
		return name;
	}
}

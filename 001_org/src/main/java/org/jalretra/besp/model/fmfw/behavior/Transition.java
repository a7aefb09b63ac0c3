/*
 * One edge of a state machine: an optional event class, an optional guard and ordered actions,
 * between a source and a target state. Setting the source registers the edge with that state, so
 * State.getEnabledTransition can test it with isEnabled. doActions runs the actions in the order
 * they were added.
 */
package org.jalretra.besp.model.fmfw.behavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 状態遷移。イベントのクラス、ガード条件、アクションの列をもつ。
 * イベントのクラスをもたない遷移は、イベントでは起こらない。
 */
public class Transition
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Event class that triggers this transition; null means it can pass only in the search with
	 * byEvent false.
	 */
	private Class event = null;

	private GuardCondition guardCondition = null;

	private List actions = new ArrayList();

	private State sourceState = null;

	private State targetState = null;

	public void setEvent(Class event)
	{
		this.event = event;
	}

	public void setGuardCondition(GuardCondition guardCondition)
	{
		this.guardCondition = guardCondition;
	}

	/**
	 * アクションは加えた順に実行される。
	 */
	public void addAction(Action action)
	{
		actions.add(action);
	}

	public void setSourceState(State sourceState)
	{
		this.sourceState = sourceState;
		// The transition becomes reachable only through this call, since it is what puts it into
		// the source state's list.
		sourceState.addTransition(this);
	}

	public State getTargetState()
	{
		return targetState;
	}

	public void setTargetState(State targetState)
	{
		this.targetState = targetState;
	}

	boolean isEnabled(Event theEvent, boolean byEvent)
	{
		// With byEvent, the event must be an instance of the set class, so subclass events also
		// match; without byEvent, only event-less transitions pass. E.g. event class set, byEvent
		// false gives false.
		if (byEvent ? (event == null || !event.isInstance(theEvent)) : event != null)
		{
			return false;
		}
		// A missing guard always passes; otherwise the guard decides with the same event object.
		return (guardCondition == null || guardCondition.isMatched(theEvent));
	}

	void doActions()
	{
		// Runs in the order added; an exception from one action skips the rest.
		for (Iterator i = actions.iterator(); i.hasNext(); )
		{
			((Action)i.next()).doAction();
		}
	}

	public String toString()
	{
		return sourceState + " -> " + targetState + " " + actions;
	}
}

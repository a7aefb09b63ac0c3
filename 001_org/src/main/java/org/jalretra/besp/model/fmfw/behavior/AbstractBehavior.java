/*
 * Base for behaviors run by a state machine that subclasses build with setInitialState and
 * addState inside initializeStateMachine. Agent calls initializeBehavior, then start, which enters
 * the initial state and follows any eventless transitions. During each receiveEvent the event sits
 * in currentEvent, so actions can read what arrived and reply on the same channel. Firing a
 * transition runs its actions, then moves currentState, with update notices on either side. Sends
 * go through relation channels and are delivered later by the clock.
 */
package org.jalretra.besp.model.fmfw.behavior;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.Behavior;
import org.jalretra.besp.model.fmfw.BehaviorType;
import org.jalretra.besp.model.fmfw.ChannelEvent;
import org.jalretra.besp.model.fmfw.Goods;
import org.jalretra.besp.model.fmfw.Information;
import org.jalretra.besp.model.fmfw.Relation;
import org.jalretra.besp.model.fmfw.RelationType;
import org.jalretra.besp.model.fmfw.TimeEvent;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.model.fmfw.update.UpdateBehaviorEvent;
import org.jalretra.besp.presentation.UpdateEventManager;

/**
 * 状態機械で動くビヘイビアの基底クラス。<br>
 * イベントをひとつずつ処理する。現在の状態から出る遷移のうち、イベントがそのイベントクラスの
 * インスタンスでガード条件を満たす最初のものを取り、アクションを順に実行して遷移先に入る。
 * 続いて、イベントをもたずガード条件を満たす遷移があるかぎり、それも取る。
 * どの遷移も取らないイベントは捨てられる。
 */
public abstract class AbstractBehavior
				implements Behavior
{
	private static final long serialVersionUID = 1L;

	/**
	 * for log4J (Loggerのtransient性に注意)
	 */
	private static final Logger logger = Logger.getLogger(AbstractBehavior.class.getName());

	private Agent agent = null;

	private BehaviorType type = null;

	private StateMachineFactory stateMachine = new StateMachineFactory();

	private State initialState = null;

	private List states = new ArrayList();

	private State currentState = null;

	/**
	 * 処理中のイベント。イベントの処理の外では null。
	 */
	private transient Event currentEvent = null;

	/**
	 * ビヘイビアの初期化。状態機械より先に呼ばれる。
	 */
	protected abstract void initialize();

	protected abstract void terminate();

	/**
	 * 状態と遷移を組み立てる。
	 */
	protected abstract void initializeStateMachine();

	public void initializeBehavior(Agent agent, BehaviorType type)
	{
		this.agent = agent;
		this.type = type;
		// initialize runs first, so fields it sets are ready when the state machine is built.
		initialize();
		initializeStateMachine();
	}

	public void start()
	{
		// start must precede any receiveEvent, since transitions are looked up from currentState.
		currentState = initialState;
		// With a null event, only transitions that need no event can fire here.
		takeEventlessTransitions(null);
	}

	public void terminateBehavior()
	{
		terminate();
	}

	public void receiveEvent(Event event)
	{
		boolean timeEvent = (event instanceof TimeEvent);
		if (timeEvent)
		{
			// Only time events are wrapped in prepare and received notices; channel events are
			// not.
			getUpdateEventManager().prepareTimeEventReceive(new UpdateBehaviorEvent(this));
		}
		// Set before the lookup, so guards and actions can reach the event through the getters
		// below.
		currentEvent = event;
		try
		{
			// The flag is true for the event's own lookup, and false in the follow-up loop in
			// takeEventlessTransitions.
			Transition transition = currentState.getEnabledTransition(event, true);
			if (transition != null)
			{
				fireTransition(transition);
				takeEventlessTransitions(event);
			}
			else
			{
				// An event with no transition changes nothing and is only logged at debug level.
				logger.debug("event dropped: " + event + " in " + currentState + " " + this);
			}
		}
		finally
		{
			// Cleared even if an action throws, so later calls outside handling see no stale
			// event.
			currentEvent = null;
		}
		if (timeEvent)
		{
			getUpdateEventManager().timeEventReceived(new UpdateBehaviorEvent(this));
		}
	}

	private void takeEventlessTransitions(Event event)
	{
		Transition transition = null;
		// Repeats until the reached state has no enabled transition, so several states can be
		// passed in one call.
		while ((transition = currentState.getEnabledTransition(event, false)) != null)
		{
			fireTransition(transition);
		}
	}

	private void fireTransition(Transition transition)
	{
		getUpdateEventManager().transitionStarted(new UpdateBehaviorEvent(this));
		// Actions run before currentState moves, so during them getCurrentState still returns the
		// source state.
		transition.doActions();
		currentState = transition.getTargetState();
		getUpdateEventManager().stateChanged(new UpdateBehaviorEvent(this));
	}

	/****************************************************************************/
	// State machine
	/****************************************************************************/
	protected StateMachineFactory getStateMachine()
	{
		return stateMachine;
	}

	protected void setInitialState(State state)
	{
		initialState = state;
	}

	protected void addState(State state)
	{
		states.add(state);
	}

	public State getCurrentState()
	{
		return currentState;
	}

	/****************************************************************************/
	// Sending and receiving
	/****************************************************************************/
	/**
	 * 指定した型(サブタイプを含む)のリレーションの先にいる、指定した型(サブタイプを含む)の
	 * すべてのビヘイビアに情報を送り、送った数を返す。recursive のときはリレーションの
	 * サブタイプも含める。
	 */
	protected int sendInformation(RelationType relationType, BehaviorType behaviorType, Information information, boolean recursive)
	{
		// recursive chooses getRelationsRecursively; otherwise only getRelations is used.
		Collection relations = (recursive ? agent.getRelationsRecursively(relationType) : agent.getRelations(relationType));
		int count = 0;
		for (Iterator i = relations.iterator(); i.hasNext(); )
		{
			Relation relation = (Relation)i.next();
			for (Iterator j = relation.getTarget().getBehaviors(behaviorType).iterator(); j.hasNext(); )
			{
				Behavior target = (Behavior)j.next();
				// Each target opens or reuses a channel with this behavior. The count is per
				// target behavior: two relations with three matching behaviors in total return 3.
				relation.getChannel(this, target).send(this, null, information);
				count++;
			}
		}
		return count;
	}

	/**
	 * リレーションの先にいる、指定した型のビヘイビアのひとつに財を送る。
	 */
	protected void sendGoods(Relation relation, BehaviorType behaviorType, Goods goods)
	{
		List targets = relation.getTarget().getBehaviors(behaviorType);
		if (targets.isEmpty())
		{
			// Thrown before anything is sent when the target agent has no matching behavior.
			throw new ModelException("No behavior of " + behaviorType + " on " + relation.getTarget());
		}
		// Only the first matching behavior in attach order gets the goods.
		Behavior target = (Behavior)targets.get(0);
		relation.getChannel(this, target).send(this, goods, null);
	}

	/**
	 * 処理中のイベントが届いたチャネルで、送り手に財を返す。
	 */
	protected void sendGoods(Goods goods)
	{
		((ChannelEvent)currentEvent).getChannel().send(this, goods, null);
	}

	/**
	 * 処理中のイベントで届いた財。財でなければ null。
	 */
	public Goods getReceivedGoods()
	{
		// Null outside event handling or while handling a time event.
		return (currentEvent instanceof ChannelEvent ? ((ChannelEvent)currentEvent).getReceivedGoods() : null);
	}

	/**
	 * 処理中のイベントで届いた情報。財のときはその付帯的情報。
	 */
	public Information getReceivedInformation()
	{
		// Null outside event handling or for a time event; for goods it returns the attachment.
		return (currentEvent instanceof ChannelEvent ? ((ChannelEvent)currentEvent).getReceivedInformation() : null);
	}

	/****************************************************************************/
	public Agent getAgent()
	{
		return agent;
	}

	public BehaviorType getType()
	{
		return type;
	}

	public World getWorld()
	{
		return agent.getWorld();
	}

	private UpdateEventManager getUpdateEventManager()
	{
		return UpdateEventManager.get(getWorld());
	}
}

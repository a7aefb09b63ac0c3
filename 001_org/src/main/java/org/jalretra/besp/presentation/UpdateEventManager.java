/*
 * Fans model notifications out to presentation listeners: it implements every update listener
 * interface and forwards each call to every listener registered for that kind, in registration
 * order. Each of the six kinds has its own list with add and remove methods. Listeners run on
 * whatever thread delivered the notification; nothing here switches to the Swing thread.
 */
package org.jalretra.besp.presentation;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.model.fmfw.update.UpdateWorldEvent;
import org.jalretra.besp.model.fmfw.update.UpdateWorldListener;
import org.jalretra.besp.model.fmfw.update.UpdateAgentEvent;
import org.jalretra.besp.model.fmfw.update.UpdateAgentListener;
import org.jalretra.besp.model.fmfw.update.UpdateBehaviorEvent;
import org.jalretra.besp.model.fmfw.update.UpdateBehaviorListener;
import org.jalretra.besp.model.fmfw.update.UpdateChannelEvent;
import org.jalretra.besp.model.fmfw.update.UpdateChannelListener;
import org.jalretra.besp.model.fmfw.update.UpdateRelationEvent;
import org.jalretra.besp.model.fmfw.update.UpdateRelationListener;
import org.jalretra.besp.model.fmfw.update.UpdateClockEvent;
import org.jalretra.besp.model.fmfw.update.UpdateClockListener;

/**
 * モデルからの更新通知を受け取り、登録されたリスナーに渡す。リスナーはモデルのスレッドで呼ばれる。
 */
public class UpdateEventManager
	implements UpdateWorldListener,
			   UpdateAgentListener,
			   UpdateBehaviorListener,
			   UpdateChannelListener,
			   UpdateRelationListener,
			   UpdateClockListener
{
	/**
	 * プレゼンテーションコンテナのないワールドの通知を捨てるためのマネージャ
	 */
	private static final UpdateEventManager NONE = new UpdateEventManager();

	/**
	 * ワールドの通知先。コンテナがなければリスナーのいないマネージャ。
	 */
	public static UpdateEventManager get(World world)
	{
		// A null world and a world without a presentation container both yield NONE, so model code
		// can notify without null checks.
		PresentationContainer container = (world == null ? null : world.getPresentationContainer());
		// NONE is one shared instance that starts with no listeners, so notices sent to it are
		// dropped.
		return (container == null ? NONE : container.getUpdateEventManager());
	}

	/**
	 * Copy-on-write lists: dispatch iterates a snapshot, so a listener may add or remove listeners
	 * during a callback, and another thread may register while the model dispatches, without
	 * ConcurrentModificationException. A change made mid-dispatch takes effect from the next
	 * notification.
	 */
	private List worldListeners = new CopyOnWriteArrayList();
	/**
	 * Adding the same listener twice makes it get each notice twice; remove takes out only its
	 * first occurrence.
	 */
	public void addUpdateWorldListener(UpdateWorldListener l) { worldListeners.add(l); }
	public void removeUpdateWorldListener(UpdateWorldListener l) { worldListeners.remove(l); }
	public void agentCreated(UpdateWorldEvent e)
	{
		// Nothing is caught: an exception from one listener stops the loop, so later listeners
		// miss this notice and the exception reaches the notifier.
		for (Iterator i = worldListeners.iterator(); i.hasNext(); ) ((UpdateWorldListener)i.next()).agentCreated(e);
	}
	public void agentDestroyed(UpdateWorldEvent e)
	{
		for (Iterator i = worldListeners.iterator(); i.hasNext(); ) ((UpdateWorldListener)i.next()).agentDestroyed(e);
	}
	public void goodsCreated(UpdateWorldEvent e)
	{
		for (Iterator i = worldListeners.iterator(); i.hasNext(); ) ((UpdateWorldListener)i.next()).goodsCreated(e);
	}
	public void goodsConsumed(UpdateWorldEvent e)
	{
		for (Iterator i = worldListeners.iterator(); i.hasNext(); ) ((UpdateWorldListener)i.next()).goodsConsumed(e);
	}

	/**
	 * Agent-change listeners; the same snapshot, ordering and exception rules as the world
	 * listeners apply.
	 */
	private List agentListeners = new CopyOnWriteArrayList();
	public void addUpdateAgentListener(UpdateAgentListener l) { agentListeners.add(l); }
	public void removeUpdateAgentListener(UpdateAgentListener l) { agentListeners.remove(l); }
	public void behaviorAdded(UpdateAgentEvent e)
	{
		for (Iterator i = agentListeners.iterator(); i.hasNext(); ) ((UpdateAgentListener)i.next()).behaviorAdded(e);
	}
	public void behaviorRemoved(UpdateAgentEvent e)
	{
		for (Iterator i = agentListeners.iterator(); i.hasNext(); ) ((UpdateAgentListener)i.next()).behaviorRemoved(e);
	}
	public void goodsAdded(UpdateAgentEvent e)
	{
		for (Iterator i = agentListeners.iterator(); i.hasNext(); ) ((UpdateAgentListener)i.next()).goodsAdded(e);
	}
	public void goodsRemoved(UpdateAgentEvent e)
	{
		for (Iterator i = agentListeners.iterator(); i.hasNext(); ) ((UpdateAgentListener)i.next()).goodsRemoved(e);
	}
	public void informationAdded(UpdateAgentEvent e)
	{
		for (Iterator i = agentListeners.iterator(); i.hasNext(); ) ((UpdateAgentListener)i.next()).informationAdded(e);
	}
	public void informationRemoved(UpdateAgentEvent e)
	{
		for (Iterator i = agentListeners.iterator(); i.hasNext(); ) ((UpdateAgentListener)i.next()).informationRemoved(e);
	}
	public void relationAdded(UpdateAgentEvent e)
	{
		for (Iterator i = agentListeners.iterator(); i.hasNext(); ) ((UpdateAgentListener)i.next()).relationAdded(e);
	}
	public void relationRemoved(UpdateAgentEvent e)
	{
		for (Iterator i = agentListeners.iterator(); i.hasNext(); ) ((UpdateAgentListener)i.next()).relationRemoved(e);
	}

	/**
	 * Behavior listeners, for transition, state and time-event notices.
	 */
	private List behaviorListeners = new CopyOnWriteArrayList();
	public void addUpdateBehaviorListener(UpdateBehaviorListener l) { behaviorListeners.add(l); }
	public void removeUpdateBehaviorListener(UpdateBehaviorListener l) { behaviorListeners.remove(l); }
	public void transitionStarted(UpdateBehaviorEvent e)
	{
		for (Iterator i = behaviorListeners.iterator(); i.hasNext(); ) ((UpdateBehaviorListener)i.next()).transitionStarted(e);
	}
	public void stateChanged(UpdateBehaviorEvent e)
	{
		for (Iterator i = behaviorListeners.iterator(); i.hasNext(); ) ((UpdateBehaviorListener)i.next()).stateChanged(e);
	}
	public void prepareTimeEventReceive(UpdateBehaviorEvent e)
	{
		for (Iterator i = behaviorListeners.iterator(); i.hasNext(); ) ((UpdateBehaviorListener)i.next()).prepareTimeEventReceive(e);
	}
	public void timeEventReceived(UpdateBehaviorEvent e)
	{
		for (Iterator i = behaviorListeners.iterator(); i.hasNext(); ) ((UpdateBehaviorListener)i.next()).timeEventReceived(e);
	}

	/**
	 * Channel listeners, for goods sent and received.
	 */
	private List channelListeners = new CopyOnWriteArrayList();
	public void addUpdateChannelListener(UpdateChannelListener l) { channelListeners.add(l); }
	public void removeUpdateChannelListener(UpdateChannelListener l) { channelListeners.remove(l); }
	public void goodsSent(UpdateChannelEvent e)
	{
		for (Iterator i = channelListeners.iterator(); i.hasNext(); ) ((UpdateChannelListener)i.next()).goodsSent(e);
	}
	public void goodsReceive(UpdateChannelEvent e)
	{
		for (Iterator i = channelListeners.iterator(); i.hasNext(); ) ((UpdateChannelListener)i.next()).goodsReceive(e);
	}

	/**
	 * Relation listeners, for channels opening and closing.
	 */
	private List relationListeners = new CopyOnWriteArrayList();
	public void addUpdateRelationListener(UpdateRelationListener l) { relationListeners.add(l); }
	public void removeUpdateRelationListener(UpdateRelationListener l) { relationListeners.remove(l); }
	public void channelOpened(UpdateRelationEvent e)
	{
		for (Iterator i = relationListeners.iterator(); i.hasNext(); ) ((UpdateRelationListener)i.next()).channelOpened(e);
	}
	public void channelClosed(UpdateRelationEvent e)
	{
		for (Iterator i = relationListeners.iterator(); i.hasNext(); ) ((UpdateRelationListener)i.next()).channelClosed(e);
	}

	/**
	 * Clock listeners, called once per clock advance notice.
	 */
	private List clockListeners = new CopyOnWriteArrayList();
	public void addUpdateClockListener(UpdateClockListener l) { clockListeners.add(l); }
	public void removeUpdateClockListener(UpdateClockListener l) { clockListeners.remove(l); }
	public void clockGained(UpdateClockEvent e)
	{
		for (Iterator i = clockListeners.iterator(); i.hasNext(); ) ((UpdateClockListener)i.next()).clockGained(e);
	}
}

/*
 * Subclasses define advance(); step() runs one tick holding the world's monitor. It advances time,
 * then hands one shared TimeEvent to the behaviors of every agent, by descending priority. Finally
 * it drains the queued channel events in the order they were posted. The clock-gained notice goes
 * out after the lock is released.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

import org.jalretra.besp.model.fmfw.update.UpdateChannelEvent;
import org.jalretra.besp.model.fmfw.update.UpdateClockEvent;
import org.jalretra.besp.presentation.UpdateEventManager;

/**
 * Simulation時間のクロック。1ステップごとに時間を進め、エージェントにタイムイベントを送り、
 * それによって送られたイベントをすべて配送する。
 */
public abstract class Clock
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	private World world = null;

	/**
	 * 配送待ちのチャネルイベント。ステップの間は空である。
	 */
	private transient LinkedList events = null;

	public World getWorld()
	{
		return world;
	}

	public void setWorld(World world)
	{
		this.world = world;
	}

	/**
	 * 時間をひとつ進める。
	 */
	protected abstract void advance();

	/**
	 * 1ステップを実行する。タイムイベントは優先度の高い型のエージェントから順に、
	 * 続いて配送待ちのイベントを送られた順に、なくなるまで配送する。
	 */
	public void step()
	{
		// The world's lock keeps a save from writing the world in the middle of a step.
		synchronized (world)
		{
			advance();
			TimeEvent timeEvent = new TimeEvent(this);
			// Each priority scans all agents: with priorities 5 and 1, agents at 5 get the event
			// first, and each agent's behaviors run in attach order.
			for (Iterator p = world.getModelContainer().getOrderdPriorities().iterator(); p.hasNext(); )
			{
				int priority = ((Integer)p.next()).intValue();
				for (Iterator i = world.getAllAgents().iterator(); i.hasNext(); )
				{
					Agent agent = (Agent)i.next();
					if (world.getPriority(agent.getType()) == priority)
					{
						for (Iterator j = agent.getBehaviors().iterator(); j.hasNext(); )
						{
							((Behavior)j.next()).receiveEvent(timeEvent);
						}
					}
				}
			}
			// The queue is checked again on every pass, so events posted by receivers are also
			// delivered before the step ends.
			while (!getEvents().isEmpty())
			{
				ChannelEvent event = (ChannelEvent)getEvents().removeFirst();
				if (event.getReceivedGoods() != null)
				{
					UpdateEventManager.get(world).goodsReceive(new UpdateChannelEvent(event.getChannel(), event.getReceivedGoods(), event.getSenderBehavior()));
				}
				event.getReceiverBehavior().receiveEvent(event);
			}
		}
		// Fired outside the synchronized block, so listeners do not run with the world locked.
		UpdateEventManager.get(world).clockGained(new UpdateClockEvent(this));
	}

	/**
	 * チャネルイベントを配送待ちに加える。
	 */
	void post(ChannelEvent event)
	{
		// Package-private; used by Channel.send. A post made outside a step waits for the next
		// step's drain.
		getEvents().add(event);
	}

	private LinkedList getEvents()
	{
		// The field is transient, so it is null after deserialization and is created again here.
		if (events == null)
		{
			events = new LinkedList();
		}
		return events;
	}
}

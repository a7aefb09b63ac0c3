/*
 * A two-ended link between behaviors inside a relation. Sending reports goods at once and queues a
 * ChannelEvent on the world's clock, which delivers it later during step.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;

import org.jalretra.besp.model.fmfw.update.UpdateChannelEvent;
import org.jalretra.besp.presentation.UpdateEventManager;

/**
 * リレーション上の、ふたつのビヘイビアを結ぶ通信路。
 */
public class Channel
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Relation parentRelation = null;

	private Behavior behaviorA = null;

	private Behavior behaviorB = null;

	public Channel(Relation parentRelation, Behavior behaviorA, Behavior behaviorB)
	{
		this.parentRelation = parentRelation;
		this.behaviorA = behaviorA;
		this.behaviorB = behaviorB;
	}

	public Relation getParentRelation()
	{
		return parentRelation;
	}

	public Behavior getBehaviorA()
	{
		return behaviorA;
	}

	public Behavior getBehaviorB()
	{
		return behaviorB;
	}

	/**
	 * 一方の端のビヘイビアに対して、もう一方の端を返す。
	 */
	public Behavior getOpposite(Behavior behavior)
	{
		// A gets B, and any other behavior, even one not on this channel, gets A.
		return (behavior == behaviorA ? behaviorB : behaviorA);
	}

	/**
	 * sender から反対の端へ、財か情報を送る。届くのは送り手のアクションが終わった後、
	 * ワールドのクロックが順に配送するときである。
	 */
	public void send(Behavior sender, Goods goods, Information information)
	{
		// The world comes from the relation's source agent, so both directions use that world's
		// clock queue.
		World world = parentRelation.getSource().getWorld();
		if (goods != null)
		{
			UpdateEventManager.get(world).goodsSent(new UpdateChannelEvent(this, goods, sender));
		}
		// Goods and information travel in one event. The receiver sees the separately passed
		// information only when goods is null.
		world.getClock().post(new ChannelEvent(this, sender, goods, information));
	}
}

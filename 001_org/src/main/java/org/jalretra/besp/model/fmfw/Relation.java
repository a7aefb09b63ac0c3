/*
 * A typed link from a source agent to a target agent that owns its channels. A channel is opened
 * lazily on first use by a behavior pair, and all are closed when the agent removes the relation.
 * Opening and closing are reported to the UpdateEventManager of the source agent's world.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jalretra.besp.model.fmfw.update.UpdateRelationEvent;
import org.jalretra.besp.presentation.UpdateEventManager;

/**
 * source エージェントから target エージェントへの、型をもつリレーション。
 * 両端のビヘイビア間の通信は、このリレーションのチャネルを通る。
 */
public class Relation
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	private RelationType type = null;

	private Agent source = null;

	private Agent target = null;

	/**
	 * 開かれているチャネル
	 */
	private List channels = new ArrayList();

	public Relation(RelationType type, Agent source, Agent target)
	{
		this.type = type;
		this.source = source;
		this.target = target;
	}

	public RelationType getType()
	{
		return type;
	}

	public Agent getSource()
	{
		return source;
	}

	public Agent getTarget()
	{
		return target;
	}

	public List getChannels()
	{
		// A copy, so callers cannot change the open set.
		return new ArrayList(channels);
	}

	/**
	 * ふたつのビヘイビアの間のチャネルを返す。はじめて使うときに開く。
	 */
	public Channel getChannel(Behavior behaviorA, Behavior behaviorB)
	{
		for (Iterator i = channels.iterator(); i.hasNext(); )
		{
			Channel channel = (Channel)i.next();
			// Matching in both directions makes (A,B) and (B,A) one channel, so a reply from the
			// receiver reuses the sender's channel.
			if (channel.getOpposite(behaviorA) == behaviorB && channel.getOpposite(behaviorB) == behaviorA)
			{
				return channel;
			}
		}
		Channel channel = new Channel(this, behaviorA, behaviorB);
		channels.add(channel);
		// Reported through the source agent's world, as every notice here is.
		UpdateEventManager.get(source.getWorld()).channelOpened(new UpdateRelationEvent(this, channel));
		return channel;
	}

	/**
	 * すべてのチャネルを閉じる。
	 */
	void closeChannels()
	{
		// Iterates a copy so removing from channels inside the loop is allowed. One closed notice
		// goes out per channel.
		for (Iterator i = getChannels().iterator(); i.hasNext(); )
		{
			Channel channel = (Channel)i.next();
			channels.remove(channel);
			UpdateEventManager.get(source.getWorld()).channelClosed(new UpdateRelationEvent(this, channel));
		}
	}

	public String toString()
	{
		return type.getName() + "(" + source + " -> " + target + ")";
	}
}

/*
 * Reports a channel opening or closing on a relation: the relation is the source and getChannel
 * gives the channel affected.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventObject;

import org.jalretra.besp.model.fmfw.Channel;

/**
 * リレーション上のチャネルが開いた・閉じたことの通知。ソースはリレーション。
 */
public class UpdateRelationEvent
				extends EventObject
{
	private Channel channel = null;

	public UpdateRelationEvent(Object source, Channel channel)
	{
		super(source);
		this.channel = channel;
	}

	public Channel getChannel()
	{
		return channel;
	}
}

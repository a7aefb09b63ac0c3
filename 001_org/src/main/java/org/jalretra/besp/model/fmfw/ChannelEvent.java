/*
 * A queued message from one channel end to the other, holding the sender and either goods or
 * information.
 */
package org.jalretra.besp.model.fmfw;

import java.util.EventObject;

import org.jalretra.besp.model.fmfw.behavior.Event;

/**
 * チャネルを通って届いた財または情報のイベント。ソースはチャネル。
 */
public class ChannelEvent
                extends EventObject
                implements Event
{
	private Behavior sender = null;

	private Goods goods = null;

	private Information information = null;

	public ChannelEvent(Channel channel, Behavior sender, Goods goods, Information information)
	{
		super(channel);
		this.sender = sender;
		this.goods = goods;
		this.information = information;
	}

	public Channel getChannel()
	{
		return (Channel)getSource();
	}

	public Behavior getSenderBehavior()
	{
		return sender;
	}

	public Behavior getReceiverBehavior()
	{
		// The receiver is derived rather than stored: a send by B on channel (A,B) arrives at A.
		return getChannel().getOpposite(sender);
	}

	/**
	 * 届いた財。情報のときは null。
	 */
	public Goods getReceivedGoods()
	{
		return goods;
	}

	/**
	 * 届いた情報。財のときはその付帯的情報。
	 */
	public Information getReceivedInformation()
	{
		// When goods is present, its attachment is returned and any separately passed information
		// is ignored.
		return (goods != null ? goods.getAttachment() : information);
	}
}

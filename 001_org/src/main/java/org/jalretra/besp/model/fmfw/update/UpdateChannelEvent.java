/*
 * Reports goods passing through a channel: the channel is the source, and the event also holds the
 * goods and the behavior that sent them, both fixed at construction and read through getters.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventObject;

import org.jalretra.besp.model.fmfw.Behavior;
import org.jalretra.besp.model.fmfw.Goods;

/**
 * チャネルを通る財の通知。ソースはチャネル。
 */
public class UpdateChannelEvent
				extends EventObject
{
	private Goods goods = null;

	private Behavior sourceBehavior = null;

	public UpdateChannelEvent(Object source, Goods goods, Behavior sourceBehavior)
	{
		super(source);
		this.goods = goods;
		this.sourceBehavior = sourceBehavior;
	}

	public Goods getGoods()
	{
		return goods;
	}

	/**
	 * 財を送ったビヘイビア
	 */
	public Behavior getSourceBehavior()
	{
		return sourceBehavior;
	}
}

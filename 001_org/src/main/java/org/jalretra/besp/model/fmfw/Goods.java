/*
 * A quantity of one goods type. It may carry an Information attachment, which a receiver reads in
 * place of separate information.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;

/**
 * 財。型と数量をもち、付帯的情報(attachment)を添えて送ることができる。
 */
public class Goods
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	private GoodsType type = null;

	private GoodsQuantity quantity = null;

	private Information attachment = null;

	private World world = null;

	/**
	 * コンストラクタ. World.createGoods から呼ばれる。
	 */
	public Goods(GoodsType type, double quantity)
	{
		this.type = type;
		// Routed through setQuantity, so the quantity is always a GoodsQuantity object.
		setQuantity(quantity);
	}

	public GoodsType getType()
	{
		return type;
	}

	public GoodsQuantity getGoodsQuantity()
	{
		return quantity;
	}

	void setQuantity(double value)
	{
		// Replaces the quantity object rather than changing it, so values read earlier stay as
		// they were. Being package-private, only this package changes amounts.
		quantity = new GoodsQuantity(value);
	}

	public Information getAttachment()
	{
		return attachment;
	}

	public void setAttachment(Information attachment)
	{
		this.attachment = attachment;
	}

	public boolean hasAttachment()
	{
		return attachment != null;
	}

	public void setWorld(World world)
	{
		this.world = world;
	}

	public String toString()
	{
		// Gives the type name and amount, such as "name:2.5".
		return type.getName() + ":" + quantity;
	}
}

/*
 * An immutable double amount; any change means a new instance.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;

/**
 * 財の数量。
 */
public class GoodsQuantity
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	private double value = 0.0;

	public GoodsQuantity(double value)
	{
		this.value = value;
	}

	public double getValue()
	{
		return value;
	}

	/**
	 * 小数部を切り捨てた値。
	 */
	public int getValueAsInt()
	{
		// The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
		return (int)value;
	}

	public String toString()
	{
		return Double.toString(value);
	}
}

/*
 * A named generator returning ints from zero up to, but not including, range.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;

/**
 * 名前をもつ乱数発生器。
 */
public interface RandomNumberGenerator
				extends Serializable
{
	public String getName();

	/**
	 * 0 以上 range 未満の整数を返す。
	 */
	public int generate(int range);
}

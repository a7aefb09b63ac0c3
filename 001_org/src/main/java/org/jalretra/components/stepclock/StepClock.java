/*
 * Counts how many times the clock has advanced. getStep returns that count, which the trade
 * collector records in each row.
 */
package org.jalretra.components.stepclock;

import org.jalretra.besp.model.fmfw.Clock;

/**
 * ステップ数を数えるクロック。
 */
public class StepClock
				extends Clock
{
	private static final long serialVersionUID = 1L;

	private long step = 0;

	protected void advance()
	{
		step++;
	}

	/**
	 * これまでに進んだステップ数
	 */
	public long getStep()
	{
		return step;
	}
}

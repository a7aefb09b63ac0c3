/*
 * Carries only the clock as source, as a notice that the clock advanced.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventObject;

/**
 * クロックが進んだことの通知。ソースはクロック。
 */
public class UpdateClockEvent
				extends EventObject
{
	public UpdateClockEvent(Object source)
	{
		super(source);
	}
}

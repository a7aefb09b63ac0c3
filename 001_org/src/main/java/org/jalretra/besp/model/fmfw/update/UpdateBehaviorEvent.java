/*
 * Carries only the behavior as source; which listener method is called says what happened.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventObject;

/**
 * ビヘイビアの変化の通知。ソースはビヘイビア。
 */
public class UpdateBehaviorEvent
				extends EventObject
{
	public UpdateBehaviorEvent(Object source)
	{
		super(source);
	}
}

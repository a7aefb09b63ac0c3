/*
 * Carries the agent as source and the single added or removed item as getObject, for
 * UpdateAgentListener calls.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventObject;

/**
 * エージェントの変化の通知。ソースはエージェント、対象は加わった・除かれたビヘイビア、財、情報、リレーション。
 */
public class UpdateAgentEvent
				extends EventObject
{
	private Object object = null;

	public UpdateAgentEvent(Object source, Object object)
	{
		super(source);
		this.object = object;
	}

	public Object getObject()
	{
		return object;
	}
}

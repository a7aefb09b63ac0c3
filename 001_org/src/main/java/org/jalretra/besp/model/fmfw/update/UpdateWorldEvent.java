/*
 * Carries the world as source and, as getObject, the agent or goods that was created or removed.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventObject;

/**
 * World の変化の通知。ソースは World、対象は生成・消滅したエージェントや財。
 */
public class UpdateWorldEvent
				extends EventObject
{
	private Object object = null;

	public UpdateWorldEvent(Object source, Object object)
	{
		super(source);
		this.object = object;
	}

	public Object getObject()
	{
		return object;
	}
}

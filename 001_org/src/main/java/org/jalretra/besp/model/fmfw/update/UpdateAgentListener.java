/*
 * Receives agent changes as add/remove pairs for behaviors, goods, information and relations; each
 * call gets an UpdateAgentEvent whose object is the item that changed.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventListener;

/**
 * エージェントの変化を受け取るリスナー。
 */
public interface UpdateAgentListener
				extends EventListener
{
	public void behaviorAdded(UpdateAgentEvent e);

	public void behaviorRemoved(UpdateAgentEvent e);

	public void goodsAdded(UpdateAgentEvent e);

	public void goodsRemoved(UpdateAgentEvent e);

	public void informationAdded(UpdateAgentEvent e);

	public void informationRemoved(UpdateAgentEvent e);

	public void relationAdded(UpdateAgentEvent e);

	public void relationRemoved(UpdateAgentEvent e);
}

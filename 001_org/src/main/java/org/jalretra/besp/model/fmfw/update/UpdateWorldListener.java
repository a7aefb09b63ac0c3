/*
 * Receives world notices of agents created and destroyed and of goods created and consumed.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventListener;

/**
 * World の変化を受け取るリスナー。
 */
public interface UpdateWorldListener
				extends EventListener
{
	public void agentCreated(UpdateWorldEvent e);

	public void agentDestroyed(UpdateWorldEvent e);

	public void goodsCreated(UpdateWorldEvent e);

	public void goodsConsumed(UpdateWorldEvent e);
}

/*
 * Receives channel open and close notices, each carrying the relation and its channel.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventListener;

/**
 * チャネルの開閉を受け取るリスナー。
 */
public interface UpdateRelationListener
				extends EventListener
{
	public void channelOpened(UpdateRelationEvent e);

	public void channelClosed(UpdateRelationEvent e);
}

/*
 * Receives notices of goods sent into and received from a channel.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventListener;

/**
 * チャネルを通る財を受け取るリスナー。
 */
public interface UpdateChannelListener
				extends EventListener
{
	public void goodsSent(UpdateChannelEvent e);

	public void goodsReceive(UpdateChannelEvent e);
}

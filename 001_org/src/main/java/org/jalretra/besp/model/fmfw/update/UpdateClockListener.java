/*
 * Receives one clockGained call per clock advance notice.
 */
package org.jalretra.besp.model.fmfw.update;

import java.util.EventListener;

/**
 * クロックの進行を受け取るリスナー。
 */
public interface UpdateClockListener
				extends EventListener
{
	public void clockGained(UpdateClockEvent e);
}

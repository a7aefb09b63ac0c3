/*
 * Called by ModelThread for each run: started, then at most one stopping, then stopped.
 */
package org.jalretra.besp.model;

import java.util.EventListener;

public interface SimulationStateListener
extends EventListener
{
	public void simulationStarted(SimulationStateEvent ev);

	public void simulationStopping(SimulationStateEvent ev);

	public void simulationStopped(SimulationStateEvent ev);
}

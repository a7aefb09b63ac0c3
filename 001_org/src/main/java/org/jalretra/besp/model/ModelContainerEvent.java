/*
 * Carries the World being opened or closed; ModelContainer passes itself as the event source.
 */
package org.jalretra.besp.model;

import java.util.EventObject;

import org.jalretra.besp.model.fmfw.World;

public class ModelContainerEvent
extends EventObject
{
	private World world	= null;
	
	public ModelContainerEvent(Object source, World world)
	{
		super(source);
		this.world = world;
	}
	
	public World getWorld() { return world; }
}

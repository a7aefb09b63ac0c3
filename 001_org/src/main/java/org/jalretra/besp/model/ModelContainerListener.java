package org.jalretra.besp.model;

import java.util.EventListener;

/**
 * World-swap callbacks, fired by ModelContainer in the order prepareWorldClose, worldClosed,
 * prepareWorldOpen, worldOpened; the close pair fires only when an old world exists.
 */
public interface ModelContainerListener
extends EventListener
{
	public void prepareWorldOpen(ModelContainerEvent e);

	public void worldOpened(ModelContainerEvent e);

	public void prepareWorldClose(ModelContainerEvent e);

	public void worldClosed(ModelContainerEvent e);
}

/*
 * Plugin entry point for the relation viewer. initializePlugin looks up the GUIContainer among the
 * presentation components by class and adds a menu action that is given the frame class.
 */
package org.jalretra.components.relationviewer;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.BESPPlugin;
import org.jalretra.besp.presentation.guifw.CreateComponentAction;
import org.jalretra.besp.presentation.guifw.GUIContainer;

public class RelationViewerPlugin implements BESPPlugin {

	private static final Logger logger = Logger.getLogger(RelationViewerPlugin.class.getName());

	/**
	 * Puts "Relation Viewer", which opens a RelationViewerFrame, in the general group of the
	 * Show menu.
	 */
	public static void initializePlugin(BESPContainer container) {
		// The lookup is by class and cast to GUIContainer; the next line needs that component to
		// be registered.
		GUIContainer guiContainer = (GUIContainer)container.getPresentationContainer()
				.getPresentationComponent(GUIContainer.class);
		guiContainer.showGeneralGroup.add(new CreateComponentAction("Relation Viewer",
				RelationViewerFrame.class));
	}

}

package org.jalretra.components.commviewer.editparts;

import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SEditPart;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SEditPartFactory;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.Behavior;
import org.jalretra.besp.model.fmfw.Channel;
import org.jalretra.besp.model.fmfw.Relation;
import org.jalretra.besp.model.fmfw.World;

/**
 * Edit parts by the kind of model object; worlds and behaviors are subclasses named by the model,
 * so the class name alone cannot choose.
 */
public class CommunicationViewerEditPartFactory implements SEditPartFactory {

	private static final Logger logger = Logger.getLogger(CommunicationViewerEditPartFactory.class.getName());

	public SEditPart createEditPart(Object model) {
		if (model instanceof World) return new WorldEditPart();
		if (model instanceof Agent) return new AgentEditPart();
		if (model instanceof Behavior) return new BehaviorEditPart();
		if (model instanceof Relation) return new RelationEditPart();
		if (model instanceof Channel) return new ChannelEditPart();
		throw new IllegalArgumentException("No edit part for " + model);
	}
}

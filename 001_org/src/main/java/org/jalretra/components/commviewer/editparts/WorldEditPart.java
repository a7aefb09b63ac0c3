package org.jalretra.components.commviewer.editparts;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EGraphicalEditPart;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.World;

/**
 * The world: a plane holding the agent boxes, in the nodes layer.
 */
public class WorldEditPart extends EGraphicalEditPart {

	private static final Logger logger = Logger.getLogger(WorldEditPart.class.getName());

	protected VisualComponent createVisual() {
		return new VisualComponent();
	}

	public List getModelChildren() {
		return new ArrayList(((World)getModel()).getAllAgents());
	}

	/**
	 * The frame places agents on points of this plane not covered by another agent, so the plane
	 * is at least 500x500 even before the editor is laid out, and else as large as its layer.
	 */
	public void refreshVisual() {
		VisualComponent visual = getVisual();
		Container layer = visual.getParent();
		visual.setSize(Math.max(layer.getWidth(), 500), Math.max(layer.getHeight(), 500));
		super.refreshVisual();
	}
}

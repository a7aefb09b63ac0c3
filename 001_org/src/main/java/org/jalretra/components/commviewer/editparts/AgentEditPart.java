package org.jalretra.components.commviewer.editparts;

import java.awt.Color;
import java.awt.Point;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import jp.ac.renrovik.sfc.crew.swing.visuals.PanelVisualComponent;
import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SEditPart;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EGraphicalEditPart;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.Relation;

/**
 * An agent: a box labelled with its type, in the world. Its behaviors are drawn over the lower part
 * of the box by a container in the behavior layer; its relations are its accessories.
 */
public class AgentEditPart extends EGraphicalEditPart {

	private static final Logger logger = Logger.getLogger(AgentEditPart.class.getName());

	static final int WIDTH = 146;
	static final int LABEL_HEIGHT = 20;
	static final int MARGIN = 3;

	private JLabel label = new JLabel();
	private VisualComponent behaviorContainer = new VisualComponent();

	public Agent getAgent() {
		return (Agent)getModel();
	}

	protected VisualComponent createVisual() {
		PanelVisualComponent box = new PanelVisualComponent();
		box.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		box.add(label);
		return box;
	}

	public List getModelChildren() {
		return getAgent().getBehaviors();
	}

	protected List getModelAccessories() {
		return getAgent().getAllRelations();
	}

	protected VisualComponent getContentPane() {
		return behaviorContainer;
	}

	protected void activate() {
		super.activate();
		getRoot().addVisualToLayer(behaviorContainer, CommunicationViewerRootEditPart.LAYER_BEHAVIOR_CONTAINERS);
	}

	protected void deactivate() {
		getRoot().removeVisualFromLayer(behaviorContainer, CommunicationViewerRootEditPart.LAYER_BEHAVIOR_CONTAINERS);
		super.deactivate();
	}

	/**
	 * The box is as high as one behavior even while it has none, so it keeps the size it was
	 * placed with.
	 */
	public void refreshVisual() {
		VisualComponent box = getVisual();
		label.setText(getAgent().getType().getName());
		label.setVisible(((CommunicationViewerRootEditPart)getRoot()).isAgentLabelVisible());
		int rows = Math.max(getAgent().getBehaviors().size(), 1);
		box.setSize(WIDTH, LABEL_HEIGHT + rows * BehaviorEditPart.HEIGHT + MARGIN);
		box.validate();
		Point location = box.getAbsoluteLocation();
		behaviorContainer.setBounds(location.x + MARGIN, location.y + LABEL_HEIGHT,
				WIDTH - 2 * MARGIN, rows * BehaviorEditPart.HEIGHT);
		super.refreshVisual();
		behaviorContainer.repaint();
		refreshIncomingLines();
	}

	/**
	 * Relations to this agent and their channels belong to the edit parts of the source agent, so
	 * they are redrawn here when this box moves.
	 */
	private void refreshIncomingLines() {
		Iterator agents = getAgent().getWorld().getAllAgents().iterator();
		while (agents.hasNext()) {
			Iterator relations = ((Agent)agents.next()).getAllRelations().iterator();
			while (relations.hasNext()) {
				Relation relation = (Relation)relations.next();
				if (relation.getTarget() != getAgent()) continue;
				refreshVisualOf(relation);
				Iterator channels = relation.getChannels().iterator();
				while (channels.hasNext()) {
					refreshVisualOf(channels.next());
				}
			}
		}
	}

	private void refreshVisualOf(Object model) {
		SEditPart editPart = getEditor().getEditPart(model);
		if (editPart != null) editPart.refreshVisual();
	}
}

/*
 * Draws one behavior as a pale yellow label inside its agent's behavior container, placed on the
 * row given by its position in the agent's behavior list. The label shows the simple name of the
 * type and, when the root's state setting is on and a state exists, the current state name on a
 * second line. The channels returned as accessories are found by scanning the agent's own
 * relations for channels with either end at this behavior. Width and row height follow
 * AgentEditPart's constants, so the rows fill the container the agent sizes.
 */
package org.jalretra.components.commviewer.editparts;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;

import jp.ac.renrovik.sfc.crew.refrection.CClassUtil;
import jp.ac.renrovik.sfc.crew.swing.visuals.LabelVisualComponent;
import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EGraphicalEditPart;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.Behavior;
import org.jalretra.besp.model.fmfw.Channel;
import org.jalretra.besp.model.fmfw.Relation;
import org.jalretra.besp.model.fmfw.behavior.AbstractBehavior;
import org.jalretra.besp.model.fmfw.behavior.State;

/**
 * A behavior: its type and current state, one row of its agent's behavior container. The channels
 * of its agent's relations that end at it are its accessories.
 */
public class BehaviorEditPart extends EGraphicalEditPart {

	private static final Logger logger = Logger.getLogger(BehaviorEditPart.class.getName());

	/**
	 * Row pitch. The agent box grows by this much per behavior, and each label is drawn two pixels
	 * shorter, leaving a gap.
	 */
	static final int HEIGHT = 30;

	public Behavior getBehavior() {
		return (Behavior)getModel();
	}

	protected VisualComponent createVisual() {
		LabelVisualComponent visual = new LabelVisualComponent();
		visual.setOpaque(true);
		visual.setBackground(new Color(255, 255, 224));
		visual.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		return visual;
	}

	protected List getModelAccessories() {
		// A new list on each call, filled only from relations of this behavior's own agent.
		List channels = new ArrayList();
		Iterator relations = getBehavior().getAgent().getAllRelations().iterator();
		while (relations.hasNext()) {
			Iterator i = ((Relation)relations.next()).getChannels().iterator();
			while (i.hasNext()) {
				Channel channel = (Channel)i.next();
				// Compares by identity. A channel with both ends here is still added once, because
				// the two tests share one branch.
				if (channel.getBehaviorA() == getBehavior() || channel.getBehaviorB() == getBehavior()) {
					channels.add(channel);
				}
			}
		}
		return channels;
	}

	public void refreshVisual() {
		LabelVisualComponent visual = (LabelVisualComponent)getVisual();
		String text = "<html><font size=-2>" + CClassUtil.getSimpleClassName(getBehavior().getType().getName());
		// Assumes every behavior is an AbstractBehavior; any other kind throws ClassCastException
		// here.
		State state = ((AbstractBehavior)getBehavior()).getCurrentState();
		// With no current state, or with states hidden at the root, only the type name is shown.
		if (state != null && ((CommunicationViewerRootEditPart)getRoot()).isBehaviorStateVisible()) {
			text = text + "<br>" + state.getName();
		}
		visual.setText(text + "</font></html>");
		// For example, the third behavior has index 2, so it sits at y 60, is 140 wide (146 minus
		// two 3-pixel margins) and 28 high.
		int row = getBehavior().getAgent().getBehaviors().indexOf(getBehavior());
		visual.setBounds(0, row * HEIGHT, AgentEditPart.WIDTH - 2 * AgentEditPart.MARGIN, HEIGHT - 2);
		visual.validate();
		super.refreshVisual();
	}
}

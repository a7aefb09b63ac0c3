package org.jalretra.components.commviewer.editparts;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Line2D;

import jp.ac.renrovik.sfc.crew.swing.visuals.LabelVisualComponent;
import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.visuals.ELineConnectionVisualComponent;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.Relation;

/**
 * A relation: an arrow from the source agent's box to the target's, with its type's name in the
 * middle, in the relation layer.
 */
public class RelationEditPart extends ConnectionEditPart {

	private static final Logger logger = Logger.getLogger(RelationEditPart.class.getName());

	private LabelVisualComponent label = new LabelVisualComponent();

	/**
	 * The arrow without its label; the frame grows and shrinks one when relations come and go.
	 */
	public static ELineConnectionVisualComponent createRelationVisual() {
		ELineConnectionVisualComponent line = new ELineConnectionVisualComponent();
		line.setSourceDecoration(createPlainEnd());
		return line;
	}

	public Relation getRelation() {
		return (Relation)getModel();
	}

	protected VisualComponent createVisual() {
		ELineConnectionVisualComponent line = createRelationVisual();
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		line.add(label);
		return line;
	}

	protected Object getLayer() {
		return CommunicationViewerRootEditPart.LAYER_RELATIONS;
	}

	protected Object getSourceModel() {
		return getRelation().getSource();
	}

	protected Object getTargetModel() {
		return getRelation().getTarget();
	}

	public void refreshVisual() {
		super.refreshVisual();
		Line2D line = ((ELineConnectionVisualComponent)getVisual()).getLine();
		label.setText(getRelation().getType().getName());
		label.setSizeToPreffered();
		label.validate();
		label.setLocationByCenter(new Point((int)(line.getX1() + line.getX2()) / 2, (int)(line.getY1() + line.getY2()) / 2));
		label.setVisible(((CommunicationViewerRootEditPart)getRoot()).isRelationLabelVisible());
	}
}

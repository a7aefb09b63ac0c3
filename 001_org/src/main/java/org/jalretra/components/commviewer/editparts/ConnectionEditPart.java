package org.jalretra.components.commviewer.editparts;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

import jp.ac.renrovik.sfc.crew.swing.visuals.Decoration;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SEditPart;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EAttachmentEditPart;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.visuals.ELineConnectionVisualComponent;

import org.apache.log4j.Logger;

/**
 * A line between the visuals of two model objects.
 */
public abstract class ConnectionEditPart extends EAttachmentEditPart {

	private static final Logger logger = Logger.getLogger(ConnectionEditPart.class.getName());

	protected abstract Object getSourceModel();

	protected abstract Object getTargetModel();

	/**
	 * An end whose edit part is not made yet (a later agent, while a whole world is shown) is
	 * joined when that end's agent is refreshed.
	 */
	public void refreshVisual() {
		SEditPart source = getEditor().getEditPart(getSourceModel());
		SEditPart target = getEditor().getEditPart(getTargetModel());
		if (source == null || target == null) return;
		ELineConnectionVisualComponent line = (ELineConnectionVisualComponent)getVisual();
		line.setSource(source.getVisual());
		line.setTarget(target.getVisual());
		line.refreshVisual();
	}

	/**
	 * An end without an arrow head.
	 */
	static Decoration createPlainEnd() {
		return new Decoration() {
			public Shape getShape() {
				return new GeneralPath();
			}
		};
	}
}

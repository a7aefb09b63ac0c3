package org.jalretra.components.commviewer.editparts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EAnimationEditPart;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EGraphicalEditPart;

import org.apache.log4j.Logger;

/**
 * A coloured patch over a behavior, in the animation layer, while an animation of that behavior
 * plays. It is not registered with the editor; setActive shows and removes it.
 */
public class BehaviorHighlightEditPart extends EAnimationEditPart {

	private static final Logger logger = Logger.getLogger(BehaviorHighlightEditPart.class.getName());

	private Color color;

	public BehaviorHighlightEditPart(EGraphicalEditPart behaviorEditPart, Color color) {
		setParent(behaviorEditPart);
		setModel(behaviorEditPart.getModel());
		this.color = color;
	}

	protected VisualComponent createVisual() {
		// Not opaque: the colour is translucent, so what lies under it must be painted first.
		return new VisualComponent() {
			protected void paintVisual(Graphics2D g) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		};
	}

	public void refreshVisual() {
		VisualComponent behaviorVisual = getParent().getVisual();
		Rectangle bounds = new Rectangle(behaviorVisual.getAbsoluteLocation(), behaviorVisual.getSize());
		bounds.grow(3, 3);
		getVisual().setBounds(bounds);
		getVisual().setBackground(color);
		super.refreshVisual();
	}
}

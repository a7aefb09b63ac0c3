package org.jalretra.components.commviewer.animation;

import java.awt.Color;

import jp.ac.renrovik.sfc.crew.view.sgef.animation.AbstractBlinkingAnimationThread;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EGraphicalEditPart;

import org.apache.log4j.Logger;
import org.jalretra.components.commviewer.editparts.BehaviorHighlightEditPart;

/**
 * Blinks a patch of colour over a behavior: its state changing, or a time event reaching it.
 */
public class BehaviorAnimationThread extends AbstractBlinkingAnimationThread {

	private static final Logger logger = Logger.getLogger(BehaviorAnimationThread.class.getName());

	private EGraphicalEditPart parent;
	private BehaviorHighlightEditPart highlight;

	/**
	 * The behavior's edit part, read when the thread starts.
	 */
	public void setParent(EGraphicalEditPart parent) {
		this.parent = parent;
	}

	public void setColor(Color color) {
		setBgColor(color);
	}

	protected void prepareStart() {
		highlight = new BehaviorHighlightEditPart(parent, getBgColor());
		synchronized (parent.getVisual().getTreeLock()) {
			highlight.setActive(true);
		}
		super.prepareStart();
	}

	protected void prepareStop() {
		super.prepareStop();
		synchronized (parent.getVisual().getTreeLock()) {
			highlight.setActive(false);
		}
	}

	protected void setColor() {
		highlight.getVisual().setVisible(getBlinkingState() == ON);
	}
}

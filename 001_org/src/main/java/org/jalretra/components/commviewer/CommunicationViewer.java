/*
 * Holds one graphical editor, set up with this viewer's edit part factory and root edit part, and
 * six animation threads that callers fetch, configure and start. The constructor gives all six
 * threads the same interval and gives the two behavior threads a step count of two. getAllThreads
 * returns all six in a fixed order, and both the constructor and stopAllThread walk that list.
 * setWorld swaps the editor's contents under the editor's tree lock. The animation switch is only
 * stored here; other code reads it.
 */
package org.jalretra.components.commviewer;

import jp.ac.renrovik.sfc.crew.view.sgef.SGraphicalEditor;
import jp.ac.renrovik.sfc.crew.view.sgef.animation.AbstractAnimationThread;
import jp.ac.renrovik.sfc.crew.view.sgef.animation.MovingAnimationThread;
import jp.ac.renrovik.sfc.crew.view.sgef.animation.MovingAnimationThreadWithLine;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.components.commviewer.animation.BehaviorAnimationThread;
import org.jalretra.components.commviewer.animation.BlinkingAnimationThread;
import org.jalretra.components.commviewer.editparts.CommunicationViewerEditPartFactory;
import org.jalretra.components.commviewer.editparts.CommunicationViewerRootEditPart;

/**
 * The drawing of a world and the animation threads the frame plays on it.
 */
public class CommunicationViewer {

	private static final Logger logger = Logger.getLogger(CommunicationViewer.class.getName());

	/**
	 * Created with the viewer; the constructor installs the root edit part that getRootEditPart
	 * later casts.
	 */
	private SGraphicalEditor editor = new SGraphicalEditor();
	/**
	 * Starts true. This class only stores the flag and never checks it.
	 */
	private boolean animationEnable = true;

	private MovingAnimationThread goodsSendingThread = new MovingAnimationThread();
	private MovingAnimationThreadWithLine channelThread = new MovingAnimationThreadWithLine();
	private MovingAnimationThreadWithLine relationThread = new MovingAnimationThreadWithLine();
	private BlinkingAnimationThread blinkingThread = new BlinkingAnimationThread();
	private BehaviorAnimationThread stateThread = new BehaviorAnimationThread();
	private BehaviorAnimationThread clockThread = new BehaviorAnimationThread();

	public CommunicationViewer() {
		editor.setEditPartFactory(new CommunicationViewerEditPartFactory());
		editor.setRootEditPart(new CommunicationViewerRootEditPart());
		// CThread waits a second between steps; a step of a small world should take seconds.
		AbstractAnimationThread[] threads = getAllThreads();
		for (int i = 0; i < threads.length; i++) {
			// Every thread starts with the same interval; the settings panel can later change each
			// one separately.
			threads[i].setInterval(30);
		}
		// Both behavior threads blink, so this step count is two blinks each.
		stateThread.setStepCount(2);
		clockThread.setStepCount(2);
	}

	public SGraphicalEditor getEditor() {
		return editor;
	}

	public CommunicationViewerRootEditPart getRootEditPart() {
		// The cast holds because the constructor installs a CommunicationViewerRootEditPart;
		// installing another kind of root elsewhere would make it throw ClassCastException.
		return (CommunicationViewerRootEditPart)editor.getRootEditPart();
	}

	/**
	 * Draws the world, or nothing for null.
	 */
	public void setWorld(World world) {
		// Replacing the contents under the tree lock keeps the change from interleaving with other
		// code that changes the visuals under the same lock.
		synchronized (editor.getTreeLock()) {
			editor.setContents(world);
		}
	}

	public boolean isAnimationEnable() {
		return animationEnable;
	}

	public void setAnimationEnable(boolean enable) {
		animationEnable = enable;
	}

	public MovingAnimationThread getGoodsSendingThread() {
		return goodsSendingThread;
	}

	public MovingAnimationThreadWithLine getChannelThread() {
		return channelThread;
	}

	public MovingAnimationThreadWithLine getRelationThread() {
		return relationThread;
	}

	/**
	 * Blinks the channel or relation beside a goods or channel animation.
	 */
	public BlinkingAnimationThread getBlinkingThread() {
		return blinkingThread;
	}

	public BehaviorAnimationThread getStateThread() {
		return stateThread;
	}

	public BehaviorAnimationThread getClockThread() {
		return clockThread;
	}

	public AbstractAnimationThread[] getAllThreads() {
		// Builds a new array on each call, so changing it changes nothing here. The order is
		// goods, channel, relation, blinking, state, clock.
		return new AbstractAnimationThread[] {
				goodsSendingThread, channelThread, relationThread, blinkingThread, stateThread, clockThread };
	}

	/**
	 * Stops every running animation and waits until each has ended; a looping one ends only so.
	 */
	public void stopAllThread() {
		AbstractAnimationThread[] threads = getAllThreads();
		for (int i = 0; i < threads.length; i++) {
			// Each call blocks until that thread has ended, so the total wait is the sum of the
			// six waits, taken in the getAllThreads order.
			threads[i].stopAndWait();
		}
	}
}

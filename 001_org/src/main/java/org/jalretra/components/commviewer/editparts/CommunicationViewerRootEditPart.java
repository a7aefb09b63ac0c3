package org.jalretra.components.commviewer.editparts;

import jp.ac.renrovik.sfc.crew.swing.visuals.LayerVisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EGraphicalRootEditPart;

import org.apache.log4j.Logger;

/**
 * Root of the communication viewer. Its layers, topmost first: animation, behavior containers
 * (with the channels inside), relations, nodes (the world and its agent boxes). It also holds the
 * display settings the edit parts read when they refresh.
 */
public class CommunicationViewerRootEditPart extends EGraphicalRootEditPart {

	private static final Logger logger = Logger.getLogger(CommunicationViewerRootEditPart.class.getName());

	public static final Object LAYER_RELATIONS = "RELATIONS";
	public static final Object LAYER_BEHAVIOR_CONTAINERS = "BEHAVIOR_CONTAINERS";
	/**
	 * Inside the behavior container layer, so hiding the behaviors hides the channels too.
	 */
	public static final Object LAYER_CHANNELS = "CHANNELS";

	private boolean agentLabelVisible = true;
	private boolean relationLabelVisible = true;
	private boolean behaviorStateVisible = true;

	protected void installLayers() {
		super.installLayers();
		installLayer(LAYER_RELATIONS, new LayerVisualComponent(), 1);
		installLayer(LAYER_BEHAVIOR_CONTAINERS, new LayerVisualComponent(), 1);
		installLayer(LAYER_CHANNELS, LAYER_BEHAVIOR_CONTAINERS, new LayerVisualComponent(), 0);
	}

	public void setLayerVisible(Object key, boolean visible) {
		getLayer(key).setVisible(visible);
	}

	public boolean isAgentLabelVisible() {
		return agentLabelVisible;
	}

	public void setAgentLabelVisible(boolean visible) {
		agentLabelVisible = visible;
		refreshAllVisuals();
	}

	public boolean isRelationLabelVisible() {
		return relationLabelVisible;
	}

	public void setRelationLabelVisible(boolean visible) {
		relationLabelVisible = visible;
		refreshAllVisuals();
	}

	public boolean isBehaviorStateVisible() {
		return behaviorStateVisible;
	}

	public void setBehaviorStateVisible(boolean visible) {
		behaviorStateVisible = visible;
		refreshAllVisuals();
	}

	/**
	 * Under the tree lock, as the frame refreshes from the model thread.
	 */
	private void refreshAllVisuals() {
		synchronized (getVisual().getTreeLock()) {
			refreshVisualRecursively();
		}
	}
}

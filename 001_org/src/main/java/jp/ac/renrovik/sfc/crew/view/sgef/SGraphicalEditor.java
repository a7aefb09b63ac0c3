package jp.ac.renrovik.sfc.crew.view.sgef;

import java.awt.Color;

import javax.swing.JPanel;

import jp.ac.renrovik.sfc.crew.swing.LayerLayoutManager;
import jp.ac.renrovik.sfc.crew.swing.visuals.LayerVisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SEditPart;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SEditPartFactory;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SGraphicalRootEditPart;

/**
 * Shows the visuals of a tree of edit parts: the root edit part's visual goes in the contents
 * layer, and the animation layer lies on top of it. Both layers fill the editor.
 *
 * @jdoclet.maker visibility="private"
 */
public class SGraphicalEditor extends JPanel {
	private SEditPartManager editPartManager = new SEditPartManager();
	private SEditPartFactory editPartFactory;
	private SGraphicalRootEditPart rootEditPart;

	private LayerVisualComponent contentsLayer = new LayerVisualComponent();
	private LayerVisualComponent animationLayer = new LayerVisualComponent();

	public SGraphicalEditor() {
		setLayout(new LayerLayoutManager());
		setBackground(Color.WHITE);
		// index 0 is painted last, so the animation layer is on top
		add(animationLayer);
		add(contentsLayer);
	}

	/**
	 * Deactivates the former root edit part, then activates the new one in this editor.
	 */
	public void setRootEditPart(SGraphicalRootEditPart rootEditPart) {
		if (this.rootEditPart != null) {
			this.rootEditPart.setActive(false);
		}
		this.rootEditPart = rootEditPart;
		rootEditPart.setEditor(this);
		rootEditPart.setActive(true);
	}

	public SGraphicalRootEditPart getRootEditPart() {
		return rootEditPart;
	}

	/**
	 * Sets the root model (null for none) and refreshes the root, so the edit parts of the model
	 * tree are created by the factory or removed.
	 */
	public void setContents(Object model) {
		rootEditPart.setRootModel(model);
		rootEditPart.refresh();
		contentsLayer.validate();
		repaint();
	}

	public SEditPart getEditPart(Object model) {
		return editPartManager.getEditPart(model);
	}

	public SEditPartManager getEditPartManager() {
		return editPartManager;
	}

	public SEditPartFactory getEditPartFactory() {
		return editPartFactory;
	}

	public void setEditPartFactory(SEditPartFactory editPartFactory) {
		this.editPartFactory = editPartFactory;
	}

	public LayerVisualComponent getContentsLayer() {
		return contentsLayer;
	}

	public LayerVisualComponent getAnimationLayer() {
		return animationLayer;
	}

	public boolean isOptimizedDrawingEnabled() {
		return false;
	}
}

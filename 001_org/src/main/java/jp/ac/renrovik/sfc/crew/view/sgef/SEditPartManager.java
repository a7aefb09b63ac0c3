/*
 * Keeps two lookup tables, from an edit part's model and from its visual, back to that SEditPart,
 * so either side can find it. Both tables are filled and emptied together; the parent argument is
 * not used.
 */
package jp.ac.renrovik.sfc.crew.view.sgef;

import java.util.HashMap;
import java.util.Map;

import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SEditPart;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class SEditPartManager {
	private Map modelToEditpart;
	private Map visualToEditpart;

	public SEditPartManager() {
		modelToEditpart = new HashMap();
		visualToEditpart = new HashMap();
	}

	public void registerEditPart(SEditPart parent, SEditPart editpart) {
		// Duplicates are detected by model only, using its equals and hashCode; a part with a new
		// model but an already mapped visual replaces that visual's entry.
		if (modelToEditpart.containsKey(editpart.getModel())) {
			throw new IllegalArgumentException("The editpart " + editpart + " has already registerd");
		}

		modelToEditpart.put(editpart.getModel(), editpart);
		visualToEditpart.put(editpart.getVisual(), editpart);
	}

	public void unregisterEditPart(SEditPart parent, SEditPart editpart) {
		if (!modelToEditpart.containsKey(editpart.getModel())) {
			throw new IllegalArgumentException("The editpart " + editpart + " has not registerd");
		}

		// Removal uses the part's current model and visual, so if either changed since
		// registration the old entry stays behind.
		modelToEditpart.remove(editpart.getModel());
		visualToEditpart.remove(editpart.getVisual());
	}

	public SEditPart getEditPart(VisualComponent visual) {
		return (SEditPart)visualToEditpart.get(visual);
	}

	/**
	 * Chosen by static type: a VisualComponent held in an Object variable comes here and is looked
	 * up among models, not visuals.
	 */
	public SEditPart getEditPart(Object model) {
		return (SEditPart)modelToEditpart.get(model);
	}
}

/*
 * Extends the base edit part with a second set of dependents, accessories, kept apart from
 * children and keyed by their model object. refreshAccessories hands the list from
 * getModelAccessories to a ListCoordinator, whose listener creates and registers an edit part for
 * each added model and deactivates and drops the part for each removed one. Activation and the
 * recursive structure and visual refreshes visit this part first, then its children, then its
 * accessories, in that order.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.editparts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.ac.renrovik.sfc.crew.collection.ListCoordinator;
import jp.ac.renrovik.sfc.crew.collection.ValueChangeListener;
import jp.ac.renrovik.sfc.crew.view.sgef.SGraphicalEditor;

public abstract class SGraphicalEditPart extends SEditPart
{
	/**
	 * Keyed by model object so the removal callback can look up its edit part; insertion order is
	 * kept for getAccessories.
	 */
	private Map accessoriesTable = new LinkedHashMap();
	private ListCoordinator accessoriesCoordinator = new ListCoordinator(new AccessoryValueChangeListener());
	
	/**
	 * Follows parent links to the topmost part and casts it, so it throws ClassCastException if
	 * the top is not an SGraphicalRootEditPart.
	 */
	public SGraphicalRootEditPart getRoot()
	{
		SEditPart editpart = this;
		while (editpart.getParent()!=null) {
			editpart = editpart.getParent();
		}
		return (SGraphicalRootEditPart) editpart;
	}
	
	public SGraphicalEditor getGraphicalEditor()
	{
		return (SGraphicalEditor) getEditor();
	}
	
	public void setActive(boolean bool)
	{
		thisSetActive(bool);
		childrenSetActive(bool);
		accessoriesSetActive(bool);
	}
	
	protected void accessoriesSetActive(boolean bool)
	{
		Iterator i = getAccessories().iterator();
		while (i.hasNext()) {
			SEditPart accessory = (SEditPart) i.next();
			accessory.setActive(bool);
		}
	}
	
//-- Refreshing
	
	public void refreshStructure()
	{
		refreshChildren();
		refreshAccessories();
	}

	public void refreshStructureRecursively()
	{
		refreshStructure();
		refreshChildrenStructure();
		refreshAccessoriesStructure();
	}

	public void refreshAccessoriesStructure()
	{
		Iterator i = getAccessories().iterator();
		while (i.hasNext()) {
			SEditPart child = (SEditPart) i.next();
			child.refreshStructureRecursively();
		}
	}

	public void refreshVisualRecursively()
	{
		refreshVisual();
		refreshChildrenVisual();
		refreshAccessoriesVisual();
	}

	public void refreshAccessoriesVisual()
	{
		Iterator i = getAccessories().iterator();
		while (i.hasNext()) {
			SEditPart accessory = (SEditPart) i.next();
			accessory.refreshVisualRecursively();
		}
	}

	protected List getModelAccessories()
	{
		return null;
	}

	public void refreshAccessories()
	{
		accessoriesCoordinator.setList(getModelAccessories());
	}

	public List getAccessories()
	{
		// Returns a new list, so later additions or removals do not change a list already handed
		// out.
		return new ArrayList(accessoriesTable.values());
	}

	protected void addAttachment(SEditPart editpart)
	{
		accessoriesTable.put(editpart.getModel(), editpart);
		// The new accessory copies this part's current active state.
		editpart.setActive(isActive());
	}

	protected void removeAttachment(SEditPart editpart)
	{
		editpart.setActive(false);
		accessoriesTable.remove(editpart.getModel());
	}

	class AccessoryValueChangeListener
		implements ValueChangeListener
	{
		public void valueAdded(Object model, int index)
		{
			SEditPart editpart = createOrFindEditPart(model);
			addAttachment(editpart);
		}
		public void valueRemoved(Object model)
		{
			SEditPart editpart = (SEditPart)accessoriesTable.get(model);
			if (editpart != null) {
				removeAttachment(editpart);
				terminateEditPart(editpart);
			}
			else {
				accessoriesTable.remove(model);
			}
		}
		public void valueReorderd(Object model, int index)
		{
		}
	};
}

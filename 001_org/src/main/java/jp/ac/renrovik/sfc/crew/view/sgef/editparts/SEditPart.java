package jp.ac.renrovik.sfc.crew.view.sgef.editparts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.ac.renrovik.sfc.crew.collection.ListCoordinator;
import jp.ac.renrovik.sfc.crew.collection.ValueChangeListener;
import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.SEditPartManager;
import jp.ac.renrovik.sfc.crew.view.sgef.SGraphicalEditor;

/**
 * モデルとビジュアルを結び付けるEditPartの基底クラス。
 * Children follow getModelChildren(): new child models get an edit part from the editor's
 * factory (or the one already registered), their visual in getContentPane() and this part's
 * active state; an edit part refreshes itself when it becomes active.
 */
public abstract class SEditPart
{
	private Object model;
	private SEditPart parent;
	private SGraphicalEditor editor;
	private VisualComponent visual;
	private boolean active = false;
	private List children = new ArrayList();
	private ListCoordinator childrenCoordinator = new ListCoordinator(new ChildValueChangeListener());

//-- Model/Editor

	public Object getModel()
	{
		return model;
	}

	public void setModel(Object model)
	{
		this.model = model;
	}

	public SEditPart getParent()
	{
		return parent;
	}

	protected void setParent(SEditPart parent)
	{
		this.parent = parent;
	}

	/**
	 * A part with a parent uses its parent's editor; the root's is set by the editor.
	 */
	public SGraphicalEditor getEditor()
	{
		return (parent != null) ? parent.getEditor() : editor;
	}

	public void setEditor(SGraphicalEditor editor)
	{
		this.editor = editor;
	}

	/**
	 * Model objects of the children, or null for none.
	 */
	public List getModelChildren()
	{
		return null;
	}

//-- Visual

	/**
	 * Created on first use, so createVisual may rely on the model, the parent and subclass fields.
	 */
	public VisualComponent getVisual()
	{
		if (visual == null) {
			visual = createVisual();
		}
		return visual;
	}

	protected abstract VisualComponent createVisual();

	/**
	 * Where the visuals of the children are added.
	 */
	protected VisualComponent getContentPane()
	{
		return getVisual();
	}

//-- Activation

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean bool)
	{
		thisSetActive(bool);
		childrenSetActive(bool);
	}

	/**
	 * Calls activate or deactivate on a real change only; the state is set first, so children
	 * added while activating become active too.
	 */
	protected void thisSetActive(boolean bool)
	{
		if (active != bool) {
			active = bool;
			if (bool) {
				activate();
			}
			else {
				deactivate();
			}
		}
	}

	protected void childrenSetActive(boolean bool)
	{
		Iterator i = new ArrayList(children).iterator();
		while (i.hasNext()) {
			((SEditPart) i.next()).setActive(bool);
		}
	}

	protected void activate()
	{
		refresh();
	}

	protected void deactivate()
	{
	}

//-- Refreshing

	public void refresh()
	{
		refreshVisual();
		refreshStructure();
	}

	public void refreshVisual()
	{
		getVisual().refreshVisual();
	}

	public void refreshStructure()
	{
		refreshChildren();
	}

	public void refreshChildren()
	{
		childrenCoordinator.setList(getModelChildren());
	}

	public void refreshVisualRecursively()
	{
		refreshVisual();
		refreshChildrenVisual();
	}

	public void refreshChildrenVisual()
	{
		Iterator i = new ArrayList(children).iterator();
		while (i.hasNext()) {
			((SEditPart) i.next()).refreshVisualRecursively();
		}
	}

	public void refreshStructureRecursively()
	{
		refreshStructure();
		refreshChildrenStructure();
	}

	public void refreshChildrenStructure()
	{
		Iterator i = new ArrayList(children).iterator();
		while (i.hasNext()) {
			((SEditPart) i.next()).refreshStructureRecursively();
		}
	}

//-- Creation

	/**
	 * Returns the edit part registered for the model, or creates one with the editor's factory,
	 * makes this part its parent and registers it.
	 */
	protected SEditPart createOrFindEditPart(Object model)
	{
		SEditPartManager manager = getEditor().getEditPartManager();
		SEditPart editpart = manager.getEditPart(model);
		if (editpart == null) {
			editpart = getEditor().getEditPartFactory().createEditPart(model);
			editpart.setParent(this);
			editpart.setModel(model);
			manager.registerEditPart(this, editpart);
		}
		return editpart;
	}

	/**
	 * Unregisters the edit part, after its children.
	 */
	protected void terminateEditPart(SEditPart editpart)
	{
		editpart.childrenCoordinator.setList(null);
		getEditor().getEditPartManager().unregisterEditPart(this, editpart);
	}

	class ChildValueChangeListener
		implements ValueChangeListener
	{
		public void valueAdded(Object model, int index)
		{
			SEditPart child = createOrFindEditPart(model);
			children.add(index, child);
			getContentPane().add(child.getVisual());
			child.setActive(isActive());
		}
		public void valueRemoved(Object model)
		{
			SEditPart child = findChild(model);
			children.remove(child);
			child.setActive(false);
			getContentPane().remove(child.getVisual());
			terminateEditPart(child);
		}
		public void valueReorderd(Object model, int index)
		{
			SEditPart child = findChild(model);
			children.remove(child);
			children.add(index, child);
		}
		private SEditPart findChild(Object model)
		{
			Iterator i = children.iterator();
			while (i.hasNext()) {
				SEditPart child = (SEditPart) i.next();
				if (model.equals(child.getModel())) {
					return child;
				}
			}
			return null;
		}
	}
}

/*
 * Top of the edit part tree: it holds a root model instead of a regular model and owns named
 * layers nested under one root layer. Its only child model is the root model, and child visuals go
 * into the NODES layer. Activation adds its visual to the editor's contents layer, and
 * deactivation removes it.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.editparts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ac.renrovik.sfc.crew.swing.visuals.LayerVisualComponent;
import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;

public class SGraphicalRootEditPart extends SGraphicalEditPart
{
	public static final Object LAYER_NODES = "NODES";
	
	private Object rootModel;
	
	private LayerVisualComponent rootLayer = new LayerVisualComponent();
	/**
	 * Layer key to layer; installing an existing key again replaces the entry but leaves the
	 * earlier layer inside its parent.
	 */
	private Map layerTable = new HashMap();

	public SGraphicalRootEditPart()
	{
		// Runs from the constructor, so an overriding installLayers runs before the subclass's own
		// field initialisers.
		installLayers();
	}
	
	protected void installLayers()
	{
		installLayer(LAYER_NODES, new LayerVisualComponent(), 0);
	}

	protected void activate()
	{
		super.activate();
		getGraphicalEditor().getContentsLayer().add(getVisual());
	}
	
	protected void deactivate()
	{
		super.deactivate();
		getGraphicalEditor().getContentsLayer().remove(getVisual());
	}

//-- View/Model 
	
	public List getModelChildren()
	{
		if (rootModel!=null) {
			List children = new ArrayList();
			children.add(rootModel);
			return children;
		}
		// null while no root model is set.
		return null;
	}


//-- Visual
	
	protected VisualComponent createVisual()
	{
		return rootLayer;
	}

	protected VisualComponent getContentPane()
	{
		return getLayer(LAYER_NODES);
	}

	public void setModel(Object model)
	{
		throw new UnsupportedOperationException("Cannot set model to RootEditPart. Use setRootModel() instead");
	}

//-- Root Model

	public Object getRootModel()
	{
		return rootModel;
	}

	public void setRootModel(Object rootModel)
	{
		this.rootModel = rootModel;
	}
	
//-- Layer
	
	public void installLayer(Object key, LayerVisualComponent layer, int index)
	{
		installLayer(key, rootLayer, layer, index);
	}

	public void installLayer(Object key, Object parentKey, LayerVisualComponent layer, int index)
	{
		// parentKey must already be installed, or the parent layer is null and the add throws
		// NullPointerException.
		installLayer(key, getLayer(parentKey), layer, index);
	}

	public void installLayer(Object key, LayerVisualComponent parentLayer, LayerVisualComponent layer, int index)
	{
		layerTable.put(key, layer);
		parentLayer.add(layer, index);
	}
	
	public LayerVisualComponent getLayer(Object key)
	{
		return (LayerVisualComponent)layerTable.get(key);
	}

	public void addVisualToLayer(VisualComponent visual, Object key)
	{
		LayerVisualComponent layer = getLayer(key);
		layer.add(visual);
		layer.validate();
		layer.repaint();
	}

	public void removeVisualFromLayer(VisualComponent visual, Object key)
	{
		LayerVisualComponent layer = getLayer(key);
		layer.remove(visual);
		layer.repaint();
	}
}

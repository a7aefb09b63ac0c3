package jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts;

import jp.ac.renrovik.sfc.crew.swing.visuals.LayerVisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SGraphicalRootEditPart;

public class EGraphicalRootEditPart
	extends SGraphicalRootEditPart
{
	/**
	 * Key of the layer above the nodes that holds animation visuals.
	 */
	public static final Object LAYER_ANIMATION = "ANIMATION";

	protected void installLayers()
	{
		super.installLayers();
		installLayer(LAYER_ANIMATION, new LayerVisualComponent(), 0);
	}
}

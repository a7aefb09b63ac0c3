/*
 * Like the animation part, but each subclass picks the layer that holds the visual through
 * getLayer.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts;

public abstract class EAttachmentEditPart
	extends EGraphicalEditPart
{
	protected void activate()
	{
		super.activate();
		getRoot().addVisualToLayer(getVisual(), getLayer());
	}
	
	protected void deactivate()
	{
		getRoot().removeVisualFromLayer(getVisual(), getLayer());
		super.deactivate();
	};
	
	protected abstract Object getLayer();
}

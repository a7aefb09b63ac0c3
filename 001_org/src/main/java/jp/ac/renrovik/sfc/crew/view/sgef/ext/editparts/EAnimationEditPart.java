/*
 * Places this part's visual in the root's animation layer on activation and takes it out before
 * deactivating.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts;

public abstract class EAnimationEditPart
	extends EGraphicalEditPart
{
	protected void activate()
	{
		super.activate();
		getRoot().addVisualToLayer(getVisual(), EGraphicalRootEditPart.LAYER_ANIMATION);
	}
	
	protected void deactivate()
	{
		getRoot().removeVisualFromLayer(getVisual(), EGraphicalRootEditPart.LAYER_ANIMATION);
		super.deactivate();
	};
}

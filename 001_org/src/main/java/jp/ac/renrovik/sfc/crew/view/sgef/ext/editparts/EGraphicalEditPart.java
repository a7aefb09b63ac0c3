package jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts;

import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SGraphicalEditPart;

/**
 * Base of the edit parts under an EGraphicalRootEditPart, whose layers (as LAYER_ANIMATION) they
 * may use.
 */
public abstract class EGraphicalEditPart
	extends SGraphicalEditPart
{
}

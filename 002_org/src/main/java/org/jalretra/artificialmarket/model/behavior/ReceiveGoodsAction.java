/*
 * Moves the goods its behavior has just received into that behavior's agent, then logs their type
 * name, integer quantity and the behavior at debug level.
 */
package org.jalretra.artificialmarket.model.behavior;

import org.jalretra.besp.model.fmfw.behavior.TemplateAction;

public class ReceiveGoodsAction extends TemplateAction {
	private static final org.apache.log4j.Logger logger =
			org.apache.log4j.Logger.getLogger(ReceiveGoodsAction.class.getName());
	
	public void doAction() {
		getBehavior().getAgent().addGoods(getBehavior().getReceivedGoods());
		logger.debug("財を受け取りました = ["
							 + getBehavior().getReceivedGoods().getType().getName() + " : " + getBehavior().getReceivedGoods().getGoodsQuantity().getValueAsInt() + " ]" +
							 getBehavior());
	}
}

/*
 * Guard that matches when the goods its behavior reports as received are of the money or stock
 * type; the event passed in is not read.
 */
package org.jalretra.artificialmarket.model.behavior;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.besp.model.fmfw.GoodsType;
import org.jalretra.besp.model.fmfw.behavior.Event;
import org.jalretra.besp.model.fmfw.behavior.TemplateGuardCondition;

/**
 * Matches when the received goods are money or stock.
 */
public class IsMoneyOrStockGuardCondition extends TemplateGuardCondition {

    /**
     * Both goods types are static fields set in ArtificialMarketModel.initializePlugin, so that
     * must run before any match.
     */
    public boolean isMatched(Event theEvent) {
        GoodsType type = getBehavior().getReceivedGoods().getType();
        
        if (type.equals(ArtificialMarketModel.GOODS_Money) || type.equals(ArtificialMarketModel.GOODS_Stock)) {
            return true;
        }

        return false;
    }
        
}

/*
 * Creates a random buy or sell order around a fixed base price of 100, sizing it from the trader's
 * money or stock and a random divisor.
 */
package org.jalretra.artificialmarket.model.behavior;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.artificialmarket.model.information.OrderInformation;
import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.RandomNumberGenerator;

public class RandomTraderBehavior extends TraderBehavior{

    /**
     * オーダ作成
     */
    protected OrderInformation createOrder() {
		int price = 0;
		int amount = 0;
		String orderAction = null;
		int previousprice = 100;		
		RandomNumberGenerator random = getWorld().getRandomNumberGenerator();
		 
		// generate(2) picks the side: 0 buys, 1 sells, and any other result throws ModelException.
		int buyOrSell = random.generate(2);
		if (buyOrSell == 0) { //buy
		    orderAction = "BUY";
		    // Price is 100 minus half the variance plus generate(variance); with the world default
		    // of 15, 15/2 is 7 by integer division, so the price is 93 plus the random value.
		    price = previousprice 
				- getOrderPriceVariance()/2
				+ random.generate(getOrderPriceVariance());
		    // Caps the buy at what money covers at that price, then divides by generate(9)+1:
		    // 10000 money at price 100 gives 100, and a draw of 3 gives 25; integer division can
		    // give 0.
		    int canbuyAmount = getAgent().getQuantity(ArtificialMarketModel.GOODS_Money).getValueAsInt() / price;
		    amount = canbuyAmount / (random.generate(9) + 1);
		} else if (buyOrSell == 1) { //sell
		    orderAction = "SELL";
		    price = previousprice 
				- getOrderPriceVariance()/2
				+ random.generate(getOrderPriceVariance());
		    int canSellAmount = getAgent().getQuantity(ArtificialMarketModel.GOODS_Stock).getValueAsInt();
		    amount = canSellAmount / (random.generate(9) + 1);
		} else {
		    throw new ModelException("Invalid Number: " + this);
		}
		return new OrderInformation(getAgent(), orderAction, price, amount);
    }

    /**
     * Casts to ArtificialMarketWorld, so this behavior must run in that world or a
     * ClassCastException follows.
     */
    private int getOrderPriceVariance(){
		ArtificialMarketWorld world = (ArtificialMarketWorld)getWorld();
		return world.getOrderPriceVariance();
    }  
}

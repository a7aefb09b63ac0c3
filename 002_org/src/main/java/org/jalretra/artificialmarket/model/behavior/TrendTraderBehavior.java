/*
 * Implements a trend-following trader. It seeds a price history from the world's preset runs, buys
 * when the latest price exceeds a ten-price moving average and sells otherwise, and sizes orders
 * from its money or stock divided by a random factor. Each contract price it receives is appended
 * to that history.
 */
package org.jalretra.artificialmarket.model.behavior;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.artificialmarket.model.information.OrderInformation;
import org.jalretra.artificialmarket.model.information.PriceHistoryInformation;
import org.jalretra.besp.model.fmfw.RandomNumberGenerator;

/*
 * 追随トレーダーの挙動。
 * 株価から移動平均を取り出し、その平均値を上回っている場合には買い側に、
 * 下回っている場合には売り側に行動する。
 *
 */
public class TrendTraderBehavior extends TraderBehavior {
	protected void initialize() {
		super.initialize();
		int history = ((ArtificialMarketWorld)getWorld()).getHistory();
		// Seeding from the table entry chosen by the world's history index gives the first order
		// prices to average.
		getAgent().putInformation(PriceHistoryInformation.runupPrices[history].getCopy());
	}
	
	protected OrderInformation createOrder() {
		
		String orderAction = "NONE";
		int price = 0;
		int amount = 0;
		RandomNumberGenerator random = getWorld().getRandomNumberGenerator();
		PriceHistoryInformation ph =
				(PriceHistoryInformation)getAgent().getInformation(PriceHistoryInformation.class);
		
		/*
		 * 株価のトレンドを判断し、
		 * 買側になるか、売側になるかを決める
		 */
		boolean isThinkBull = isThinkBull(ph, 10);
		if(isThinkBull) {
			orderAction = "BUY";
			price = getForcastPrice(ph, 5);
			if(price > 0) {
				// Spends a random fraction of the money: with 10000 money, price 100 and factor 4
				// this orders 25 shares, truncated by integer division.
				amount = getAgent().getQuantity(ArtificialMarketModel.GOODS_Money).getValueAsInt() / (price * (random.generate(9) + 1));
			} else {
				amount = 0; //価格が0以下なので、amountは0にする.
			}
		} else if(!isThinkBull) {
			orderAction = "SELL";
			price = getForcastPrice(ph, 5);
			// Sells a random share of held stock, e.g. 50 shares with factor 5 gives 10.
			amount = getAgent().getQuantity(ArtificialMarketModel.GOODS_Stock).getValueAsInt() / (random.generate(9) + 1);
		}
		
		return new OrderInformation(getAgent(),
																orderAction,
																price,
																amount);
	}
	
	protected void sendGoodsAction() {
		super.sendGoodsAction();
		OrderInformation result = (OrderInformation)getReceivedGoods().getAttachment();
		PriceHistoryInformation ph =
				(PriceHistoryInformation)getAgent().getInformation(PriceHistoryInformation.class);
		// This runs after super, so a failed send records no price. Otherwise the contract price
		// joins the history that isThinkBull reads next; a round without a contract (price -1)
		// adds none.
		if(result.getPrice() >= 0) {
			ph.addPrice(result.getPrice());
		}
	}
	
	/*
	 * 株価のトレンドを思考する。
	 * ここでは、ある長さの期間における
	 * 平均から、その株価のトレンドを
	 * 推測する。
	 */
	private boolean isThinkBull(PriceHistoryInformation ph, int range) {
		boolean isThinkBull;
		double price = ((Double)ph.getPriceList().get(ph.size() - 1)).doubleValue(); //marketPriceを取り出す。
		// With 30 prices and range 10, the window is passed as index 20 to 29.
		double movingAverage = ph.getAvaragePrice(ph.size() - range + 1 - 1, ph.size() - 1);
		// A price equal to the average yields a sell.
		if(price > movingAverage) {
			isThinkBull = true;
		} else {
			isThinkBull = false;
		}
		return isThinkBull;
	}
	
	/*
	 * 予想価格を計算する。
	 * orderPriceVariance の幅のブレを入れることで、
	 * 株価に変化を出す。
	 */
	private int getForcastPrice(PriceHistoryInformation ph, int range) {
		RandomNumberGenerator random = getWorld().getRandomNumberGenerator();
		// range / 2 is 2 for range 5, so with 30 prices this averages indices 28 to 29, truncated
		// to int.
		int averagePrice = (int)ph.getAvaragePrice(ph.size() - range / 2, ph.size() - 1);
		// Shifts the average down by half the variance and adds a random draw, e.g. 95 plus the
		// draw for variance 10 on average 100; the result can reach zero or below, which the buy
		// branch guards.
		averagePrice = averagePrice - getOrderPriceVariance() / 2 + random.generate(getOrderPriceVariance());
		return averagePrice;
	}
	
	private int getOrderPriceVariance() {
		ArtificialMarketWorld world = (ArtificialMarketWorld)getWorld();
		return world.getOrderPriceVariance();
	}
}

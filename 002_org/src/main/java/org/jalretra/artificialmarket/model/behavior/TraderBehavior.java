/*
 * Holds the trader side of the round that every subclass shares: subclasses decide an order
 * through createOrder, and this class sends it and later settles the result the exchange returns.
 * orderAction wraps the order in one unit of GOODS_Order, which the exchange's isOrder recognises.
 * sendGoodsAction pays out whatever the attached result demands. isStartSignal and
 * isContractResult tell apart the two kinds of message the exchange sends.
 */
package org.jalretra.artificialmarket.model.behavior;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.information.OrderInformation;
import org.jalretra.artificialmarket.model.information.StartSignalInformation;
import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.Goods;
import org.jalretra.besp.model.fmfw.behavior.Event;

/*
 * トレーダーを抽象的に定義する
 */
public abstract class TraderBehavior extends AbstractTraderBehavior {
	private final static org.apache.log4j.Logger logger =
			org.apache.log4j.Logger.getLogger(TraderBehavior.class.getName());
	
	protected void initialize() {
	}
	
	protected void terminate() {
	}
	
	/*
	 * 注文を出す
	 */
	protected void orderAction() {
		OrderInformation order = createOrder();
		Goods sentGoods = getWorld().createGoods(ArtificialMarketModel.GOODS_Order, 1.0);
		sentGoods.setAttachment(order); //付帯的情報に注文内容を持つ
		sendGoods(sentGoods);
		logger.debug(order.toString() + "の注文を送ります --- " +
							 this);
	}
	
	/*
	 * 取引所から注文結果を受け取る
	 */
	protected void sendGoodsAction() {
		OrderInformation result = (OrderInformation)getReceivedGoods().getAttachment();
		
		/*
		 * すべての約定商品を取
		 * り出す。もし、契約が
		 * 不成立だった場合は、
		 * 数量0の株を送る。
		 */
		Goods sentGoods = null;
		if(result.getOrderAction().equals("BUY")) {
			// A buyer must hold price times amount in money, e.g. 300 for price 100 and amount 3;
			// otherwise ModelException is thrown before anything is removed.
			if(getAgent().getQuantity(ArtificialMarketModel.GOODS_Money).getValueAsInt() < (result.getPrice() * result.getAmount())) {
				throw new ModelException("Not enough money. " + this);
			}
			sentGoods = getAgent()
					.removeGoods(ArtificialMarketModel.GOODS_Money,
											 result.getPrice() * result.getAmount());
		} else if(result.getOrderAction().equals("SELL")) {
			if(getAgent().getQuantity(ArtificialMarketModel.GOODS_Stock).getValueAsInt() <  result.getAmount()) {
				throw new ModelException("Not enough stock. " + this);
			}
			sentGoods = getAgent()
					.removeGoods(ArtificialMarketModel.GOODS_Stock,
											 result.getAmount());
		} else if(result.getOrderAction().equals("NONE")) {
			// Even without a contract, one goods delivery is sent, so the exchange's reply counter
			// still reaches zero.
			sentGoods = getWorld().createGoods(ArtificialMarketModel.GOODS_Stock, 0.0);
		} else {
			throw new ModelException("Invalid orderAction. " + result.getOrderAction() + this);
		}
		
		logger.debug(result.toString() + "という約定結果を受け取りました" +
							 this);
		logger.debug(sentGoods.getType().getName() + " を " +
							 sentGoods.getGoodsQuantity().getValueAsInt() + " だけ送ります" +
							 this);
		sendGoods(sentGoods);
	}
	
	/*
	 * 注文命令
	 */
	abstract protected OrderInformation createOrder();
	
	/*
	 * 開始信号を受けとる。
	 */
	protected boolean isStartSignal(Event e) {
		// Comparing class names matches only StartSignalInformation itself, not a subclass.
		String msg = getReceivedInformation().getClass().getName();
		if(msg.equals(StartSignalInformation.class.getName())) {
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * 約定結果を受け取る
	 */
	protected boolean isContractResult(Event e) {
		// Contract results arrive as goods, so the goods type is checked rather than the received
		// information.
		return getReceivedGoods().getType().equals(ArtificialMarketModel.GOODS_Result);
	}
}

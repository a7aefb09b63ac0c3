/*
 * Runs the exchange side of a trading round. It keeps an order board as information on its agent,
 * sends a start signal to every related trader and fills the board with incoming orders. It then
 * takes the matched contracts off the board and returns a result and the traded goods to each
 * contract's trader. receiveCounter is the state these actions share: it is set from the number of
 * start signals, lowered by one for each order or goods delivery received, and rebuilt as one per
 * result sent. contractAction must run before both send actions, since they iterate the list it
 * fills.
 */
package org.jalretra.artificialmarket.model.behavior;

import java.util.Iterator;
import java.util.List;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.information.BoardInformation;
import org.jalretra.artificialmarket.model.information.OrderInformation;
import org.jalretra.artificialmarket.model.information.StartSignalInformation;
import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.Goods;
import org.jalretra.besp.model.fmfw.Relation;
import org.jalretra.besp.model.fmfw.behavior.Event;

/*
 * 取引所
 */
public class StockExchangeBehavior extends AbstractStockExchangeBehavior {
	private static final org.apache.log4j.Logger logger =
			org.apache.log4j.Logger.getLogger(StockExchangeBehavior.class.getName());
	
	/*
	 * トレーダーに返信を送った数
	 */
	private int receiveCounter = 0;
	
	/*
	 * 売買契約が成立した注文は、ここに取り出される。
	 */
	private List contractResult = null;
	
	protected void initialize() {
		createBoard();
	}
	
	protected void terminate() {
	}
	
	protected void initializeBoardAction() {
		createBoard();
	}
	
	/*
	 * 関係をもつトレーダーにstartSignalを送信する
	 */
	protected void sendStartSignalToAllTraderAction() {
		logger.debug("関係をもつ全てのトレーダーにstartSignalを送ります --- " +
							 this);
		
		// The count returned by sendInformation becomes the number of replies still owed; each
		// received order lowers it by one.
		receiveCounter = sendInformation(ArtificialMarketModel.RELATION_ToTrader,
																		 ArtificialMarketModel.BEHAVIOR_Trader,
																		 new StartSignalInformation(),
																		 true);
		
		logger.debug("関係をもつ全てのトレーダーにstartSignalを送り終えました --- " +
							 this);
	}
	
	/*
	 * 注文を受け取る
	 */
	protected void receiveOrderAction() { //付帯的情報に注文内容を持つモノを受け取る
		OrderInformation order = (OrderInformation)getReceivedInformation();
		getBoard().addOrder(order);
		receiveCounter = receiveCounter - 1;
		logger.debug(order.toString() + "の注文を受け取りました --- " +
							 this);
	}
	
	/*
	 * 成立契約を取り出す
	 */
	protected void contractAction() {
		contractResult = getBoard().getContractResult();
	}
	
	/*
	 * 契約結果をトレーダーに通知する。
	 */
	protected void sendContractResultToAllTraderAction() { //付帯的情報に注文内容と成立価格を持つモノを送る
		// Every order must have arrived by now. The reset keeps the count correct when assertions
		// are off, because it is rebuilt below as one expected goods delivery per result sent.
		assert receiveCounter == 0;
		receiveCounter = 0;
		Iterator i = contractResult.iterator();
		while(i.hasNext()) {
			OrderInformation result = (OrderInformation)i.next();
			// Each result travels as one unit of GOODS_Result carrying the order, the type
			// TraderBehavior.isContractResult tests for.
			Goods goods = getWorld().createGoods(ArtificialMarketModel.GOODS_Result, 1.0);
			goods.setAttachment(result);
			Relation relation = getAgent().getRelation(ArtificialMarketModel.RELATION_ToTrader, result.getAgent());
			sendGoods(relation,
								ArtificialMarketModel.BEHAVIOR_Trader,
								goods);
			receiveCounter = receiveCounter + 1;
		}
	}
	
	/*
	 * 契約成立したトレーダーに material を送る。
	 */
	protected void sendGoodsToAllTraderAction() {
		Iterator i = contractResult.iterator();
		while(i.hasNext()) {
			OrderInformation result = (OrderInformation)i.next();
			Relation relation = getAgent().getRelation(ArtificialMarketModel.RELATION_ToTrader, result.getAgent());
			// A buyer gets stock and a seller gets money, taken from the exchange agent's own
			// holdings.
			Goods goods = removeGoods(result);
			sendGoods(relation,
								ArtificialMarketModel.BEHAVIOR_Trader,
								goods);
		}
	}
	
	/*
	 * トレーダーから material を受け取る。
	 */
	protected void receiveGoodsAction() {
		ReceiveGoodsAction action = new ReceiveGoodsAction();
		action.setBehavior(this);
		action.doAction();
		// Closes one of the deliveries counted in sendContractResultToAllTraderAction, so
		// isAllReplyReceived turns true at zero.
		receiveCounter = receiveCounter - 1;
	}
	
	/*
	 * 注文を受け取る
	 */
	protected boolean isOrder(Event e) {
		// The event is not consulted; only the type of the received goods decides.
		return getReceivedGoods().getType().equals(ArtificialMarketModel.GOODS_Order);
	}
	
	/*
	 * 全てのトレーダーから返信を受け取った
	 */
	protected boolean isAllReplyReceived(Event e) {
		if(receiveCounter == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * board の生成
	 */
	private void createBoard() {
		getAgent().putInformation(new BoardInformation());
	}
	
	/*
	 * 板を取り出す
	 */
	public BoardInformation getBoard() {
		return (BoardInformation)getAgent()
				.getInformation(BoardInformation.class);
	}
	
	/*
	 * 売買に際して、相手へ送る約定商品を取り出す。
	 */
	private Goods removeGoods(OrderInformation result) {
		Goods sentGoods = null;
		// Sends the counterpart of the order. For SELL at price 100 and amount 3 it removes 300
		// money, NONE sends a newly created zero-quantity stock, and any other action string
		// throws ModelException.
		if(result.getOrderAction().equals("BUY")) {
			sentGoods = getAgent()
					.removeGoods(ArtificialMarketModel.GOODS_Stock,
											 result.getAmount());
		} else if(result.getOrderAction().equals("SELL")) {
			sentGoods = getAgent()
					.removeGoods(ArtificialMarketModel.GOODS_Money,
											 result.getPrice() * result.getAmount());
		} else if(result.getOrderAction().equals("NONE")) {
			sentGoods = getWorld().createGoods(ArtificialMarketModel.GOODS_Stock, 0.0);
		} else {
			throw new ModelException("Invalid orderAction. " + result.getOrderAction() + this);
		}
		return sentGoods;
	}
}

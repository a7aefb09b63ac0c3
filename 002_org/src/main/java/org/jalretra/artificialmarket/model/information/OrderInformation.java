package org.jalretra.artificialmarket.model.information;

import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.Information;

/**
 * 価格決定のための情報<br>
 * オーダーアクション、注文単価、注文株数からなる。<br>
 * BoardInformationや各エージェントとやりとりされる。
 */
public class OrderInformation implements Information {

    /**
     * Actions are compared with equals, so any string equal to these values is accepted.
     */
    public static final String BUY = "BUY";
    public static final String SELL = "SELL";
    public static final String NONE = "NONE";

    private Agent agent;

    /**
     * BUY, SELL, NONE
     */
    private String orderAction;

    /**
     * 値段
     */
    private int price;

    /**
     * 数量
     */
    private int amount;

    /**
     * 指定された情報を持つOrderを生成する。
     * @param agent オリジナル生成元となるAgent
     * @param orderAction オーダーアクション
     * @param price 注文値段
     * @param amount 注文株数
     */
    public OrderInformation(Agent agent, String orderAction, int price, int amount) {
        // Nothing is validated and there are no setters. BoardInformation builds its result orders
        // through this constructor, with price -1 when there is no contract point.
        this.agent = agent;
        this.orderAction = orderAction;
        this.price = price;
        this.amount = amount;
    }

    public Agent getAgent() {
        return agent;
    }

    /**
     * オーダーアクションを返す。
     * @return オーダーアクション
     */
    public String getOrderAction() {
        return orderAction;
    }

    /**
     * 注文単価を返す。
     * @return 注文単価
     */
    public int getPrice() {
        return price;
    }

    /**
     * 注文株数を返す。
     * @return 注文株数
     */
    public int getAmount() {
        return amount;
    }

    public String toString() {
        return "<" + orderAction + ":" + price + "円" + amount + "株" + ">";
    }

}

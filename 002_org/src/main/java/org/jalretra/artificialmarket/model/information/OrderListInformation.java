package org.jalretra.artificialmarket.model.information;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.Information;

/**
 * 値段ごとにOrder Listを持つクラス
 */
public class OrderListInformation implements Comparable, Information {

    /**
     * Sell Order List
     */
    private List sellOrderList = new ArrayList();
    /**
     * Buy Order List
     */
    private List buyOrderList = new ArrayList();
    /**
     * このOrderListの値段
     */
    private int price = 0;
    /**
     * Sell Order 累計値
     */
    private int sellCumTotal = 0;
    /**
     * Buy Order 累計値
     */
    private int buyCumTotal = 0;

    /**
     * 指定値段のOrderListを生成する。
     * @param price この値段
     */
    protected OrderListInformation(int price) {
        // Cumulative totals stay 0 until BoardInformation.calcCumTotal sets them.
        this.price = price;
    }

    /**
     * SellまたはBuyのOrderをOrderListに追加する。
     * @param order 追加するOrder
     */
    public void addOrder(OrderInformation order) {
        // NONE or any other action throws ModelException. BoardInformation diverts NONE orders
        // before calling this.
        if(order.getOrderAction().equals(OrderInformation.SELL)) {
            sellOrderList.add(order);
        } else if(order.getOrderAction().equals(OrderInformation.BUY)) {
            buyOrderList.add(order);
        } else {
            throw new ModelException("不正な注文です");
        }
    }

    /**
     * このOrderListに含まれるBuy Orderに対するIteratorを返す。
     * @return このOrderListに含まれるBuy Orderに対するIterator
     */
    public Iterator buyOrderIterator() {
        return buyOrderList.iterator();
    }

    /**
     * このOrderListに含まれるSell Orderに対するIteratorを返す。
     * @return このOrderListに含まれるSell Orderに対するIterator
     */
    public Iterator sellOrderIterator() {
        return sellOrderList.iterator();
    }

    /**
     * このOrderListに含まれるBuyのOrderの総量を返す。
     * @return BuyのOrderの総量
     */
    public int getBuyAmount() {
        // Summed on every call, so orders added later are counted here even though the cumulative
        // totals are not updated for them.
        return calcAmount(buyOrderList);
    }

    /**
     * このOrderListに含まれるSellのOrderの総量を返す。
     * @return SellのOrderの総量
     */
    public int getSellAmount() {
        return calcAmount(sellOrderList);
    }

    /**
     * 指定されたorderListのオーダーの総数を計算して返す。
     * @param orderList オーダーリスト
     * @return 指定されたOrderListのオーダーの総数
     */
    private int calcAmount(List orderList) {
        int amount = 0;
        Iterator i = orderList.iterator();
        while(i.hasNext()) {
            OrderInformation order = (OrderInformation)i.next();
            amount += order.getAmount();
        }
        return amount;
    }

    public int compareTo(Object o) {
        // Reversed order: a higher price sorts first, so 102 comes before 101.
        // BoardInformation.getOrderList and its scans rely on this.
        return ((OrderListInformation)o).price - price;
    }

    private String format(int i) {
        // Values under 1000 get an extra tab so the columns line up under the dump header.
        if(i < 1000) {
            return Integer.toString(i) + "\t";
        } else {
            return Integer.toString(i);
        }
    }

    public String toString() {
        // The column order matches the BoardInformation.dump header: sell total, sell, price, buy,
        // buy total.
        return format(sellCumTotal) + "\t" + format(getSellAmount()) + "\t" + format(price) + "\t" + format(getBuyAmount()) + "\t" + format(buyCumTotal);
    }

    /**
     * Buy Order累計値を返す。
     * @return Buy Order累計値
     */
    public int getBuyCumTotal() {
        return buyCumTotal;
    }

    /**
     * このOrderListの値段を返す。
     * @return このOrderListの値段
     */
    public int getPrice() {
        return price;
    }

    /**
     * Sell Order累計値を返す。
     * @return Sell Order累計値
     */
    public int getSellCumTotal() {
        return sellCumTotal;
    }

    /**
     * Buy Order累計値をセットする。
     * @param buyCumTotal セットする累計値
     */
    protected void setBuyCumTotal(int buyCumTotal) {
        this.buyCumTotal = buyCumTotal;
    }

    /**
     * OrderListの値段をセットする。
     * @param price セットする値段
     */
    public void setPrice(int price) {
        // Changing the price does not move this board to a different key in BoardInformation's
        // map.
        this.price = price;
    }

    /**
     * Sell Order累計値をセットする。
     * @param sellCumTotal セットする累計値
     */
    protected void setSellCumTotal(int sellCumTotal) {
        this.sellCumTotal = sellCumTotal;
    }

}

/*
 * Collects one round of orders and finds a single clearing price by comparing cumulative sell and
 * buy quantities across price levels. It then turns each order into a result order at that price.
 * addOrder puts BUY and SELL orders into one OrderListInformation per price and sets NONE orders
 * aside; once a clearing board is stored, it refuses further orders. getContractResult runs
 * contract the first time. contract writes cumulative totals into the shared price boards and
 * stores the chosen board in contractedPriceBoard, which getContractAmount, getContractPrice and
 * the result builder all read. If no price can be chosen the field stays null, and every order
 * comes back as NONE with amount 0 and price -1.
 */
package org.jalretra.artificialmarket.model.information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.Information;

/**
 * Order板を表す。<br>
 * 値段が一致するOrder板を保持し、約定を行い、
 * 結果のOrderリストを生成する。
 */
public class BoardInformation implements Information {

    /**
     * Order Board
     */
    private Map priceBoardMap = new HashMap();
    /**
     * オーダーアクションがNONEの注文
     */
    private List nonePriceOrders = new ArrayList();
    /**
     * 約定値段のOrderList。<br>
     * <Code>null</Code>の時は未約定であることを表す。
     */
    private OrderListInformation contractedPriceBoard = null;

    /**
     * 注文をOrder板に加える<br>
     * オーダーアクションがBuy, Sellの場合はOrder板に追加、
     * NONEの場合はnonePriceOrdersに追加する。
     *
     * @param order 注文
     */
    public void addOrder(OrderInformation order) {
        // The cum totals and the clearing point are fixed once a board is chosen, so adding orders
        // after that throws instead of leaving them stale.
        if(contractedPriceBoard != null) {
            throw new ModelException("Already Contracted: " + this);
        }
        // NONE orders take no part in price finding; they are only echoed back as NONE results at
        // the end of createContractResult.
        if(order.getOrderAction().equals(OrderInformation.NONE)) {
            nonePriceOrders.add(order);
            return;
        }

        // Orders at the same price share one board keyed by the boxed price; any action other than
        // BUY or SELL that reaches the board makes its addOrder throw ModelException.
        Integer priceInt = new Integer(order.getPrice());
        if(! priceBoardMap.containsKey(priceInt)) {
            OrderListInformation priceBoard = new OrderListInformation(order.getPrice());
            priceBoardMap.put(priceInt, priceBoard);
        }
        OrderListInformation priceBoard = (OrderListInformation)priceBoardMap.get(priceInt);
        priceBoard.addOrder(order);
    }

    /**
     * 約定結果を返す。
     * @return 結果のOrderリスト
     */
    public List getContractResult() {
        // contract runs only while no board is chosen; after a null outcome it runs again on every
        // call and rewrites the cum totals each time.
        if(contractedPriceBoard == null) {
            contract();
        }
        return createContractResult();
    }

    /**
     * 約定結果の作成。
     * @return 約定結果のOrderリスト
     */
    private List createContractResult() {
        List resultList = new ArrayList();

        // getOrderList sorts with OrderListInformation.compareTo, which puts the highest price
        // first, so buy orders are filled starting from the highest bid.
        List priceBoards = getOrderList();

        //値段の昇順でBuy待ちOrderをcontract
        int contractAmount = getContractAmount();
        Iterator i = priceBoards.iterator();
        while(i.hasNext()) {
            OrderListInformation orders = (OrderListInformation)i.next();
            Iterator orderIterator = orders.buyOrderIterator();
            while(orderIterator.hasNext()) {
                OrderInformation order = (OrderInformation)orderIterator.next();
                // When nothing is left to fill, or no clearing board exists (amount 0), the order
                // gets a NONE result with amount 0.
                if(contractAmount == 0) {
                    resultList.add(createNoneResult(order));
                } else if(contractAmount < 0) {
                    throw new ModelException("Invalid Contract Amount: " + this);
                } else {
                    // A zero-size order gets a NONE result rather than a BUY of 0.
                    if(order.getAmount() == 0) {
                        resultList.add(createNoneResult(order));
                        continue;
                    }
                    // Each order takes the smaller of its size and what remains; for example, with
                    // 6 remaining and orders of 4 then 5, the fills are 4 and 2, and every later
                    // order gets NONE.
                    int amount = (contractAmount >= order.getAmount() ? order.getAmount() : contractAmount);
                    contractAmount -= amount;
                    resultList.add(createResult(order, OrderInformation.BUY, amount));
                }
            }
        }

        //値段の降順でSell待ちOrderをcontract
        contractAmount = getContractAmount();
        // Reversing the descending list puts the lowest price first, so sell orders are filled
        // from the cheapest ask upward against the same total.
        Collections.reverse(priceBoards);
        i = priceBoards.iterator();
        while(i.hasNext()) {
            OrderListInformation pb = (OrderListInformation)i.next();
            Iterator orderIterator = pb.sellOrderIterator();
            while(orderIterator.hasNext()) {
                OrderInformation order = (OrderInformation)orderIterator.next();
                if(contractAmount == 0) {
                    resultList.add(createNoneResult(order));
                } else if(contractAmount < 0) {
                    throw new ModelException("Invalid Contract Amount: " + this);
                } else {
                    if(order.getAmount() == 0) {
                        resultList.add(createNoneResult(order));
                        continue;
                    }
                    int amount = (contractAmount >= order.getAmount() ? order.getAmount() : contractAmount);
                    contractAmount -= amount;
                    resultList.add(createResult(order, OrderInformation.SELL, amount));
                }
            }
        }

        //オーダーアクションがNONEの注文をcontract
        i = nonePriceOrders.iterator();
        // NONE orders come last, so the result list holds buys, then sells, then NONE orders.
        while(i.hasNext()) {
            OrderInformation order = (OrderInformation)i.next();
            resultList.add(createNoneResult(order));
        }
        return resultList;
    }

    /**
     * 約定数を返す。
     * @return 約定株数
     */
    public int getContractAmount() {
        // The traded quantity is the smaller cum total on the clearing board: buying at or above
        // its price against selling at or below it. For example, buyCum 6 and sellCum 7 give 6.
        if(contractedPriceBoard == null) {
            return 0;
        } else {
            return (contractedPriceBoard.getBuyCumTotal() < contractedPriceBoard.getSellCumTotal())
                  ? contractedPriceBoard.getBuyCumTotal()
                  : contractedPriceBoard.getSellCumTotal();
        }
    }

    /**
     * 約定が行われたかどうかを返す。
     * @return 約定されていたら<Code>true</Code>
     */
    public boolean isContracted() {
        if(contractedPriceBoard != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 約定値段を返す。
     * @return 約定値段
     */
    public int getContractPrice() {
        if(contractedPriceBoard == null) {
            return 0;
        } else {
            return contractedPriceBoard.getPrice();
        }
    }

    /**
     * Order板のリストを返す。
     * @return Order板のリスト
     */
    public LinkedList getOrderList() {
        // Each call builds a new list from the map values, so callers can add to it or reverse it
        // without changing the map; the board objects themselves are shared.
        LinkedList priceBoards = new LinkedList(priceBoardMap.values());
        Collections.sort(priceBoards);
        return priceBoards;
    }

    /**
     * 約定したオーダを生成して返す。
     * @param order 生成基準となるオーダ
     * @param action 生成するオーダのアクション
     * @param amount 生成するオーダの株数
     * @return 生成したオーダ
     */
    private OrderInformation createResult(OrderInformation order, String action, int amount) {
        // The result keeps the original agent and takes the clearing price, or -1 when no board
        // was chosen.
        return new OrderInformation(order.getAgent(), action, (contractedPriceBoard != null ? contractedPriceBoard.getPrice() : -1), amount);
    }

    /**
     * 約定できなかったオーダを生成して返す。
     * @param order もとになったオーダ
     * @return 生成したオーダ
     */
    private OrderInformation createNoneResult(OrderInformation order) {
        return createResult(order, OrderInformation.NONE, 0);
    }

    /**
     * contractPriceを<Code>contractedPriceBoard</Code>にセットする。<br>
     */
    private void contract() {
        LinkedList priceBoards = getOrderList();
        OrderListInformation max = null;
        OrderListInformation min = null;

        //max, minつけとく
        if(! priceBoards.isEmpty()) {
            // Empty sentinel boards are placed one above the highest price and one below the
            // lowest. After calcCumTotal the top sentinel has buyCum 0 and sellCum equal to all
            // selling, and the bottom one has the reverse. Because of this, the first board
            // scanned can never fall short on selling, and candidatePB1 is set before it is read.
            max = new OrderListInformation(((OrderListInformation)priceBoards.getFirst()).getPrice() + 1);
            min = new OrderListInformation(((OrderListInformation)priceBoards.getLast()).getPrice() - 1);
            priceBoards.addFirst(max);
            priceBoards.addLast(min);
        }

        calcCumTotal(priceBoards);
        contractedPriceBoard = calcContractPoint(priceBoards);

        //max, minとっとく
        if(! priceBoards.isEmpty()) {
            // The sentinels are removed from this local list only; they were never put into
            // priceBoardMap.
            priceBoards.remove(max);
            priceBoards.remove(min);
        }
    }

    /**
     * 約定点を返す。<br>
     * @param priceBoards 約定点を求める対象となるOrder板
     * @return 約定点のOrder板
     */
    private OrderListInformation calcContractPoint(LinkedList priceBoards) {
        int length = priceBoards.size();
        OrderListInformation candidatePB1 = null; //一つ手前のPriceBoard Buy>Sellの時のBuy側
        OrderListInformation candidatePB2 = null;

        // The scan goes from the highest price down, so sellCum only falls and buyCum only rises
        // from board to board; an empty list skips the loop and yields null.
        for(int i=0 ; i < length ; i++) {
            candidatePB2 = (OrderListInformation)priceBoards.get(i);

            //空からの約定の場合nullをかえす。
            if((candidatePB2.getSellCumTotal() == 0) && (candidatePB2.getBuyCumTotal() == 0)) {
                return null;
            }

            //ちょうど一致
            if(candidatePB2.getSellCumTotal() == candidatePB2.getBuyCumTotal()) {
                return candidatePB2;
            }
            //売り不足
            else if(candidatePB2.getSellCumTotal() < candidatePB2.getBuyCumTotal()) {
                //一つ上の買いとこっちの売りが一致
                if(candidatePB1.getBuyCumTotal() == candidatePB2.getSellCumTotal()) {
                    // At the first board where selling falls short of buying, the previous, higher
                    // board wins when its buyCum is at least this board's sellCum. For example,
                    // with 101 buy 5, 100 sell 3 buy 1 and 99 sell 4, board 100 has sellCum 7 and
                    // buyCum 6 and board 99 has sellCum 4 and buyCum 6; since 6 >= 4, 100 is
                    // chosen.
                    return candidatePB1;
                }
                else if(candidatePB1.getBuyCumTotal() < candidatePB2.getSellCumTotal()) {
                    return candidatePB2;
                } else { //candidatePB1.getBuyCumTotal() > candidatePB2.getSellCumTotal()
                    return candidatePB1;
                }
            }
            // Keeps the board just passed for the comparison above.
            candidatePB1 = candidatePB2;
        }
        return null;
    }

    /**
     * 引数のOrder板リストに対し、各値段ごとのSell、Buy累計値を計算して、逐次変更を加える。
     * @param priceBoards 対象となるOrder板リスト
     */
    private void calcCumTotal(LinkedList priceBoards) {
        // One pass fills both sides: index length-i-1 climbs from the lowest price for sellCum,
        // and index i descends from the highest for buyCum. For example, sells of 4 at 99 and 3 at
        // 100 give sellCum 4 at 99 and 7 at 100 and above. The totals overwrite earlier values
        // stored on the same boards.
        int length = priceBoards.size();
        int sellCumTotal = 0;
        int buyCumTotal = 0;
        for(int i=0 ; i < length ; i++) {
            OrderListInformation sellPriceBoard = (OrderListInformation)priceBoards.get(length-i-1);
            sellCumTotal += sellPriceBoard.getSellAmount();
            sellPriceBoard.setSellCumTotal(sellCumTotal);

            OrderListInformation buyPriceBoard = (OrderListInformation)priceBoards.get(i);
            buyCumTotal += buyPriceBoard.getBuyAmount();
            buyPriceBoard.setBuyCumTotal(buyCumTotal);
        }
    }


    /**
     * 各Order列の中身を<Code>System.out</Code>に出力する
     */
    public void dump() {
        // Prints the boards highest price first; the cum columns show the last calcCumTotal run
        // and are 0 before any contract.
        LinkedList priceBoards = getOrderList();
        int length = priceBoards.size();
        OrderListInformation priceBoardPrinter = null;
        System.out.println("累計\t売り\t価格\t買い\t累計");
        for(int i=0 ; i < length ; i++) {
            priceBoardPrinter = (OrderListInformation)priceBoards.get(i);
            System.out.println(priceBoardPrinter);
        }
        if(contractedPriceBoard == null) {
            System.out.println("約定しません");
        } else {
            System.out.println(contractedPriceBoard.getPrice() + "円が約定価格です");
        }
    }
}

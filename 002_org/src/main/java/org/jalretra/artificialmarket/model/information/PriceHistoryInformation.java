/*
 * Keeps an ordered list of prices as Double and returns tail windows, averages and copies of it.
 * Three fixed ten-price histories (non-decreasing, its reverse, and mixed) are built at class load
 * and exposed through runupPrices. Static fields are initialized in textual order, so bull, bear
 * and random already exist when that array is filled. getPriceList and getCopy hand out new lists,
 * so callers can change them without altering this history.
 */
package org.jalretra.artificialmarket.model.information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.Information;

/**
 * 価格履歴
 */
public class PriceHistoryInformation implements Information {

    /**
     * ブルマーケットHistory
     */
    private static  PriceHistoryInformation bull = createBull();
    /**
     * ベアマーケットHistory
     */
    private static  PriceHistoryInformation bear =  createBear();
    /**
     * ランダムHistory
     */
    private static  PriceHistoryInformation random =  createRandom();

    /**
     * ブルマーケット価格履歴を生成して返す。
     * @return 生成した価格履歴
     */
    private static PriceHistoryInformation createBull() {
        PriceHistoryInformation ph = new PriceHistoryInformation();
        ph.addPrice(97);
        ph.addPrice(97);
        ph.addPrice(98);
        ph.addPrice(98);
        ph.addPrice(99);
        ph.addPrice(99);
        ph.addPrice(100);
        ph.addPrice(100);
        ph.addPrice(101);
        ph.addPrice(101);
        return ph;
    }

    /**
     * ベアマーケット価格履歴を生成して返す。
     * @return 生成した価格履歴
     */
    private static PriceHistoryInformation createBear() {
        // A fresh bull list is reversed in place, so bear runs 101, 101, ... 97 and the bull
        // instance is left unchanged.
        PriceHistoryInformation ph = createBull();
        Collections.reverse(ph.priceList);
        return ph;
    }

    /**
     * ランダム価格履歴を生成して返す。
     * @return 生成した価格履歴
     */
    private static PriceHistoryInformation createRandom() {
        PriceHistoryInformation ph = new PriceHistoryInformation();
        ph.addPrice(97);
        ph.addPrice(103);
        ph.addPrice(100);
        ph.addPrice(101);
        ph.addPrice(105);
        ph.addPrice(99);
        ph.addPrice(102);
        ph.addPrice(97);
        ph.addPrice(98);
        ph.addPrice(101);
        return ph;
    }

    /**
     * ブルマーケット履歴、ベアマーケット履歴、ランダム履歴からなる配列.
     */
    public static PriceHistoryInformation[] runupPrices = {bull, bear, random};

    /**
     * 価格List
     */
    private LinkedList priceList = new LinkedList();

    /**
     * 指定された値段を価格履歴に加える。
     * @param addPrice 追加する値段
     */
    public void addPrice(double addPrice) {
        // Prices are stored as double even though the fixed histories pass whole numbers.
        priceList.add(new Double(addPrice));
    }

    /**
     * 価格履歴のListを返す。
     * @return 価格履歴のList
     */
    public List getPriceList() {
        return new ArrayList(priceList);
    }

    /**
     * 現在の価格履歴の長さを返す。
     * @return 価格履歴の長さ
     */
    public int size() {
        return priceList.size();
    }

    /**
     * 現在の価格履歴から末尾のrange件の値段を選択し、Listにして返す。<br>
     * rangeは 1 以上、価格履歴の長さ以下のみ。
     * @param range 選択する件数
     * @return 新しい価格Listオブジェクト
     */
    public List getPriceListByRange(int range) {
        // Returns the last range prices in their original order; for example, with 10 prices and
        // range 3 the loop copies indices 7, 8 and 9. A range of 0, a negative range or one above
        // the size throws ModelException.
        List returnArrayList = new ArrayList();
        //rangeは価格履歴の長さ以下のみ。
        if((priceList.size() < range) || (range <= 0)) {
            throw new ModelException("getSelectedPriceList(int)の範囲指定が不正です");
        } else {
            int size = priceList.size();
            int min = size - range;
            for(int i = min ; i < size ; i++) {
                returnArrayList.add(priceList.get(i));
            }

            return returnArrayList;
        }
    }

    /**
     * 現在の価格履歴からbeginIndexからlastIndexまで（両端を含む）の値段の平均値を返す。<br>
     * 0 <= beginIndex <= lastIndex < 価格履歴の長さ のみ。
     * @param beginIndex 始まりのインデックス
     * @param lastIndex 終わりのインデックス
     * @return 指定範囲の価格の平均値
     */
    public double getAvaragePrice(int beginIndex, int lastIndex) {
        // Both ends are inclusive, so the divisor is lastIndex - beginIndex + 1; for the bull
        // history, indices 0 to 3 give (97+97+98+98)/4 = 97.5.
        if((beginIndex < 0) || (beginIndex > lastIndex) || (lastIndex >= priceList.size())) {
            throw new ModelException("getAvaragePrice(int)の範囲指定が不正です");
        } else {
            double r = 0;
            for(int i = beginIndex ; i <= lastIndex ; i++) {
                r += ((Double)priceList.get(i)).doubleValue();
            }
            return r / (( lastIndex - beginIndex ) + 1);
        }
    }

    /**
     * このオブジェクトのコピーを返す。
     * @return 現在のインスタンスの新しいコピー
     */
    public PriceHistoryInformation getCopy() {
        PriceHistoryInformation priceHistory = new PriceHistoryInformation();
        // The copy gets its own LinkedList, so adding prices to either instance leaves the other
        // unchanged; the Double elements are shared but cannot change.
        priceHistory.priceList = new LinkedList(priceList);
        return priceHistory;
    }

}

/*
 * Checks PriceHistoryInformation. Adding four prices gives size 4, getPriceListByRange(2) returns
 * the newest two prices in order, and ranges of 1, -1 and 0 on an empty history must throw. Each
 * test builds its own history, so no state is shared.
 */
package test.org.jalretra.artificialmarket.information;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.jalretra.artificialmarket.model.information.PriceHistoryInformation;

public class TestPriceHistory extends TestCase {

	public TestPriceHistory(String name) {
		super(name);
	}

	public void testaddPrice() {
		PriceHistoryInformation ph = new PriceHistoryInformation();
		
		ph.addPrice(100.0);
		ph.addPrice(101.0);
		ph.addPrice(102.0);
		ph.addPrice(103.0);
		
		Assert.assertEquals(4,ph.size());
		// The cast expects getPriceList to return an ArrayList of Double. The loop only prints the
		// values and asserts nothing.
		ArrayList al = (ArrayList)ph.getPriceList();
		Iterator ite = al.iterator();
		while(ite.hasNext()){
			Double d = (Double)ite.next();
			System.out.println(d.doubleValue());
		}
		
		
	}

	/**
	 * 指定した数だけ価格リストが取得できるか
	 */
	public void testgetSelectedPricelist(){
		PriceHistoryInformation ph = new PriceHistoryInformation();
		
		ph.addPrice(100.0);
		ph.addPrice(101.0);
		ph.addPrice(102.0);
		ph.addPrice(103.0);
		// With 100 through 103 added, a range of 2 must yield the newest two, 102 then 103.
		List al = ph.getPriceListByRange(2);
		Assert.assertEquals(2,al.size());
		
		List validList = new ArrayList();
		validList.add(new Double(102));
		validList.add(new Double(103));

		Iterator alIterator=al.iterator();
		Iterator validIterator=validList.iterator();
		
		
		// The size assertion above fixes both lists at two elements, so this pairwise loop covers
		// the whole result.
		while(alIterator.hasNext()){
			Assert.assertEquals(alIterator.next(),validIterator.next());
		}
	}
	
	/**
	 * Any Exception subclass sets the flag, so the exception type is not checked; the history here
	 * is empty.
	 */
	public void testInValidgetSelectedPricelist(){
		boolean isException= false;
		try{
			PriceHistoryInformation ph = new PriceHistoryInformation();
			ph.getPriceListByRange(1);
		}catch(Exception ex){
			isException=true;
		}
		Assert.assertEquals(true,isException);
	}
	
	/**
	 * A negative range on an empty history must also throw.
	 */
	public void testInValidgetSelectedPricelist2(){
		boolean isException= false;
		try{
			PriceHistoryInformation ph = new PriceHistoryInformation();
			ph.getPriceListByRange(-1);
		}catch(Exception ex){
			isException=true;
		}
		Assert.assertEquals(true,isException);
	}
	
	/**
	 * A zero range on an empty history must also throw.
	 */
	public void testInValidgetSelectedPricelist3(){
		boolean isException= false;
		try{
			PriceHistoryInformation ph = new PriceHistoryInformation();
			ph.getPriceListByRange(0);
		}catch(Exception ex){
			isException=true;
		}
		Assert.assertEquals(true,isException);
	}

}

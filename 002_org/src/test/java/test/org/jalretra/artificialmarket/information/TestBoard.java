/*
 * Exercises BoardInformation by adding buy and sell orders with given prices and amounts; no test
 * asserts anything. setUp builds a fresh board for each test. tearDown then reads the contract
 * result list, dumps the board and prints the results, so the outcome is checked by reading the
 * output. Cases cover an empty board, one-sided boards, overlapping buy and sell ranges, and
 * repeated orders at one price.
 */
package test.org.jalretra.artificialmarket.information;

import java.util.List;

import junit.framework.TestCase;

import org.jalretra.artificialmarket.model.information.BoardInformation;
import org.jalretra.artificialmarket.model.information.OrderInformation;

public class TestBoard extends TestCase {

	private BoardInformation board;

	public TestBoard(String name) {
		super(name);
	}

	public void setUp() {
		board = new BoardInformation();
	}

	/**
	 * Runs after every test, including testEmpty, so an empty board is dumped and printed too.
	 */
	public void tearDown() {
		List results = this.board.getContractResult();
		this.board.dump();
		System.out.println(results.toString());
	}

	/**
	 * Adds no orders, so only tearDown's output for an empty board is observed.
	 */
	public void testEmpty() {

	}

	/**
	 * One buy of 1000 at 104 with the sell side left empty.
	 */
	public void testOnlyBuy() {
		board.addOrder(new OrderInformation(null, "BUY", 104, 1000));
	}

	public void testOnlySell() {
		board.addOrder(new OrderInformation(null, "SELL", 104, 1000));
	}

	/**
	 * Buys run from 999 down to 498 and sells from 100 up to 502, so the sides overlap over
	 * 498-502. At 500, buys priced 500 or more total 22000 and sells priced 500 or less total
	 * 16000. At 501 these totals are 12000 and 36000.
	 */
	public void testTosyo() {
		board.addOrder(new OrderInformation(null, "BUY", 999, 4000));
		board.addOrder(new OrderInformation(null, "BUY", 502, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 501, 7000));
		board.addOrder(new OrderInformation(null, "BUY", 500, 10000));
		board.addOrder(new OrderInformation(null, "BUY", 499, 8000));
		board.addOrder(new OrderInformation(null, "BUY", 498, 30000));

		board.addOrder(new OrderInformation(null, "SELL", 100, 6000));
		board.addOrder(new OrderInformation(null, "SELL", 502, 8000));
		board.addOrder(new OrderInformation(null, "SELL", 501, 20000));
		board.addOrder(new OrderInformation(null, "SELL", 500, 4000));
		board.addOrder(new OrderInformation(null, "SELL", 499, 2000));
		board.addOrder(new OrderInformation(null, "SELL", 498, 4000));

	}

	/**
	 * Two identical buys at 104 show how duplicates at one price are held. The sell of 4000 at 103
	 * equals the 4000 of buys priced 103 or above.
	 */
	public void testCase1() {
		board.addOrder(new OrderInformation(null, "BUY", 104, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 104, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 103, 2000));

		board.addOrder(new OrderInformation(null, "SELL", 103, 4000));

	}

	/**
	 * Buys priced 499 or more total 20000 against 17000 of sells priced 499 or less. At 500 these
	 * totals become 18000 and 22000.
	 */
	public void testCase2() {
		board.addOrder(new OrderInformation(null, "BUY", 502, 15000));
		board.addOrder(new OrderInformation(null, "BUY", 501, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 500, 2000));
		board.addOrder(new OrderInformation(null, "BUY", 499, 2000));
		board.addOrder(new OrderInformation(null, "BUY", 498, 1000));

		board.addOrder(new OrderInformation(null, "SELL", 502, 1000));
		board.addOrder(new OrderInformation(null, "SELL", 501, 2000));
		board.addOrder(new OrderInformation(null, "SELL", 500, 5000));
		board.addOrder(new OrderInformation(null, "SELL", 499, 7000));
		board.addOrder(new OrderInformation(null, "SELL", 498, 10000));

	}

	/**
	 * Uses the testCase2 prices but splits the 500 buy into two 1000 orders and the 500 sell into
	 * 1000 and 4000, keeping per-price totals at 498-502 equal to testCase2. It adds a buy of 1000
	 * and a sell of 2000 at 497.
	 */
	public void testCase3() {
		board.addOrder(new OrderInformation(null, "BUY", 502, 15000));
		board.addOrder(new OrderInformation(null, "BUY", 501, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 500, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 500, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 499, 2000));
		board.addOrder(new OrderInformation(null, "BUY", 498, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 497, 1000));

		board.addOrder(new OrderInformation(null, "SELL", 502, 1000));
		board.addOrder(new OrderInformation(null, "SELL", 501, 2000));
		board.addOrder(new OrderInformation(null, "SELL", 500, 1000));
		board.addOrder(new OrderInformation(null, "SELL", 500, 4000));
		board.addOrder(new OrderInformation(null, "SELL", 499, 7000));
		board.addOrder(new OrderInformation(null, "SELL", 498, 10000));
		board.addOrder(new OrderInformation(null, "SELL", 497, 2000));

	}

	/**
	 * Buys priced 101 or more total 4000, while sells priced 101 or less total 5000 here. In
	 * testCase5 that sell total is 4000; the sell at 100 is the only difference between the two
	 * cases.
	 */
	public void testCase4() {
		board.addOrder(new OrderInformation(null, "BUY", 104, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 103, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 102, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 101, 1000));

		board.addOrder(new OrderInformation(null, "SELL", 101, 1000));
		board.addOrder(new OrderInformation(null, "SELL", 100, 3000));
		board.addOrder(new OrderInformation(null, "SELL", 99, 1000));

	}

	/**
	 * Same as testCase4 except that the sell at 100 is 2000, which makes both sides at 101 total
	 * 4000.
	 */
	public void testCase5() {
		board.addOrder(new OrderInformation(null, "BUY", 104, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 103, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 102, 1000));
		board.addOrder(new OrderInformation(null, "BUY", 101, 1000));

		board.addOrder(new OrderInformation(null, "SELL", 101, 1000));
		board.addOrder(new OrderInformation(null, "SELL", 100, 2000));
		board.addOrder(new OrderInformation(null, "SELL", 99, 1000));

	}

}

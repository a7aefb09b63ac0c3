/*
 * Checks which add, remove and reorder calls ListCoordinator makes when setList replaces its list,
 * using a listener that records each callback as a string.
 */
package jp.ac.renrovik.sfc.crew.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class ListCoordinatorTest extends TestCase {
	private List calls = new ArrayList();
	private ListCoordinator coordinator = new ListCoordinator(new ValueChangeListener() {
		public void valueAdded(Object value, int index) {
			calls.add("added " + value + " " + index);
		}
		public void valueRemoved(Object value) {
			calls.add("removed " + value);
		}
		public void valueReorderd(Object value, int index) {
			calls.add("reorderd " + value + " " + index);
		}
	});

	/**
	 * Removals first, then additions and moves at their index in the new list.
	 */
	public void testChangedList() {
		// The calls from the first setList are cleared, so only the change from [a, b, c] to [c,
		// a, d] is asserted.
		coordinator.setList(Arrays.asList(new String[] {"a", "b", "c"}));
		calls.clear();
		coordinator.setList(Arrays.asList(new String[] {"c", "a", "d"}));
		// b is gone, c moves from index 2 to 0, and d is new at 2. a also shifts from 0 to 1, but
		// the expected list holds no call for it.
		assertEquals(Arrays.asList(new String[] {"removed b", "reorderd c 0", "added d 2"}), calls);
	}

	public void testNullListRemovesAll() {
		coordinator.setList(Arrays.asList(new String[] {"a"}));
		calls.clear();
		coordinator.setList(null);
		assertEquals(Arrays.asList(new String[] {"removed a"}), calls);
	}
}

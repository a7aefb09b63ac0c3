package jp.ac.renrovik.sfc.crew.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a copy of the last list set and reports the differences to a new one. The calls come in
 * an order that lets the listener keep its own list in step: first the removals, then, walking the
 * new list, each addition or move with the index it has in the new list.
 */
public class ListCoordinator {
	private ValueChangeListener listener;
	private List current = new ArrayList();

	public ListCoordinator(ValueChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * A null list counts as empty.
	 */
	public void setList(List list) {
		if (list == null) {
			list = new ArrayList();
		}
		for (Iterator i = new ArrayList(current).iterator(); i.hasNext(); ) {
			Object value = i.next();
			if (!list.contains(value)) {
				current.remove(value);
				listener.valueRemoved(value);
			}
		}
		for (int index = 0; index < list.size(); index++) {
			Object value = list.get(index);
			int old = current.indexOf(value);
			if (old == index) {
				continue;
			}
			if (old < 0) {
				current.add(index, value);
				listener.valueAdded(value, index);
			} else {
				current.remove(old);
				current.add(index, value);
				listener.valueReorderd(value, index);
			}
		}
	}
}

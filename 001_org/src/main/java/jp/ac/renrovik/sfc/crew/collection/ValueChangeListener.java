package jp.ac.renrovik.sfc.crew.collection;

/**
 * Told by ListCoordinator how its list changed.
 */
public interface ValueChangeListener {
	/**
	 * value is new and now sits at index.
	 */
	public void valueAdded(Object value, int index);
	public void valueRemoved(Object value);
	/**
	 * value was already held and moved to index.
	 */
	public void valueReorderd(Object value, int index);
}

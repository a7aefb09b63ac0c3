/*
 * Holds a long behind PrimitiveObject: getType gives long.class, getValue boxes a new Long, and
 * setValueFromString parses decimal text; a literal suffix as in "5L" is rejected.
 */
package jp.ac.renrovik.sfc.crew.refrection.primitives;

import jp.ac.renrovik.sfc.crew.refrection.PrimitiveObject;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class LongObject extends PrimitiveObject {
	private long value;

	public LongObject() {
	}

	public LongObject(Long value) {
		this.value = value.longValue();
	}

	public LongObject(long value) {
		this.value = value;
	}

	public Class getType() {
		return long.class;
	}

	public Object getValue() {
		return new Long(this.value);
	}

	public void setValueFromString(String value) {
		this.value = new Long(value).longValue();
	}
}

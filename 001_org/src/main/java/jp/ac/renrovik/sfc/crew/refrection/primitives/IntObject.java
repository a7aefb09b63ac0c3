/*
 * Holds an int behind PrimitiveObject: getType gives int.class, getValue boxes a new Integer, and
 * setValueFromString parses decimal text, so "2147483648" throws NumberFormatException as out of
 * range.
 */
package jp.ac.renrovik.sfc.crew.refrection.primitives;

import jp.ac.renrovik.sfc.crew.refrection.PrimitiveObject;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class IntObject extends PrimitiveObject {
	private int value;

	public IntObject() {
	}

	public IntObject(Integer value) {
		this.value = value.intValue();
	}

	public IntObject(int value) {
		this.value = value;
	}

	public Class getType() {
		return int.class;
	}

	public Object getValue() {
		return new Integer(this.value);
	}

	public void setValueFromString(String value) {
		this.value = new Integer(value).intValue();
	}
}

/*
 * Holds a double behind PrimitiveObject: getType gives double.class, getValue boxes a new Double,
 * and setValueFromString parses text such as "1.5" or "1e3", keeping the old value if parsing
 * throws.
 */
package jp.ac.renrovik.sfc.crew.refrection.primitives;

import jp.ac.renrovik.sfc.crew.refrection.PrimitiveObject;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class DoubleObject extends PrimitiveObject {
	private double value;

	public DoubleObject() {
	}

	public DoubleObject(Double value) {
		this.value = value.doubleValue();
	}

	public DoubleObject(double value) {
		this.value = value;
	}

	public Class getType() {
		return double.class;
	}

	public Object getValue() {
		return new Double(this.value);
	}

	public void setValueFromString(String value) {
		this.value = new Double(value).doubleValue();
	}
}

/*
 * Holds a float behind PrimitiveObject: getType gives float.class, getValue boxes a new Float, and
 * setValueFromString parses text; a too-large number such as "1e50" becomes infinity rather than
 * failing.
 */
package jp.ac.renrovik.sfc.crew.refrection.primitives;

import jp.ac.renrovik.sfc.crew.refrection.PrimitiveObject;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class FloatObject extends PrimitiveObject {
	private float value;

	public FloatObject() {
	}

	public FloatObject(Float value) {
		this.value = value.floatValue();
	}

	public FloatObject(float value) {
		this.value = value;
	}

	public Class getType() {
		return float.class;
	}

	public Object getValue() {
		return new Float(this.value);
	}

	public void setValueFromString(String value) {
		this.value = new Float(value).floatValue();
	}
}

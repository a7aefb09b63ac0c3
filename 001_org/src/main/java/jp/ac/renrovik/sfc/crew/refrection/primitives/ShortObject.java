/*
 * Holds a short behind PrimitiveObject: getType gives short.class, getValue boxes a new Short, and
 * setValueFromString parses decimal text, throwing NumberFormatException outside -32768..32767.
 */
package jp.ac.renrovik.sfc.crew.refrection.primitives;

import jp.ac.renrovik.sfc.crew.refrection.PrimitiveObject;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class ShortObject extends PrimitiveObject {
	private short value;

	public ShortObject() {
	}

	public ShortObject(Short value) {
		this.value = value.shortValue();
	}

	public ShortObject(short value) {
		this.value = value;
	}

	public Class getType() {
		return short.class;
	}

	public Object getValue() {
		return new Short(this.value);
	}

	public void setValueFromString(String value) {
		this.value = new Short(value).shortValue();
	}
}

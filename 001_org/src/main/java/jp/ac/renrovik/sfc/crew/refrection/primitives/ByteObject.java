/*
 * Holds a byte behind PrimitiveObject: getType gives byte.class, getValue boxes a new Byte, and
 * setValueFromString parses decimal text, throwing NumberFormatException outside -128..127, as for
 * "200".
 */
package jp.ac.renrovik.sfc.crew.refrection.primitives;

import jp.ac.renrovik.sfc.crew.refrection.PrimitiveObject;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class ByteObject extends PrimitiveObject {
	private byte value;

	public ByteObject() {
	}

	public ByteObject(Byte value) {
		this.value = value.byteValue();
	}

	public ByteObject(byte value) {
		this.value = value;
	}

	public Class getType() {
		return byte.class;
	}

	public Object getValue() {
		return new Byte(this.value);
	}

	public void setValueFromString(String value) {
		this.value = new Byte(value).byteValue();
	}
}

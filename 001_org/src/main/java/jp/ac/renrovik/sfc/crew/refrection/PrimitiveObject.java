package jp.ac.renrovik.sfc.crew.refrection;

import jp.ac.renrovik.sfc.crew.refrection.primitives.ByteObject;
import jp.ac.renrovik.sfc.crew.refrection.primitives.DoubleObject;
import jp.ac.renrovik.sfc.crew.refrection.primitives.FloatObject;
import jp.ac.renrovik.sfc.crew.refrection.primitives.IntObject;
import jp.ac.renrovik.sfc.crew.refrection.primitives.LongObject;
import jp.ac.renrovik.sfc.crew.refrection.primitives.ShortObject;

/**
 * A value of one primitive type that can be read boxed and set from text.
 */
public abstract class PrimitiveObject {
	/** The primitive type, e.g. int.class. */
	public abstract Class getType();

	/** The value, boxed (an Integer for int). */
	public abstract Object getValue();

	/** Parses the text; text that does not parse throws NumberFormatException. */
	public abstract void setValueFromString(String value);

	/**
	 * A new object of the primitive type holding zero (int.class gives an IntObject); null for
	 * boolean, char and any other class.
	 */
	public static PrimitiveObject getPrimitiveObject(Class type) {
		if (type == byte.class) return new ByteObject();
		if (type == short.class) return new ShortObject();
		if (type == int.class) return new IntObject();
		if (type == long.class) return new LongObject();
		if (type == float.class) return new FloatObject();
		if (type == double.class) return new DoubleObject();
		return null;
	}

	/**
	 * A new object of the primitive type holding the boxed value (an Integer for int.class);
	 * null for boolean, char and any other class.
	 */
	public static PrimitiveObject getPrimitiveObject(Class type, Object value) {
		if (type == byte.class) return new ByteObject((Byte)value);
		if (type == short.class) return new ShortObject((Short)value);
		if (type == int.class) return new IntObject((Integer)value);
		if (type == long.class) return new LongObject((Long)value);
		if (type == float.class) return new FloatObject((Float)value);
		if (type == double.class) return new DoubleObject((Double)value);
		return null;
	}
}

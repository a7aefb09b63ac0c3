/*
 * Reduces an object, class or fully qualified name to its simple name by chaining each overload
 * down to the String form.
 */
package jp.ac.renrovik.sfc.crew.refrection;

/**
 *
 * @jdoclet.maker visibility="private"
 */
public class CClassUtil {
	public static final String getSimpleClassName(Object object) {
		return getSimpleClassName(object.getClass());
	}
	public static final String getSimpleClassName(Class clazz) {
		return getSimpleClassName(clazz.getName());
	}
	public static final String getSimpleClassName(String fqcn) {
		// For "a.b.C" the last dot is at index 3 and "C" is returned; a name with no dot comes
		// back unchanged.
		int index = fqcn.lastIndexOf('.');
		if (index < 0) {
			return fqcn;	// no package
		}
		// skip the '.' itself
		return fqcn.substring(index+1);
	}
}

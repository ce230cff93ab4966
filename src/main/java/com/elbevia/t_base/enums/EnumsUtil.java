package com.elbevia.t_base.enums;

/**
 * Lookup of an enum constant by the int its getValue() gives.
 */
public class EnumsUtil {

	/** The constant whose getValue() is value; null if none is. */
	public static <T extends Enum<T>> T findEnumByValue(T[] values, int value) {
		// Checks constants in array order, so if two share a value, the first one wins.
		for (T e : values) {
			try {
				// Each enum must have a public no-argument getValue() that returns a Number.
				// Without one, this throws IllegalArgumentException instead of returning null.
				if (((Number) e.getClass().getMethod("getValue").invoke(e)).intValue() == value) {
					return e;
				}
			} catch (ReflectiveOperationException ex) {
				throw new IllegalArgumentException(ex);
			}
		}
		return null;
	}
}

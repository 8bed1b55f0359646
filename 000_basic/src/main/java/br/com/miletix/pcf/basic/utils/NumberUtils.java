/*
 * Parses decimal text into a Double through Double.valueOf.
 */
package br.com.miletix.pcf.basic.utils;

/**
 * Conversoes numericas.
 */
public class NumberUtils {

	private NumberUtils() { }

	public static Double toDouble(String value) {
		return Double.valueOf(value);
	}
}

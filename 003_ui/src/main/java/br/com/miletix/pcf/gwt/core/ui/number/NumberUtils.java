/*
 * Parses and formats Doubles with GWT's default decimal format, whose separators follow the
 * current locale.
 */
package br.com.miletix.pcf.gwt.core.ui.number;

import com.google.gwt.i18n.client.NumberFormat;

public class NumberUtils {

	public static Double decimal(String val) {
		return NumberFormat.getDecimalFormat().parse(val);
	}
	
	public static String decimal(Double val) {
		return NumberFormat.getDecimalFormat().format(val);
	}
	
}

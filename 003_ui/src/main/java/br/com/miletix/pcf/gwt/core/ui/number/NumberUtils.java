package br.com.miletix.pcf.gwt.core.ui.number;

import com.google.gwt.i18n.client.NumberFormat;

public class NumberUtils {

	private static NumberFormat format;

	public static Double decimal(String val) {
		// Uses the current locale's decimal format. Input it cannot read makes parse throw
		// NumberFormatException.
		format = NumberFormat.getDecimalFormat();
		return format.parse(val);
	}
	
	public static String decimal(Double val) {
		format = NumberFormat.getDecimalFormat();
		return format.format(val);
	}
	
}

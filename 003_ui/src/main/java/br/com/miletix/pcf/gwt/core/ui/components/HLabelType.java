/*
 * Heading levels one to four, passed to HElement as Integer constants.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

public class HLabelType {
	public static final Integer H1 = 1;
	public static final Integer H2 = 2;
	public static final Integer H3 = 3;
	public static final Integer H4 = 4;
}

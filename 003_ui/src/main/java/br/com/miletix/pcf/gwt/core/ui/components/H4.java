/*
 * Heading widget backed by an h4 element, built through HElement.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

public class H4 extends HElement {

	public H4() {
		super(HLabelType.H4);
	}
	
}

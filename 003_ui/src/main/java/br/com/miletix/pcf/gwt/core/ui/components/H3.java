/*
 * Heading widget backed by an h3 element, built through HElement.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

public class H3 extends HElement {

	public H3() {
		super(HLabelType.H3);
	}

}

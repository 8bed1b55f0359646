/*
 * Heading widget backed by an h2 element, built through HElement.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

public class H2 extends HElement {

	public H2() {
		super(HLabelType.H2);
	}

}

/*
 * Heading widget backed by an h1 element, built through HElement.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

public class H1 extends HElement {

	public H1() {
		super(HLabelType.H1);
	}

}

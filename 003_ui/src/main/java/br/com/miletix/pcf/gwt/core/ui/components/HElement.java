/*
 * Base for heading widgets; builds an h<n> element, where n is the heading level.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.LabelBase;

import com.google.gwt.dom.client.Document;

public abstract class HElement extends LabelBase {
	
	public HElement(int n) {
		super(Document.get().createHElement(n));
	}

}

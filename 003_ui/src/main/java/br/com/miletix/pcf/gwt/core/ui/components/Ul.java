/*
 * List widget backed by a ul element, with ListBase's behaviour unchanged.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ListBase;

import com.google.gwt.dom.client.Document;

public class Ul extends ListBase {
	
	public Ul() {
		super(Document.get().createULElement());
	}
	
}

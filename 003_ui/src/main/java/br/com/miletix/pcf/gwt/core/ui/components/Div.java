/*
 * Container widget backed by a div element, with ContainerBase's behaviour unchanged.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

public class Div extends ContainerBase {

	public Div() {
		super(Document.get().createDivElement());
	}
	
}

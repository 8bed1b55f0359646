/*
 * Horizontal-rule widget whose inline style makes it a block with half-em margins above and below.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

public class Hr extends ContainerBase {
	
	public Hr() {
		super(Document.get().createHRElement());
		this.getElement().setAttribute("style", "display: block; margin-top: 0.5em; margin-bottom: 0.5em;");
	}

}

/*
 * A div-backed container that gets the "row-fluid" CSS class at construction and does nothing
 * else.
 */
package br.com.miletix.pcf.gwt.bootstrap.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

public class RowFluid extends ContainerBase {

	public RowFluid() {
		super(Document.get().createDivElement());
		addStyleName("row-fluid");
	}
}

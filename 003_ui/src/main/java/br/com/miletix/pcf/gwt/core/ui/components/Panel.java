/*
 * Container on a div element. add is overridden only to call ContainerBase.add, so adding behaves
 * as in the base class.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.Widget;

public class Panel extends ContainerBase {

	public Panel() {
		super(Document.get().createDivElement());
	}
	
	@Override
	public void add(Widget widget) {
		super.add(widget);
	}

}

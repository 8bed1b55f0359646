package br.com.miletix.pcf.gwt.core.ui.components.table;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

/**
 * body de uma tabela + container de elementos
 */
public class TBody extends ContainerBase {

	public TBody() {
		// Each instance wraps a fresh tbody element from the current document.
		super(Document.get().createTBodyElement());
	}

}

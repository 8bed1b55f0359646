package br.com.miletix.pcf.gwt.core.ui.components.table;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

/**
 * head de uma tabela + container de elementos
 */
public class THead extends ContainerBase {

	public THead() {
		// Each instance wraps a fresh thead element from the current document.
		super(Document.get().createTHeadElement());
	}

}

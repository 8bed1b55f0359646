package br.com.miletix.pcf.gwt.core.ui.components.table;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

/**
 * case de uma tabela + container de elementos
 */
public class Tr extends ContainerBase {

	public Tr() {
		// Each instance wraps a fresh tr element from the current document.
		super(Document.get().createTRElement());
	}

}

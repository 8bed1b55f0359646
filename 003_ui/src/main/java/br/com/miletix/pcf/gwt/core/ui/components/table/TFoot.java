package br.com.miletix.pcf.gwt.core.ui.components.table;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

/**
 * footer de uma tabela + container de elementos
 */
public class TFoot extends ContainerBase {

	public TFoot() {
		// Each instance wraps a fresh tfoot element from the current document.
		super(Document.get().createTFootElement());
	}

}

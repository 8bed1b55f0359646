/*
 * Widget backed by a label element created through DOM.createLabel; the rest of its behaviour
 * comes from LabelBase.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.LabelBase;

import com.google.gwt.user.client.DOM;

public class Label extends LabelBase {
	
	public Label() {
		super(DOM.createLabel());
	}

	public String getTarget() {
		throw new UnsupportedOperationException("Não implementado.");
	}
	
	public void setTarget(String target) {
		throw new UnsupportedOperationException("Não implementado.");
	}

}

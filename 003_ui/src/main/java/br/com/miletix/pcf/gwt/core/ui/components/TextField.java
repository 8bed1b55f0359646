/*
 * Single-line field on a text input element, with its behaviour coming from InputFieldBase.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.InputFieldBase;

import com.google.gwt.dom.client.Document;

public class TextField extends InputFieldBase {

	public TextField() {
		super(Document.get().createTextInputElement());
	}
	
}

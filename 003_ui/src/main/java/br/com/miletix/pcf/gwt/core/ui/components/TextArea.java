/*
 * Multi-line text field on a textarea element, with its behaviour coming from TextAreaFieldBase.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.TextAreaFieldBase;

import com.google.gwt.dom.client.Document;

public class TextArea extends TextAreaFieldBase {

	public TextArea() {
		super(Document.get().createTextAreaElement());
	}

}

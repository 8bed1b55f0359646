/*
 * Widget on an i element, as used for icons. addDomHandler sinks the click event on that element,
 * so each registered handler hears clicks on it.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.WidgetBase;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;

public class I extends WidgetBase<Element> implements HasClickHandlers {

	public I() {
		super(Document.get().createElement("i"));
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		return addDomHandler(handler, ClickEvent.getType());
	}
	
}

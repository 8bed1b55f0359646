/*
 * Abstract list entry that behaves like a button; clicks on its root element reach the registered
 * click handlers.
 */
package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;

public abstract class ListItem extends ButtonBase implements HasClickHandlers{
	public ListItem(Element el){
		super(el);
	}

	/**
	 * The returned registration removes the handler when it is called.
	 */
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		return addDomHandler(handler, ClickEvent.getType());
	}
	
}

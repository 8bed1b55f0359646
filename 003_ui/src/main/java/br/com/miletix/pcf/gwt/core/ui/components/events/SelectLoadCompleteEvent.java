/*
 * Defines an event that carries no data; firing it makes dispatch call onLoadComplete on each
 * handler registered under its type.
 */
package br.com.miletix.pcf.gwt.core.ui.components.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class SelectLoadCompleteEvent extends GwtEvent<SelectLoadCompleteEvent.SelectLoadCompleteHandler> {

	/**
	 * Both getType and getAssociatedType return this one static instance, so handlers added with
	 * getType() receive events fired from any instance.
	 */
	private static final Type<SelectLoadCompleteHandler> TYPE = new Type<>();

	@Override
	public Type<SelectLoadCompleteHandler> getAssociatedType() {
		return TYPE;
	}

	public static Type<SelectLoadCompleteHandler> getType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SelectLoadCompleteHandler handler) {
		handler.onLoadComplete(this);
		
	}
	
	public interface SelectLoadCompleteHandler extends EventHandler{
		void onLoadComplete(SelectLoadCompleteEvent event);
	}

}

/*
 * Marks a source that registers SelectLoadCompleteEvent handlers, returning a HandlerRegistration
 * that can later remove each one.
 */
package br.com.miletix.pcf.gwt.core.ui.components.events;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface HasSelectLoadCompleteHandlers extends HasHandlers {
	
	HandlerRegistration addSelectLoadCompleteHandler(SelectLoadCompleteEvent.SelectLoadCompleteHandler handler);

}

/*
 * The contract for widgets that let callers register IconClickHandler listeners and remove them
 * later through the returned registration.
 */
package br.com.miletix.pcf.gwt.bootstrap.ui.components.events;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface HasIconClickHandlers extends HasHandlers {

	HandlerRegistration addIconClickHandler(IconClickHandler handler);
	
}

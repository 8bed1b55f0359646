/*
 * A listener that is called with an IconClickEvent each time a component's icon is clicked.
 */
package br.com.miletix.pcf.gwt.bootstrap.ui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface IconClickHandler extends EventHandler {

	void onIconClick(IconClickEvent event);
	
}

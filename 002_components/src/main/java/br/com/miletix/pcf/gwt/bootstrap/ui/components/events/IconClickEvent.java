package br.com.miletix.pcf.gwt.bootstrap.ui.components.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the icon of a component is clicked. It carries no data.
 */
public class IconClickEvent extends GwtEvent<IconClickHandler> {

	private static final Type<IconClickHandler> TYPE = new Type<IconClickHandler>();

	public static Type<IconClickHandler> getType() {
		return TYPE;
	}

	@Override
	public Type<IconClickHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(IconClickHandler handler) {
		handler.onIconClick(this);
	}

}

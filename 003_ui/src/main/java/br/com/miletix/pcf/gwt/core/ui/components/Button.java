/*
 * Push button widget with text content. Its click handlers are wrapped: a click on a disabled
 * button, or with a null handler, reaches no handler and stops bubbling to parent elements.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.basic.utils.ValidatorUtils;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.ButtonBase;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasText;

public class Button extends ButtonBase implements HasText {
	
	public Button() {
		super(Document.get().createPushButtonElement());
	}
	
	@Override
	public HandlerRegistration addClickHandler(final ClickHandler handler) {
		return addDomHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// getDisabled is read at click time, so disabling the button after registering a
				// handler still blocks it.
				if(!getDisabled() && ValidatorUtils.notNull(handler))
					handler.onClick(event);
				else
					event.stopPropagation();
			}
		}, ClickEvent.getType());
	}

	@Override
	public String getText() {
		return this.getEl().getInnerText();
	}

	@Override
	public void setText(String text) {
		this.getEl().setInnerText(text);
	}
	
}

/*
 * Abstract button base that keeps one role class and one scale class on its element; changing
 * either replaces the old class instead of adding another.
 */
package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.HasClickHandlers;

public abstract class ButtonBase extends WidgetBase<Element> implements
		HasClickHandlers, ScalableControl{

	private ButtonRole role = ButtonRole.NONE;
	private ControlScale scale = ControlScale.NORMAL;
	
	public ButtonBase(Element el) {
		super(el);
		this.getElement().setAttribute("data-buttonrole", ButtonRole.NONE.getValue());
	}

	public void setRole(ButtonRole role) {
		this.removeClassName(this.role.getValue());
		this.role = role;
		this.appendClassName(role.getValue());
	}

	public void setScale(ControlScale scale) {
		// Each '*' in a scale value becomes 'btn'. The old scale is rewritten the same way so that
		// the class removed matches the one added earlier.
		String realScale = scale.getValue().replace("*", "btn");
		this.removeClassName(this.scale.getValue().replace("*", "btn"));
		this.scale = scale;
		this.appendClassName(realScale);
	}

	public ButtonRole getRole(){
		return this.role;
	}
	
}

/*
 * Wraps an input element so that its placeholder, name, value, read-only state and length limit
 * are read from and written to the element itself. Blur, key-up and change listeners are attached
 * as DOM handlers. The required flag lives only in this object.
 */
package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.dom.client.InputElement;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasName;

public class InputFieldBase extends WidgetBase<InputElement> 
						    implements HasName, HasBlurHandlers, HasKeyUpHandlers, HasChangeHandlers{

	// atributos adicionais da PCF
	private boolean required;
	/**
	 * Copy of the limit last passed to setMaxLength; 0 until then.
	 */
	private int maxLength;
	
	public InputFieldBase(InputElement el ) { super(el); }

	// Getters básicos
	public String getPlaceholder() { return getEl().getAttribute("placeholder"); }
	public void setPlaceholder(String placeholder) { getEl().setAttribute("placeholder", placeholder); }
	public String getValue() {return getEl().getValue();}
	public void setValue(String value) {	getEl().setValue(value);	}
	
	
	// handlers
	public HandlerRegistration addBlurHandler(BlurHandler handler) {	return addDomHandler(handler, BlurEvent.getType()); }
	public HandlerRegistration addKeyUpHandler(KeyUpHandler handler) {	return addDomHandler(handler, KeyUpEvent.getType()); }
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {return addDomHandler(handler, ChangeEvent.getType());}
	
	// metodos auxiliares
	
	public String getName() { return getEl().getAttribute("name"); }
	public void setName(String name) { getEl().setAttribute("name", name); }
	/**
	 * Only a string that parses as true, in any letter case such as "TRUE", sets autofocus. "yes",
	 * "false" or null leave the property as it is, so this call never clears it.
	 */
	public void setAutofocus(String autofocus){ if (Boolean.parseBoolean(autofocus)) getEl().setPropertyString("autofocus", "autofocus"); }
	public String getOnkeypress() { return getEl().getAttribute("onkeypress"); }
	/**
	 * The string is stored as the element's inline onkeypress attribute.
	 */
	public void setOnkeypress(String onkeypress) { getEl().setAttribute("onkeypress", onkeypress);	}
	public boolean getReadOnly() { return getEl().isReadOnly(); }
	public void setReadOnly(boolean readOnly) {	getEl().setReadOnly(readOnly);	}
	public boolean isRequired() {	return required;	}
	public void setRequired(boolean required) {	this.required = required;	}
	
	// Interface
	public void reset(){
		// Goes through setValue, so a subclass that overrides setValue also sees the reset.
		setValue(null);
	}
	
	public int getMaxLength() { return maxLength; }
	public void setMaxLength(int maxLength) {
		// Stored here and written to the element; getMaxLength returns the stored copy.
		this.maxLength = maxLength;
		getEl().setMaxLength(maxLength);
	}
	
	
}

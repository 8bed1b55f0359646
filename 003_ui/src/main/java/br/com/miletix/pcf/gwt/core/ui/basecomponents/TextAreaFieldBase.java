/*
 * Wraps a textarea element the same way the input base wraps an input. Placeholder, name, value,
 * rows and read-only state live on the element, listeners are DOM handlers, and the required flag
 * is kept only in this object.
 */
package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.dom.client.TextAreaElement;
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

public class TextAreaFieldBase extends WidgetBase<TextAreaElement> 
						    implements HasName, HasBlurHandlers, HasKeyUpHandlers, HasChangeHandlers{

	
	/**
	 * Not written to the element; callers read it back through isRequired.
	 */
	private boolean required;
	
	public TextAreaFieldBase(TextAreaElement textAreaElement ) { super( textAreaElement ); }

	// Getters básicos
	public String getPlaceholder() { return getEl().getAttribute("placeholder"); }
	public void setPlaceholder(String placeholder) { getEl().setAttribute("placeholder", placeholder); }
	public String getValue() {return getEl().getValue();}
	public void setValue(String value) {	getEl().setValue(value);	}
	
	/**
	 * Rows arrive as text, so "5" gives five rows. A null or non-numeric string throws
	 * NumberFormatException from Integer.parseInt.
	 */
	public void setRows(String rows) { getEl().setRows(Integer.parseInt(rows)); }
	/**
	 * Reads the row count from the element, so it reflects rows set in markup as well as rows set
	 * through setRows.
	 */
	public int getRows(String rows) { return getEl().getRows(); }
	
	// handlers
	public HandlerRegistration addBlurHandler(BlurHandler handler) {	return addDomHandler(handler, BlurEvent.getType()); }
	public HandlerRegistration addKeyUpHandler(KeyUpHandler handler) {	return addDomHandler(handler, KeyUpEvent.getType()); }
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {return addDomHandler(handler, ChangeEvent.getType());}
	
	// metodos auxiliares
	public String getName() { return getEl().getAttribute("name"); }
	public void setName(String name) { getEl().setAttribute("name", name); }
	public boolean getReadOnly() { return getEl().isReadOnly(); }
	public void setReadOnly(boolean readOnly) {	getEl().setReadOnly(readOnly);	}
	public boolean isRequired() {	return required;	}
	public void setRequired(boolean required) {	this.required = required;	}
	
	// Interface
	public void reset(){
		// Goes through setValue, so an override of setValue also applies on reset.
		setValue(null);
	}
}

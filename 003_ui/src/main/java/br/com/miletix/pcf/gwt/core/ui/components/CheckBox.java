/*
 * GWT check box whose style name becomes "checkbox inline".
 */
package br.com.miletix.pcf.gwt.core.ui.components;

public class CheckBox extends com.google.gwt.user.client.ui.CheckBox {
	
	public CheckBox() {
		setStyleName("checkbox inline");
	}

}

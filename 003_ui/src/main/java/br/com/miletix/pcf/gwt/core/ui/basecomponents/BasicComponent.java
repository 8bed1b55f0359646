package br.com.miletix.pcf.gwt.core.ui.basecomponents;

/**
 * Common contract for sizing and identifying components.
 */
public interface BasicComponent {

	/** Tamaho do componente */
	void setSize(Size size);

	/** id do componente */
	String getID();
	void setID(String id);
 
}

package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

public abstract class ContainerBase extends BasicPanel{
	public ContainerBase(Element el){
		// The given element becomes this panel's root.
		this.setElement(el);
	}
	
	
	public void add(Widget w) {
		// Children are attached directly under the root element.
		add(w, getElement());
	}
	

	protected void createBody(){
		//Assinatura para evitar que o usuario da aplicação
		//chamem o método.
	}
}

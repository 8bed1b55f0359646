/*
 * Base for widgets built on one element. The constructor stores the typed element and makes it the
 * widget's root. After that, size class, id and disabled state are applied to that element, and
 * their last values are also kept in fields.
 */
package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Widget;

public abstract class WidgetBase<T extends Element> extends FocusWidget implements BasicComponent{

	private T el;
	private Size size = Size.SPAN_NONE;
	private String id;
	private Boolean disabled = Boolean.FALSE;
	
	/**
	 * Typed view of the root element, so subclasses can make element-specific calls without
	 * casting.
	 */
	public T getEl() { return el; }
	
	public WidgetBase(T el) {
		this.el = el;
		setElement(el);
	}

	///////////////////// otimizações //////////
	public void setSize(Size size) {
		// Same class swap as the panel base: going from SPAN4 to SPAN6 removes span4 and adds
		// span6.
		removeClassName(this.size.getValue());
		this.size = size;
		appendClassName(size.getValue());
	}
	protected void removeClassName(String className){
		this.removeClassName(className,null);
	}
	protected void removeClassName(String className, Widget widget){
		if (className != "")
			if (widget != null)
				widget.removeStyleName(className);
			else
				removeStyleName(className);
	}
	protected void appendClassName(String className){
		this.appendClassName(className,null);
	}
	protected void appendClassName(String className, Widget widget){
		if (className != "")
			if (widget != null)
				widget.addStyleName(className);
			else
				addStyleName(className);
	}

	protected void createBody(){
		//Assinatura para evitar que o usuario da aplicação chamem o método.
	}
	

	public String getID() {
		return this.id;
	}
	public void setID(String id) {
		this.id = id;
		this.getEl().setId(id);
	}
	public Boolean getDisabled() {
		return disabled;
	}
	
	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
		// A null argument throws NullPointerException here on unboxing. True adds an empty
		// disabled attribute, and false removes it.
		if(disabled)
			this.getEl().setAttribute("disabled", "");
		else
			this.getEl().removeAttribute("disabled");
	}
}

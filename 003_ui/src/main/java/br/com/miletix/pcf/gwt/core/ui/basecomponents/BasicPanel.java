/*
 * A panel base that puts one swappable size CSS class and a DOM id on its element, and creates its
 * handler manager on first use rather than at construction.
 */
package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Widget;

public class BasicPanel  extends ComplexPanel implements BasicComponent{

	private Size size = Size.SPAN_NONE;
	private HandlerManager handlerManager;
	private String id;
	
	/**
	 * Hook for subclasses to supply a different manager; handlerManager() calls it at most once
	 * per instance.
	 */
	protected HandlerManager createHandlerManager() {
		return new HandlerManager(this);
	}

	protected HandlerManager handlerManager() {
		if (handlerManager == null)
			handlerManager = createHandlerManager();
		return handlerManager;
	}
	
	///////////////////// otimizações //////////
	public void setSize(Size size) {
		// The old size class is dropped before the new one is stored and added, so going from
		// SPAN2 to SPAN5 removes span2 and leaves only span5.
		removeClassName(this.size.getValue());
		this.size = size;
		appendClassName(size.getValue());
	}
	protected void removeClassName(String className){
		this.removeClassName(className,null);
	}
	/**
	 * A null widget means the panel itself.
	 */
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
	
	public String getID() {
		return this.id;
	}
	public void setID(String id) {
		this.id = id;
		getElement().setId(id);
	}	
	
}

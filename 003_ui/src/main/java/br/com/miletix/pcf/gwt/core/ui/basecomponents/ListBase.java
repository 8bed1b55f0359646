/*
 * A container that attaches its list items directly under its own root element and exposes the
 * child collection publicly.
 */
package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.client.ui.WidgetCollection;

public class ListBase extends ContainerBase {
	
	public ListBase(Element el) {
		super(el);
	}
	

	public void add(ListItem w) {
		super.add(w, getElement());
	}

	@Override
	protected void removeClassName(String className){
		this.removeClassName(className,null);
	}
	
	@Override
	protected void removeClassName(String className, Widget widget){
		if (className != "")
			if (widget != null)
				widget.removeStyleName(className);
			else
				removeStyleName(className);
	}

	/**
	 * Widens the inherited protected getChildren to public so that callers can walk the items.
	 */
	@Override
	public WidgetCollection getChildren() {
		return super.getChildren();
	}
	
}

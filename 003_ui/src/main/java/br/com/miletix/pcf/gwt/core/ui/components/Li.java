package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ListItem;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Children are held in a list. Their elements are appended to the li and the widgets attached only
 * in onLoad, and detached and removed in onUnload.
 */
public class Li extends ListItem implements HasWidgets.ForIsWidget {
	private List<Widget> widgets = new ArrayList<Widget>();
	
	public Li() {
		super(Document.get().createLIElement());
	}
	
	@Override
	protected void onLoad() {
		// Widgets added after load are not attached until the next load.
		if(!widgets.isEmpty()) {
			for (Widget w : widgets) {
				getEl().appendChild(w.getElement());
				attach(w);
			}
		}
	}
	
	@Override
	protected void onUnload() {
		if(!widgets.isEmpty()) {
			for (Widget w : widgets) {
				detach(w);
				getEl().removeChild(w.getElement());
			}
		}
	}

	/**
	 * Widget.onAttach and onDetach are protected, so a child that is not in a panel is reached
	 * through JSNI.
	 */
	private static native void attach(Widget w)/*-{
		w.@com.google.gwt.user.client.ui.Widget::onAttach()();
	}-*/;

	private static native void detach(Widget w)/*-{
		w.@com.google.gwt.user.client.ui.Widget::onDetach()();
	}-*/;

	@Override
	public void add(IsWidget w) {
		add(w.asWidget());
	}
	
	/**
	 * Only records the widget; its element joins the DOM on the next onLoad.
	 */
	public void add(Widget w) {
		widgets.add(w);
	}

	public void clear() {
		widgets.clear();
	}
	
	public Iterator<Widget> iterator() {
		return widgets.iterator();
	}
	
	public boolean remove(Widget w) {
		return widgets.remove(w);
	}
	
	@Override
	public boolean remove(IsWidget w) {
		return false;
	}
}

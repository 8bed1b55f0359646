/*
 * A span-backed container that keeps one CSS size class in step with its Size value, starting from
 * SPAN_NONE.
 */
package br.com.miletix.pcf.gwt.bootstrap.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.Size;

import com.google.gwt.dom.client.Document;

public class RowSpan extends ContainerBase {

	private Size size = Size.SPAN_NONE;
	
	public RowSpan() {
		super(Document.get().createSpanElement());
	}
	
	public Size getSize() {
		return size;
	}

	public void setSize(Size size) {
		// The old class comes off before the new one goes on, so only one size class stays; a null
		// size throws on getValue.
		removeClassName(this.size.getValue());
		this.size = size;
		appendClassName(size.getValue());
	}


}

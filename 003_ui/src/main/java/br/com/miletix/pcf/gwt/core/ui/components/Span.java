/*
 * Span widget whose content is set as text or HTML directly on its element. Size is only stored:
 * setSize overrides the inherited setter without calling it, and getSize returns the stored value,
 * SPAN_NONE until it is set.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.Size;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.WidgetBase;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.HasText;

public class Span extends WidgetBase<Element> implements HasText, HasHTML {
	private Size size = Size.SPAN_NONE;
	
	public Span() {
		super(Document.get().createSpanElement());
	}

	@Override
	public String getHTML() {
		return getEl().getInnerHTML();
	}

	@Override
	public void setHTML(String html) {
		getEl().setInnerHTML(html);
	}

	@Override
	public String getText() {
		return this.getEl().getInnerText();
	}

	@Override
	public void setText(String text) {
		// Markup passed here shows as literal text, unlike with setHTML.
		this.getEl().setInnerText(text);
	}
	
	public Size getSize() {
		return size;
	}
	
	@Override
	public void setSize(Size size) {
		this.size = size;
	}
	
}

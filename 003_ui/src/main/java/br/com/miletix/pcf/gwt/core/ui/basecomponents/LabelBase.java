package br.com.miletix.pcf.gwt.core.ui.basecomponents;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.HasText;

/**
 * Base for text elements such as label and headings; the text is the element's inner text.
 */
public abstract class LabelBase extends WidgetBase<Element> implements HasText {

	public LabelBase(Element el) {
		super(el);
	}

	@Override
	public String getText() {
		return this.getEl().getInnerText();
	}

	@Override
	public void setText(String text) {
		this.getEl().setInnerText(text);
	}

}

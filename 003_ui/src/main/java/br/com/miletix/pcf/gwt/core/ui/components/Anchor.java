/*
 * Clickable anchor widget whose text can sit before an optional icon, an i element with icon-
 * classes. setIconWhite must come before setIcon, because the class is fixed when the icon element
 * is built. Each setIcon call appends another i element. Once an icon name is stored, text is read
 * and written through the leading text node, so the icon stays in place.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.basic.utils.ValidatorUtils;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.ButtonBase;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.Text;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.HasText;

public class Anchor extends ButtonBase implements HasHTML, HasText {
	private String icon;
	private Boolean iconWhite = Boolean.FALSE;
	
	public Anchor() {
		super(Document.get().createAnchorElement());
		// Gives the pointer cursor even when no href is set.
		this.getEl().setAttribute("style", "cursor:pointer;");
	}
	
	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		return addDomHandler(handler, ClickEvent.getType());
	}
	
	public void setHref(String href) {
		this.getEl().setAttribute("href", href);
	}
	
	public void setTarget(String target) {
		this.getEl().setAttribute("target", target);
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
		// Returns the first child's value, with the trailing space setText added: after
		// setText("Salvar") this is "Salvar ".
		if(ValidatorUtils.notEmpty(icon)) {
			return getEl().getFirstChild().getNodeValue();
		} else {
			return this.getEl().getInnerText();
		}
	}

	@Override
	public void setText(String text) {
		// With an icon set, the text node before the icon is replaced, or inserted on the first
		// call. The trailing space separates it from the icon.
		if(ValidatorUtils.notEmpty(icon)) {
			Text el = Document.get().createTextNode(text.concat(" "));
			Node first = getEl().getFirstChild();
			if(ValidatorUtils.notNull(first) && first.getNodeType() == Node.TEXT_NODE) {
				getEl().replaceChild(el, first);
			} else {
				getEl().insertFirst(el);
			}
		} else {
			// setInnerText replaces every child of the anchor with one text node.
			this.getEl().setInnerText(text);
		}
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		// A non-empty icon name is what switches getText and setText to text-node mode.
		this.icon = icon;
		Element el = Document.get().createElement("i");
		if(getIconWhite()) {
			el.addClassName("icon-"+icon +" icon-white");
		} else {
			el.addClassName("icon-"+icon);
		}
		getEl().appendChild(el);
	}

	public Boolean getIconWhite() {
		return iconWhite;
	}

	public void setIconWhite(Boolean iconWhite) {
		this.iconWhite = iconWhite;
	}
	
}

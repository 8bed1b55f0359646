/*
 * A UiBinder composite that pairs a label, a TextField and a clickable icon, and turns clicks on
 * the icon into IconClickEvent notifications. Each setter stores its value and writes it straight
 * into the bound element, so all setters need the template to be bound first, which the
 * constructor does. Listeners register on the same lazily created HandlerManager that clicks fire
 * on. Required state and reset are passed through to the text field.
 */
package br.com.miletix.pcf.gwt.bootstrap.ui.components;

import br.com.miletix.pcf.basic.utils.ValidatorUtils;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.events.HasIconClickHandlers;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.events.IconClickEvent;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.events.IconClickHandler;
import br.com.miletix.pcf.gwt.core.ui.components.I;
import br.com.miletix.pcf.gwt.core.ui.components.TextField;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.LabelElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

public class InputAppend extends Composite implements HasIconClickHandlers {
	/**
	 * One binder is shared by all instances and is generated by GWT deferred binding from the
	 * interface at the bottom.
	 */
	private static AppendInputUiBinder uiBinder = GWT
			.create(AppendInputUiBinder.class);
	
	@UiField
	protected DivElement inputAppend;
	@UiField
	protected LabelElement labelText;
	@UiField
	protected TextField inputText;
	@UiField
	protected I iconElement;
	
	private String placeholder;
	private String label;
	private String icon;
	private HandlerManager eventBus;
	
	
	public InputAppend(){
		// Binding fills every @UiField; before this call inputAppend and the other fields are
		// null, so the id line must come after it.
		initWidget(uiBinder.createAndBindUi(this));
		
		// A fresh document-unique id keeps several instances on one page from sharing an id.
		inputAppend.setId(Document.get().createUniqueId());
	}
	
	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
		this.inputText.getEl().setAttribute("placeholder", placeholder);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		labelText.setInnerText(label);
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
		// The class name is built from the icon name, so setIcon("search") gives the class
		// "icon-search".
		iconElement.setStyleName("icon-" + icon);
	}
	
	@Override
	public HandlerRegistration addIconClickHandler(IconClickHandler handler) {
		// The returned registration removes the handler from the same manager that onIconClick
		// fires on.
		return getEventBus().addHandler(IconClickEvent.getType(), handler);
	}
	
	/**
	 * The DOM ClickEvent is not passed on; listeners get a new IconClickEvent whose source is this
	 * composite, because the manager was built with this.
	 */
	@UiHandler("iconElement")
	void onIconClick(ClickEvent event){
		this.getEventBus().fireEvent(new IconClickEvent());
	}
	
	
	/**
	 * The manager is created on first use, whether that is a handler being added or a click
	 * firing; a click with no listeners just fires on an empty manager.
	 */
	public HandlerManager getEventBus(){
		if (ValidatorUtils.isNull(eventBus)) {
			eventBus = new HandlerManager(this);
		}
		return eventBus;
	}
	
	public TextField getInputText() {
		return inputText;
	}


	public void setInputText(TextField inputText) {
		this.inputText = inputText;
	}
	
	public boolean isRequired() {
		return inputText.isRequired();
	}
	
	public void setRequired(boolean required) {
		this.inputText.setRequired(required);
	}

	/**
	 * This overrides Composite's version, so the style goes onto the text field and not onto the
	 * outer widget.
	 */
	public void setStyleName(String style) {
		this.inputText.setStyleName(style);
	}
	
	public void reset() {
		this.inputText.reset();
	}

	interface AppendInputUiBinder extends UiBinder<Widget, InputAppend> {
	}
}

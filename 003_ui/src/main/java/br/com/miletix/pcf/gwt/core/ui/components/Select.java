/*
 * Drop-down widget that fills its options from a JSON array returned by a POST to a service URL
 * under the host page. Each option is built from a display field and a value field of one returned
 * model. listValues mirrors the option values position by position, starting with the prompt, so
 * an index found in it is also the option index; this is how selectedValue picks the option after
 * each load. Once the options are filled, a SelectLoadCompleteEvent goes to handlers on a bus kept
 * apart from DOM events.
 */
package br.com.miletix.pcf.gwt.core.ui.components;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.WidgetBase;
import br.com.miletix.pcf.gwt.core.ui.communication.CommEvent;
import br.com.miletix.pcf.gwt.core.ui.communication.CommHandler;
import br.com.miletix.pcf.gwt.core.ui.components.events.HasSelectLoadCompleteHandlers;
import br.com.miletix.pcf.gwt.core.ui.components.events.SelectLoadCompleteEvent;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.OptionElement;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;

import java.util.ArrayList;
import java.util.List;

public class Select extends WidgetBase<SelectElement> 
	implements HasChangeHandlers, HasSelectLoadCompleteHandlers {
	private String displayField;
	private String valueField;
	/**
	 * True by default, so each attach reloads the options; set it to false to load only when load
	 * is called.
	 */
	private Boolean loadInitialize = Boolean.TRUE;
	private String url;
	/**
	 * Option values in option order, with the prompt text first after a load; add and clear keep
	 * it in step with the DOM options.
	 */
	private List<String> listValues = new ArrayList<String>();
	private int selectedIndex = 0;
	/**
	 * Value to preselect after each load; null selects the prompt at index 0.
	 */
	private String selectedValue;
	
	public Select() {
		super(Document.get().createSelectElement());
	}
	
	protected void onLoad() {
		if(loadInitialize) {
			load();
		}
	}
	
	public void setSelectedValue(String value) {
		this.selectedValue = value;
	}
	
	public void load() {
		load(null);
	}
	
	public boolean isEmpty() {
		return this.listValues.isEmpty();
	}
	
	public void load(Model params) {		
		// With no url, nothing is sent and the options stay as they are.
		if(ValidatorUtils.notEmpty(url)) {
			Service service = new Service();
			service.setUrl(GWT.getHostPageBaseURL() + "services/" + url);
			
			service.post(params, new CommHandler() {
				@Override
				public void onSuccess(CommEvent event) {
					ListModel listModel = event.getListModel();
					// An empty list, or a single-object reply, leaves the options and selection
					// untouched and fires no event.
					if(ValidatorUtils.notEmpty(listModel)) {
						Select.this.clear();
						addTextSelect();
						
						if(selectedValue == null) {
							Select.this.selectedIndex = 0;
						}

						for (Model model : listModel) {
							Select.this.add(model.getStr(getDisplayField()), 
								model.getStr(getValueField()));
						}
						
						// For the models {id 7, nome A} and {id 9, nome B}, with valueField id and
						// selectedValue "9", listValues is [Selecione, 7, 9] and index 2 selects
						// B. An unknown value gives -1, which leaves no option selected.
						if(selectedValue != null) {
							Select.this.selectedIndex =
									Select.this.listValues.indexOf(selectedValue);
						}
						
						Select.this.getSelect().setSelectedIndex(
								Select.this.selectedIndex);
						
						// Fired after the selection is set, so handlers can read it through
						// getValue.
						eventBus.fireEvent(new SelectLoadCompleteEvent());
					}
				}
				
				@Override
				public void onException(PCFException error) {
					Window.alert("Erro no componente: "+Select.class);
				}
			});
		}
	}
	
	public void add(String display, String value) {
		// Duplicate values are refused, including the prompt text held in listValues, because
		// indexOf would only ever match the first copy.
		if(listValues.contains(value)) {
			throw new IllegalArgumentException("value ['"+value+"'] already exists");
		} else {
			listValues.add(value);
		}
		
		OptionElement option = newOption(display, value);
		SelectElement el = getSelect();
		// A null second argument appends the option at the end of the list.
		el.add(option, null);
	}
	
	private SelectElement getSelect() {
		return getEl();
	}
	
	private void addTextSelect() {
		// The prompt is stored in listValues under its text, while its option value is empty.
		if(!listValues.contains(textSelecione)) {
			listValues.add(textSelecione);
			OptionElement option = newOption(textSelecione, "");
			getSelect().insertFirst(option);
		}
	}
	
	public void clear() {
		listValues.clear();
		getSelect().clear();
	}
	
	private OptionElement newOption(String display, String value) {
		OptionElement option = Document.get().createOptionElement();
		option.setLabel(display);
		// A null value leaves the option's value attribute unset.
		if(ValidatorUtils.notNull(value)) {
			option.setValue(value);
		}
		return option;
	}
	
	public Model getValue() {
		OptionElement item = getSelect().getOptions().getItem(getSelect().getSelectedIndex());
		// With no option selected, as after an unknown selectedValue, label and value are null.
		if(ValidatorUtils.isNull(item)) {
			return Models.newModel().add("label", null).add("value", null);
		}
		return Models.newModel().add("label", item.getLabel())
								.add("value", item.getValue());
	}
	
	public String getValueItem() {
		return getValue().getStr("value");
	}

	public String getDisplayField() {
		return displayField;
	}

	public void setDisplayField(String displayField) {
		this.displayField = displayField;
	}

	public String getValueField() {
		return valueField;
	}

	public void setValueField(String valueField) {
		this.valueField = valueField;
	}
	
	public Boolean getLoadInitialize() {
		return loadInitialize;
	}

	public void setLoadInitialize(Boolean loadInitialize) {
		this.loadInitialize = loadInitialize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Overriding the protected post inside this package lets Select call it, which it could not do
	 * on the base class from another package.
	 */
	class Service extends br.com.miletix.pcf.gwt.core.ui.communication.Service {
		@Override
		protected void post(Model params, CommHandler handler) {
			super.post(params, handler);
		}
	}

	public void reset() {
		this.load();
	}
	
	@Override
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return addDomHandler(handler, ChangeEvent.getType());
	}
	
	public void setValue(String value) {
		// Sets the DOM value directly and leaves listValues, selectedValue and selectedIndex
		// unchanged, so the next load reapplies selectedValue.
		getSelect().setValue(value);
	}
	
	public void setMultiple(String value) {
		// Only a case-insensitive "true" enables multiple selection; any other text, or null,
		// disables it.
		getSelect().setMultiple(Boolean.parseBoolean(value));
	}
	
	/**
	 * Bus for SelectLoadCompleteEvent only, with this Select as the event source.
	 */
	private HandlerManager eventBus = new HandlerManager(this);
	private String textSelecione = "Selecione";
	
	@Override
	public HandlerRegistration addSelectLoadCompleteHandler(
			SelectLoadCompleteEvent.SelectLoadCompleteHandler handler) {
		return eventBus.addHandler(
				SelectLoadCompleteEvent.getType(), handler);
	}
}

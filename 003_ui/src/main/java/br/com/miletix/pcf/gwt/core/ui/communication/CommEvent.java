/*
 * Carries a request result to a CommHandler: one Model for a JSON object reply, one ListModel for
 * an array reply, or neither for an empty or unrecognised body.
 */
package br.com.miletix.pcf.gwt.core.ui.communication;

import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;

public class CommEvent {
	private Model model;
	private ListModel listModel;
	
	public CommEvent() {
		//Requisicao vez retornar vazio
	}
	
	public CommEvent(Model model) {
		this.model = model;
	}

	public CommEvent(ListModel listModel) {
		this.listModel = listModel;
	}

	public Model getModel() {
		return model;
	}

	public ListModel getListModel() {
		return listModel;
	}

	public void setListModel(ListModel listModel) {
		this.listModel = listModel;
	}
	
}

/*
 * Builds a service URL from the GWT host page base URL plus services/ and a name, then posts
 * models there, with replies going to the handler.
 */
package br.com.miletix.pcf.example.client;

import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.gwt.core.ui.communication.CommHandler;
import br.com.miletix.pcf.gwt.core.ui.communication.Service;

import com.google.gwt.core.client.GWT;

/**
 * Posts a model to one of the example's services.
 */
public class ExampleService extends Service {

	public ExampleService(String service) {
		// With service "cidades", the URL ends in services/cidades after the page's base.
		setUrl(GWT.getHostPageBaseURL() + "services/" + service);
	}

	public void send(Model params, CommHandler handler) {
		post(params, handler);
	}
}

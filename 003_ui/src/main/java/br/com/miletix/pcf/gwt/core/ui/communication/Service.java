package br.com.miletix.pcf.gwt.core.ui.communication;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;
import br.com.miletix.pcf.gwt.core.ui.json.JsonUtils;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Sends one JSON request per call to url and reports the reply through a CommHandler. The builder
 * is replaced on every send.
 */
public class Service {
	private static final Logger LOGGER = Logger.getLogger("");
	
	private RequestBuilder builder;
	private String url;

	protected void post(Model params, CommHandler handler) {
		send(RequestBuilder.POST, params, handler);
	}
	
	protected void get(Model params, CommHandler handler) {
		send(RequestBuilder.GET, params, handler);
	}
	
	private void send(RequestBuilder.Method method, Model params, CommHandler handler) {
		try {
			LOGGER.info("Enviada uma requisição para [" + url + "]");
			// A GET carries its params in the query string, since browsers send no body with it.
			builder = new RequestBuilder(method, method == RequestBuilder.GET ? url + query(params) : url);
			
			// Params become the JSON body of a POST; with null params no body or content type is
			// sent.
			if(ValidatorUtils.notNull(params) && method != RequestBuilder.GET) {
				builder.setHeader("Content-Type", "application/json;charset=UTF-8");
				builder.setRequestData(JsonUtils.toJson(params));
			}

			builder.setCallback(new ServiceRequestCallback(handler));
			builder.send();
		} catch (RequestException e) {
			LOGGER.severe(e.getMessage());
			handler.onException(new PCFException(ModelError.ERROR_NOT_EXPECTED));
		}
	}

	/**
	 * "?nome=Ana&id=1" for the params, each value as its text and encoded; "" without params.
	 */
	private static String query(Model params) {
		StringBuilder query = new StringBuilder();
		if(ValidatorUtils.notNull(params)) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				query.append(query.length() == 0 ? "?" : "&").append(URL.encodeQueryString(entry.getKey()))
						.append("=").append(URL.encodeQueryString(String.valueOf(entry.getValue())));
			}
		}
		return query.toString();
	}
	
	class ServiceRequestCallback implements RequestCallback {
		private CommHandler handler;
		
		public ServiceRequestCallback(CommHandler handler) {
			this.handler = handler;
		}
		
		@Override
		public void onError(Request request, Throwable exception) {
			handler.onException(new PCFException(ModelError.REQUEST_FAILD, exception.getMessage()));
		}

		@Override
		public void onResponseReceived(Request request, Response response) {
			// Any status other than 200, other 2xx codes included, is handled as an error, and the
			// body is read as an error model.
			if(response.getStatusCode() != Response.SC_OK) {
				LOGGER.severe("Erro ocorrido " + response.getStatusText());
				treatError(response);
			} else {
				LOGGER.info("A requisição enviada para [" + url + "]" + " retornou com sucesso.");
				String json = response.getText();
				
				// An empty body gives a CommEvent with neither a model nor a list set.
				if(ValidatorUtils.notEmpty(json)) {
					CommEvent commEvent = new CommEvent();
					
					JSONValue jsonValue = JSONParser.parseStrict(json);
					// isObject and isArray return null on a type mismatch.
					if (jsonValue.isObject() != null) {
						Model model = JsonUtils.toModel(json);
						commEvent = new CommEvent(model);
					} else if (jsonValue.isArray() != null) {
						ListModel listModel = JsonUtils.toListModel(json);
						commEvent = new CommEvent(listModel);
					} else {
						LOGGER.warning("Tipo de retorno desconhecido: " + response.getText());
					}

					handler.onSuccess(commEvent);
				} else {
					handler.onSuccess(new CommEvent());
				}
			}
		}

		/**
		 * Each error in the list raises an exception. A code with no ModelError match gives
		 * GENERAL. An empty or missing list, or no body at all, as on a network failure, gives
		 * ERROR_NOT_EXPECTED.
		 */
		private void treatError(Response response) {
			Model model = JsonUtils.toModel(response.getText());
			ListModel erros = ValidatorUtils.notNull(model) ? model.getErros() : null;
			if(ValidatorUtils.notEmpty(erros)) {
				for (Model error : erros) {
					String msg = "Code error: "+error.getErrorCode()+"\n"
							+ "Message error: "+error.getErrorMessage()+"\n"
							+ "Detail error: "+error.getErrorDetails();
					LOGGER.severe(msg);
					
					// unmatched stays true only when no ModelError code matched; every matching
					// constant raises its own onException.
					boolean unmatched = true;
					for (ModelError me : ModelError.values()) {
						if(me.getCode().equals(error.getErrorCode())) {
							unmatched = false;
							handler.onException(
									new PCFException(me, error.getErrorDetails()));
						}
					}
					if(unmatched) {
						handler.onException(new PCFException(ModelError.GENERAL));
					}
				}
			}
			else {
				handler.onException(new PCFException(ModelError.ERROR_NOT_EXPECTED) );
			}
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}

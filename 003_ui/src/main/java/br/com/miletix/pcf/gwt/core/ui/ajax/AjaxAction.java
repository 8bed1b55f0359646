package br.com.miletix.pcf.gwt.core.ui.ajax;

import br.com.miletix.pcf.basic.utils.ValidatorUtils;
import br.com.miletix.pcf.gwt.core.ui.json.JsonUtils;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Sends a FormData by POST through jQuery.ajax and passes the result to an AjaxActionHandler.
 */
public class AjaxAction {

	public static enum DataType{
		XML, JSON, SCRIPT, HTML, TEXT;
	}
	
	private String url;
	private AjaxActionHandler handler;
	/**
	 * Defaults to TEXT, so the response is treated as plain text unless another type is set.
	 */
	private DataType dataType = DataType.TEXT;
	
	public AjaxAction(String url){
		this.url = url;
	}
	
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	
	public AjaxActionHandler getHandler() { return handler; }
	public void setHandler(AjaxActionHandler handler) { this.handler = handler; }
	
	/**
	 * Executa uma Ajax.
	 */
	public void exec(FormData data, AjaxActionHandler handler){
		// The field is read when the response arrives, so a later exec or setHandler changes who
		// receives a request that is still pending.
		this.handler = handler;
		// The enum name is lowercased to match jQuery's dataType strings, e.g. JSON becomes
		// "json".
		ajax(data.getJs(), this.url, this.dataType.name().toLowerCase());
	}
	
	/** Executa uma AJAX passando o dados no formato FormData. */
	private native void ajax(JavaScriptObject data, String url, String dataType)/*-{
		var instance = this;
		
		// jQuery hands a JSON or XML reply over already parsed, so the reply's own text is passed.
		var domHandler = function(data, textStatus, jqXhr){
			instance.@br.com.miletix.pcf.gwt.core.ui.ajax.AjaxAction::success(Ljava/lang/String;)(jqXhr.responseText);
		};
		 
		var errHandler = function(jqXhr, textStatus, errMsg){
			instance.@br.com.miletix.pcf.gwt.core.ui.ajax.AjaxAction::error(Ljava/lang/String;)('Error: "' + errMsg + '".\nStatus: "' + textStatus + '".\nResponseText: "' + jqXhr.responseText + '".');
		};
		
		$wnd.jQuery.ajax(url, {
			cache: false,
			context: document.body,
			contentType: false,
			data: data,
			dataType: dataType,
			processData: false,
			type: 'POST',
			success: domHandler,
			error:  errHandler
		});
	}-*/;
	
	/** Método chamado pela função js quando a requisição ajax teve sucesso */
	private void success(String data){
		// A response that arrives while no handler is set is discarded.
		if (ValidatorUtils.notNull(handler)){
			handler.success(JsonUtils.toModel(data));
		}
	}
	
	/** Método chamado pela função js quando a requisição ajax teve erro */
	private void error(String errMsg){
		if (ValidatorUtils.notNull(handler)){
			// The message combines jQuery's error text, the status and the response body.
			handler.error(new Throwable(errMsg));
		}
	}


	/** Tipo de retorno esperado da resposta Ajax. */
	public DataType getDataType() {return dataType; }
	public void setDataType(DataType dataType) { this.dataType = dataType; }
}

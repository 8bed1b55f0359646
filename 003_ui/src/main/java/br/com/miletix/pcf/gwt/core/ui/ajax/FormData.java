package br.com.miletix.pcf.gwt.core.ui.ajax;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Wraps a browser FormData object so that fields and files can be posted through AjaxAction.
 */
public class FormData {
	
	private JavaScriptObject js;
	
	public FormData() {
		js = newFormData();
	}
	
	private native JavaScriptObject newFormData()/*-{
		return new FormData();
	}-*/;
	
	// Adiciona parâmetros simples.
	private native void append(JavaScriptObject js, String name, String value)/*-{
		js.append(name, value);
	}-*/;
	
	/**
	 * Adding the same name twice keeps both values, as the browser FormData does.
	 */
	public FormData add(String name, String value){
		append(js, name, value);
		return this;
	}
	
	// Retorna a própria instância para permitir chaining.
	public FormData addFile(String id, String name){
		// id is the DOM id of a file input, and name is the field the file is sent under. Only the
		// first selected file is appended.
		appendFile(js, id, name);
		return this;
	}
	
	private native void appendFile(JavaScriptObject js, String id, String value)/*-{
		var file = $doc.getElementById(id).files[0];
		js.append(value, file);
	}-*/;

	//--------------------------------------------------------------------------------------------------
	// métodos auxiliares
	//--------------------------------------------------------------------------------------------------
	
	public JavaScriptObject getJs() { return js; }
}

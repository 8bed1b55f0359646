/*
 * Keys map to any value, and add returns the model itself so calls chain. addError creates the
 * error list on first use and appends one entry Model per call. The getErrorCode, getErrorMessage
 * and getErrorDetails getters read that entry's own keys, so they are meant for the list's items,
 * not the outer model.
 */
package br.com.miletix.pcf.basic.models;

import java.util.HashMap;

/**
 * Mapa de valores por chave. Os erros ficam numa ListModel sob a chave ERRORS, cada um com codigo,
 * mensagem e detalhes.
 */
public class Model extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public static final String ERRORS = "erros";
	public static final String ERROR_CODE = "code";
	public static final String ERROR_MESSAGE = "message";
	public static final String ERROR_DETAILS = "details";

	public Model add(String key, Object value) {
		put(key, value);
		return this;
	}

	public String getStr(String key) {
		Object value = get(key);
		// Goes through toString, so an Integer 1 comes back as "1"; a missing key or a null value
		// gives null.
		return value == null ? null : value.toString();
	}

	public Model addError(MessageError error, String details) {
		if (getErros() == null) {
			// The list is created only when absent, so later calls append to the same list.
			put(ERRORS, Models.newListModel());
		}
		getErros().add(Models.newModel().add(ERROR_CODE, error.getCode())
				.add(ERROR_MESSAGE, error.getMessage()).add(ERROR_DETAILS, details));
		return this;
	}

	public ListModel getErros() {
		return (ListModel) get(ERRORS);
	}

	public String getErrorCode() {
		return getStr(ERROR_CODE);
	}

	public String getErrorMessage() {
		return getStr(ERROR_MESSAGE);
	}

	public String getErrorDetails() {
		return getStr(ERROR_DETAILS);
	}
}

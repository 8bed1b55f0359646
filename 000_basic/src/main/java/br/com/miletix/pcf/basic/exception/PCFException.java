/*
 * Wraps a ModelError as an unchecked exception whose text starts with the error's code and
 * message, so callers can catch it and branch on getModelError.
 */
package br.com.miletix.pcf.basic.exception;

import br.com.miletix.pcf.basic.models.ModelError;

/**
 * Excecao do framework: carrega um ModelError e, opcionalmente, detalhes.
 */
public class PCFException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private ModelError modelError;
	private String details;

	public PCFException(ModelError modelError) {
		this(modelError, null);
	}

	public PCFException(ModelError modelError, String details) {
		// With SQL_GENERIC and "detalhe" the message is "PCF007 - Erro na execução do SQL.
		// detalhe"; with null details nothing is appended.
		super(modelError.getCode() + " - " + modelError.getMessage() + (details == null ? "" : " " + details));
		this.modelError = modelError;
		this.details = details;
	}

	public ModelError getModelError() {
		return modelError;
	}

	public String getDetails() {
		return details;
	}
}

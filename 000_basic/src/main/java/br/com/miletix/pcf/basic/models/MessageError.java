package br.com.miletix.pcf.basic.models;

/**
 * Erro com codigo e mensagem.
 */
public interface MessageError {

	String getCode();

	String getMessage();
}

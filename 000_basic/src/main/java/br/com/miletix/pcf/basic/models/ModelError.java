/*
 * Each constant pairs a fixed code with a Portuguese message and serves as the MessageError given
 * to Model.addError and PCFException. The HTTP tests expect a reply's code to map back to its
 * constant.
 */
package br.com.miletix.pcf.basic.models;

/**
 * Erros conhecidos do framework. O codigo viaja no JSON de erro e e comparado na volta.
 */
public enum ModelError implements MessageError {
	/**
	 * The HTTP tests expect GENERAL when a reply carries a code that matches no constant.
	 */
	GENERAL("PCF000", "Erro geral."),
	ERROR_NOT_EXPECTED("PCF001", "Erro não esperado."),
	REQUEST_FAILD("PCF002", "Falha na requisição."),
	UNAUTHENTICATED_USER("PCF003", "Usuário não autenticado."),
	NULL_PARAM("PCF004", "Parâmetro nulo ou vazio."),
	DATE_HANDLER("PCF005", "Erro no tratamento da data."),
	MORE_RECORDS("PCF006", "A consulta retornou mais de um registro."),
	SQL_GENERIC("PCF007", "Erro na execução do SQL."),
	DATABASE_DUPLICATE_KEY("PCF008", "Chave duplicada no banco de dados."),
	PROCEDURE_ERROR("PCF009", "Erro na execução da procedure.");

	private final String code;
	private final String message;

	ModelError(String code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}
}

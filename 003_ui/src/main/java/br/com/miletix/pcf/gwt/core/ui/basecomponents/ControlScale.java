package br.com.miletix.pcf.gwt.core.ui.basecomponents;

/**
 * Escalas dos controles (Bootstrap 2). O "*" representa o prefixo do controle, por exemplo "btn".
 */
public enum ControlScale {
	NORMAL		(""),
	LARGE		("*-large"),
	SMALL		("*-small"),
	MINI		("*-mini");

	private String value;

	ControlScale(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}

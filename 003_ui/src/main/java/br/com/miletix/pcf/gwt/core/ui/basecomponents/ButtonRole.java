package br.com.miletix.pcf.gwt.core.ui.basecomponents;

/**
 * Classes CSS de papel dos botoes (Bootstrap 2). NONE nao tem classe.
 */
public enum ButtonRole {
	NONE		(""),
	PRIMARY		("btn-primary"),
	INFO		("btn-info"),
	SUCCESS		("btn-success"),
	WARNING		("btn-warning"),
	DANGER		("btn-danger"),
	INVERSE		("btn-inverse"),
	LINK		("btn-link");

	private String value;

	ButtonRole(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}

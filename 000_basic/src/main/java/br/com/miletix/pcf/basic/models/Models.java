package br.com.miletix.pcf.basic.models;

/**
 * Fabrica de Model e ListModel.
 */
public class Models {

	private Models() { }

	public static Model newModel() {
		return new Model();
	}

	public static ListModel newListModel() {
		return new ListModel();
	}
}

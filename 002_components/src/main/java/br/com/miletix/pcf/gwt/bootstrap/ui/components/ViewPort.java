/*
 * A div-backed container that adds an add overload typed to RowFluid, which hands the row to the
 * inherited add.
 */
package br.com.miletix.pcf.gwt.bootstrap.ui.components;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

public class ViewPort extends ContainerBase {

	public ViewPort() {
		super(Document.get().createDivElement());
	}
	
	public void add(RowFluid rowFluid){
		super.add(rowFluid);
	}
}

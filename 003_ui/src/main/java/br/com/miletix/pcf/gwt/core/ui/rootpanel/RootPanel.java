package br.com.miletix.pcf.gwt.core.ui.rootpanel;

import com.google.gwt.user.client.ui.Widget;

/**
 * classe para adicionar um widget/componente diretamente no rootPanel
 */
public class RootPanel {
	
	/**
	 * adiciona um widget/componente no rootPanel
	 * @param widget
	 * @param clean limpa o rootPanel ? lembre-se de que após limpar você deve readded todos os widgets ainda em uso.
	 */
	public static void add(Widget widget, Boolean clean){
		com.google.gwt.user.client.ui.RootPanel root = com.google.gwt.user.client.ui.RootPanel.get();
		// clean is unboxed here, so it must not be null.
		if(clean) {
			root.clear();
		}
		root.add(widget);
	}
	
	public static void add(Widget widget){
		// The one-argument form always clears the root panel first.
		RootPanel.add(widget, Boolean.TRUE);
	}

}

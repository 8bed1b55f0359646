package br.com.miletix.pcf.gwt.core.ui.ajax;

import br.com.miletix.pcf.basic.models.Model;

/**
 * Receives the outcome of an AjaxAction. It is called only while a handler is set on the action.
 */
public interface AjaxActionHandler {

	/** Quando a ação Ajax retorna algo ele é repassado para este método */
	void success(Model model);

	/** Quando a ação Ajax falha, o erro é lançado nesse método, por exemplo: ao receber um status 404 */
	void error(Throwable throwable);

}

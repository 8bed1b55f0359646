/*
 * Receives a request outcome; one response may call onException more than once.
 */
package br.com.miletix.pcf.gwt.core.ui.communication;

import br.com.miletix.pcf.basic.exception.PCFException;

public interface CommHandler {
	void onSuccess(CommEvent event);
	void onException(PCFException error);
}

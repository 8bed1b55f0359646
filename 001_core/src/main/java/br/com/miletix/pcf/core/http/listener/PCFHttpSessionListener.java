/*
 * Logs the current time at debug level each time the container creates or destroys an HTTP
 * session; it keeps no state and leaves the session untouched.
 */
package br.com.miletix.pcf.core.http.listener;

import java.util.Date;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PCFHttpSessionListener implements HttpSessionListener{

	private final static Logger LOGGER = LoggerFactory.getLogger(PCFHttpSessionListener.class);
	
	@Override
	public void sessionCreated(HttpSessionEvent se) {
		LOGGER.debug("session created in "+new Date());
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		LOGGER.debug("session destroyed in "+new Date());
	}

}

/*
 * Registers a Spring-managed AspectJ aspect built on AuthenticationInterceptor. It gives the
 * interceptor its method names and logs each service before it runs.
 */
package br.com.miletix.pcf.example;

import br.com.miletix.pcf.core.authentication.AuthenticationInterceptor;

import org.aspectj.lang.annotation.Aspect;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Guards every service but login.
 */
@Aspect
@Component
public class ExampleAuthentication extends AuthenticationInterceptor {

	@Override
	protected String[] getMethodsPermissions() {
		// "login" is the only name listed; by the class comment it is the one service left
		// unguarded.
		return new String[] { "login" };
	}

	@Override
	protected void beforePerforming(String methodInvoke) {
		// Logs the invoked service's name at info level under this class's logger.
		LoggerFactory.getLogger(getClass()).info("service " + methodInvoke);
	}
}

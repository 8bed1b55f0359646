package br.com.miletix.pcf.example;

import br.com.miletix.pcf.core.http.listener.PCFHttpSessionListener;

import javax.servlet.MultipartConfigElement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the example on embedded Jetty: Spring MVC at /services/*, the page at / (the GWT compile's
 * output in static/) and the jQuery webjar at /webjars/*.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.getInteger("server.port", 8080));
		server.join();
	}

	public static Server start(int port) throws Exception {
		AnnotationConfigWebApplicationContext spring = new AnnotationConfigWebApplicationContext();
		spring.register(ExampleConfig.class);
		ServletHolder dispatcher = new ServletHolder(new DispatcherServlet(spring));
		dispatcher.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));

		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setBaseResource(Resource.newClassPathResource("/static"));
		context.addEventListener(new PCFHttpSessionListener());
		context.addServlet(dispatcher, "/services/*");
		context.addServlet(DefaultServlet.class, "/");
		// jQuery for AjaxAction, from its webjar.
		ServletHolder webjars = context.addServlet(DefaultServlet.class, "/webjars/*");
		webjars.setInitParameter("resourceBase", Resource.newClassPathResource("/META-INF/resources/webjars").toString());
		webjars.setInitParameter("pathInfoOnly", "true");

		Server server = new Server(port);
		server.setHandler(context);
		server.setStopAtShutdown(true);
		server.start();
		return server;
	}
}

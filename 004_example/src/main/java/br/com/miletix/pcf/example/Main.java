package br.com.miletix.pcf.example;

import br.com.miletix.pcf.core.http.listener.PCFHttpSessionListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.MultipartConfigElement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the example on embedded Jetty: Spring MVC at /services/*, the page at / (the GWT compile's
 * output in static/) with the webjars' files.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		// The port comes from the server.port system property and defaults to 8080. join keeps the
		// main thread alive until the server stops.
		Server server = start(Integer.getInteger("server.port", 8080));
		server.join();
	}

	public static Server start(int port) throws Exception {
		AnnotationConfigWebApplicationContext spring = new AnnotationConfigWebApplicationContext();
		spring.register(ExampleConfig.class);
		ServletHolder dispatcher = new ServletHolder(new DispatcherServlet(spring));
		// Servlet multipart parsing, which StandardServletMultipartResolver relies on, needs a
		// MultipartConfigElement on the servlet; uploaded parts are buffered under java.io.tmpdir.
		dispatcher.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));

		// SESSIONS gives the context a session handler; without it there are no HTTP sessions for
		// the listener or the login to use.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// The page from static/, and the webjars' META-INF/resources (jQuery, Bootstrap) beside it.
		List<Resource> bases = new ArrayList<Resource>();
		bases.add(Resource.newClassPathResource("/static"));
		// getResources returns every META-INF/resources folder on the classpath, one per webjar.
		// Each one is added after static/, so the page's own files come first in the collection.
		for (URL webjar : Collections.list(Main.class.getClassLoader().getResources("META-INF/resources"))) {
			bases.add(Resource.newResource(webjar));
		}
		context.setBaseResource(new ResourceCollection(bases.toArray(new Resource[0])));
		context.addEventListener(new PCFHttpSessionListener());
		context.addServlet(dispatcher, "/services/*");
		context.addServlet(DefaultServlet.class, "/");

		Server server = new Server(port);
		server.setHandler(context);
		// A JVM shutdown hook stops the server, so Ctrl-C or a normal exit closes Jetty.
		server.setStopAtShutdown(true);
		server.start();
		return server;
	}
}

package br.com.miletix.pcf.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.core.http.ContentType;
import br.com.miletix.pcf.core.http.HttpClient;
import br.com.miletix.pcf.core.json.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The example server on a free port, with the database of schema.sql.
 */
class ExampleServerTest {

	private static Server server;
	private static String services;

	@BeforeAll
	static void start() throws Exception {
		server = Main.start(0);
		services = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/services/";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@Test
	void guardAndWrongPasswordGiveUnauthenticatedUser() {
		assertEquals(ModelError.UNAUTHENTICATED_USER, assertThrows(PCFException.class,
				() -> HttpClient.list(null, services + "cidades", null)).getModelError());
		Model login = Models.newModel().add("login", "admin").add("senha", "errada");
		assertEquals(ModelError.UNAUTHENTICATED_USER, assertThrows(PCFException.class,
				() -> HttpClient.load(ContentType.JSON, services + "login", login)).getModelError());
	}

	@Test
	void sessionLoginListUploadLogout() throws Exception {
		java.net.http.HttpClient browser = java.net.http.HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			assertEquals(200, postJson(browser, "login", "{\"login\":\"admin\",\"senha\":\"admin\"}").statusCode());

			ListModel cidades = JsonUtils.toListModel(postJson(browser, "cidades", "{\"nome\":\"São\"}").body());
			assertEquals("São Luís", cidades.get(0).get("nome"));
			assertEquals(2, cidades.size());

			String boundary = "pcf-boundary";
			String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"descricao\"\r\n\r\nteste\r\n--"
					+ boundary + "\r\nContent-Disposition: form-data; name=\"arquivo\"; filename=\"a.txt\"\r\n"
					+ "Content-Type: text/plain\r\n\r\n0123456789\r\n--" + boundary + "--\r\n";
			HttpResponse<String> upload = browser.send(HttpRequest.newBuilder(URI.create(services + "upload"))
					.header("Content-Type", "multipart/form-data; boundary=" + boundary)
					.POST(BodyPublishers.ofString(body)).build(), BodyHandlers.ofString());
			Model saved = JsonUtils.toModel(upload.body());
			assertEquals(10, saved.get("tamanho"));
			assertEquals("a.txt", saved.get("nome"));

			assertEquals(200, postJson(browser, "logout", "").statusCode());
			assertEquals(500, postJson(browser, "cidades", "").statusCode());
		} finally {
			System.setErr(err);
		}
		String lines = log.toString(StandardCharsets.UTF_8.name());
		assertTrue(lines.contains("session created in"), lines);
		assertTrue(lines.contains("session destroyed in"), lines);
	}

	private static HttpResponse<String> postJson(java.net.http.HttpClient browser, String service, String json)
			throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(services + service));
		if (!json.isEmpty()) {
			request.header("Content-Type", "application/json");
		}
		return browser.send(request.POST(BodyPublishers.ofString(json)).build(), BodyHandlers.ofString());
	}
}

/*
 * Starts the example server once for all tests and stops it after them all; the static base and
 * services URLs set in start are read by every test and helper, so start must run first.
 * Authentication is checked through the framework's HttpClient. A cookie-keeping JDK client then
 * walks one session through login, a filtered list, a multipart upload and logout, while
 * System.err is captured to look for the session log lines. HtmlUnit drives the same flow through
 * the page's own controls.
 */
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
import java.io.File;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example server on a free port, with the database of schema.sql, and its compiled GWT page
 * driven in HtmlUnit.
 */
class ExampleServerTest {

	private static Server server;
	private static String base;
	private static String services;
	/**
	 * JUnit gives each test a fresh directory; only the HtmlUnit test uses it, for the file it
	 * uploads.
	 */
	@TempDir
	Path tmp;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 asks for a free port, so the port actually bound is read back from the first
		// connector.
		server = Main.start(0);
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		services = base + "services/";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@Test
	void guardAndWrongPasswordGiveUnauthenticatedUser() {
		// With no session, listing cidades fails with a PCFException carrying
		// UNAUTHENTICATED_USER, and a login with the wrong senha fails the same way.
		assertEquals(ModelError.UNAUTHENTICATED_USER, assertThrows(PCFException.class,
				() -> HttpClient.list(null, services + "cidades", null)).getModelError());
		Model login = Models.newModel().add("login", "admin").add("senha", "errada");
		assertEquals(ModelError.UNAUTHENTICATED_USER, assertThrows(PCFException.class,
				() -> HttpClient.load(ContentType.JSON, services + "login", login)).getModelError());
	}

	@Test
	void sessionLoginListUploadLogout() throws Exception {
		// The CookieManager keeps the session cookie from login, so every later request here
		// reuses that one session.
		java.net.http.HttpClient browser = java.net.http.HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The server's session messages are caught in the buffer; the finally block puts
		// System.err back even if an assertion fails.
		System.setErr(new PrintStream(log, true));
		try {
			assertEquals(200, postJson(browser, "login", "{\"login\":\"admin\",\"senha\":\"admin\"}").statusCode());

			// The nome filter "São" must match exactly two cities, with São Luís first.
			ListModel cidades = JsonUtils.toListModel(postJson(browser, "cidades", "{\"nome\":\"São\"}").body());
			assertEquals("São Luís", cidades.get(0).get("nome"));
			assertEquals(2, cidades.size());

			String boundary = "pcf-boundary";
			// A descricao text part and a file part a.txt, each opened by --boundary, with
			// --boundary-- closing the body; the file holds 0123456789, which is why tamanho must
			// be 10.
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
			// After logout the same cookie no longer opens a session, and the raw call sees status
			// 500 rather than a thrown exception.
			assertEquals(500, postJson(browser, "cidades", "").statusCode());
		} finally {
			System.setErr(err);
		}
		// Read only after System.err is restored, so assertion failures print to the real stream.
		String lines = log.toString(StandardCharsets.UTF_8.name());
		assertTrue(lines.contains("session created in"), lines);
		assertTrue(lines.contains("session destroyed in"), lines);
	}

	private static HttpResponse<String> postJson(java.net.http.HttpClient browser, String service, String json)
			throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(services + service));
		// An empty body, as in the logout calls, is sent without a JSON content type.
		if (!json.isEmpty()) {
			request.header("Content-Type", "application/json");
		}
		return browser.send(request.POST(BodyPublishers.ofString(json)).build(), BodyHandlers.ofString());
	}

	private static void waitFor(WebClient web, Supplier<Boolean> condition) throws InterruptedException {
		// At most 100 rounds, each letting background JavaScript run for up to 100 ms and then
		// sleeping 50 ms, so about 15 seconds at most; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 100 && !condition.get(); i++) {
			web.waitForBackgroundJavaScript(100);
			Thread.sleep(50);
		}
		assertTrue(condition.get());
	}

	private static String text(HtmlPage page, String id) {
		// Throws if the id is absent, so callers first wait for the element to exist.
		return page.getElementById(id).getTextContent();
	}

	@Test
	void loginFilterUploadLogout() throws Exception {
		try (WebClient web = new WebClient(BrowserVersion.CHROME)) {
			List<String> alerts = new ArrayList<String>();
			// Every alert is collected, and the test ends by requiring that none appeared.
			web.setAlertHandler((page, message) -> alerts.add(message));
			HtmlPage page = web.getPage(base);
			waitFor(web, () -> page.getElementById("entrar") != null);

			List<DomElement> login = page.querySelectorAll(".input-prepend input").stream()
					.map(node -> (DomElement) node).collect(java.util.stream.Collectors.toList());
			// The first two inputs under .input-prepend are used as login and senha; the type
			// check confirms that order.
			assertEquals("password", login.get(1).getAttribute("type"));
			((HtmlInput) login.get(0)).type("admin");
			((HtmlInput) login.get(1)).type("errada");
			page.getElementById("entrar").click();
			waitFor(web, () -> text(page, "mensagem").equals("Usuário ou senha inválidos."));

			((HtmlInput) login.get(1)).setValue("admin");
			page.getElementById("entrar").click();
			// A total of 5 shows the list loaded after login; the table must then hold the same
			// five rows.
			waitFor(web, () -> text(page, "total").equals("5"));
			assertEquals("Bem-vindo, Administrador", text(page, "mensagem"));
			HtmlSelect cidades = (HtmlSelect) page.getElementById("cidades");
			// Option 0 is the placeholder, so the first city is at index 1.
			assertEquals("Selecione", cidades.getOption(0).getLabelAttribute());
			assertEquals(5, page.querySelectorAll("tbody tr").size());

			((HtmlInput) page.querySelector(".input-append input")).type("São");
			((DomElement) page.querySelector(".input-append i")).click();
			// Both the total and the row count must drop to 2 before the select is checked.
			waitFor(web, () -> text(page, "total").equals("2") && page.querySelectorAll("tbody tr").size() == 2);
			assertEquals("São Luís", cidades.getOption(1).getLabelAttribute());

			File arquivo = tmp.resolve("dados.txt").toFile();
			// 1234 zero bytes, so the expected reply reports 1234 bytes.
			Files.write(arquivo.toPath(), new byte[1234]);
			((HtmlFileInput) page.getElementById("arquivo")).setFiles(arquivo);
			page.getElementById("enviar").click();
			waitFor(web, () -> text(page, "mensagem").equals("dados.txt: 1234 bytes"));

			page.getElementById("sair").click();
			// After logout the entrar button is shown again.
			waitFor(web, () -> page.getElementById("entrar").isDisplayed());
			assertTrue(alerts.isEmpty(), alerts.toString());
		}
	}
}

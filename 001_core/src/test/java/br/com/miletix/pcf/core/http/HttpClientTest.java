/*
 * Integration tests for HttpClient against the JDK's HttpServer. Each context returns a fixed
 * reply: JSON objects and lists, a pretty-printed body, a slow reply, an echo of the request's
 * Content-Type and body, and error statuses with known, unknown or no error codes. The tests check
 * the conversion to Model and ListModel, isolation between threads, how parameters and content
 * type are sent, the mapping of error bodies to PCFException, and failures from a bad URL or a
 * closed port.
 */
package br.com.miletix.pcf.core.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.core.json.JsonUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Against the JDK's HTTP server on a free port of this machine.
 */
class HttpClientTest {

	private static HttpServer server;
	private static String base;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the system pick a free port; base is built from it after start.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// The nested array of objects should come back as a ListModel inside the Model.
		server.createContext("/model", ex -> reply(ex, 200, "{\"a\":1,\"lista\":[{\"b\":\"x\"},{\"b\":\"y\"}]}"));
		server.createContext("/list", ex -> reply(ex, 200, "[{\"a\":1},{\"a\":2}]"));
		// A body spread over several lines must still parse into the same keys.
		server.createContext("/lines", ex -> reply(ex, 200, "{\n  \"a\": 1,\n  \"b\": \"x\"\n}"));
		// The 500 ms delay lets two calls overlap in the two-thread test.
		server.createContext("/slow", ex -> {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			reply(ex, 200, "{\"a\":1}");
		});
		// Echoes the request's Content-Type header and raw UTF-8 body back as JSON so the test can
		// inspect what was sent.
		server.createContext("/echo", ex -> reply(ex, 200, JsonUtils.toJson(Models.newModel()
				.add("type", ex.getRequestHeaders().getFirst("Content-Type"))
				.add("body", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
		// A 500 reply whose body is a Model error list, the same JSON shape addError builds.
		server.createContext("/known", ex -> reply(ex, 500,
				JsonUtils.toJson(Models.newModel().addError(ModelError.UNAUTHENTICATED_USER, "sem login"))));
		// The code XYZ matches no ModelError constant.
		server.createContext("/unknown", ex -> reply(ex, 500, "{\"erros\":[{\"code\":\"XYZ\"}]}"));
		// An error status whose body carries no error list at all.
		server.createContext("/plain", ex -> reply(ex, 404, "{}"));
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	/**
	 * Headers with the exact length must be sent before the body; closing the stream ends the
	 * exchange.
	 */
	private static void reply(HttpExchange ex, int status, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Test
	void loadAndList() {
		Model model = HttpClient.load(null, base + "/model", null);
		// The number arrives as an Integer, the type JsonUtils gives small JSON integers.
		assertEquals(1, model.get("a"));
		assertEquals("y", ((ListModel) model.get("lista")).get(1).getStr("b"));
		assertEquals(2, HttpClient.list(ContentType.JSON, base + "/list", Models.newModel()).size());
		assertEquals("x", HttpClient.load(null, base + "/lines", null).get("b"));
	}

	@Test
	void callsFromTwoThreadsKeepTheirOwnClient() throws Exception {
		CompletableFuture<Model> first = CompletableFuture.supplyAsync(() -> HttpClient.load(null, base + "/slow", null));
		// The second call starts while the first is still waiting in the slow handler, and each
		// must still get its own reply.
		Thread.sleep(200);
		assertEquals(1, HttpClient.load(null, base + "/slow", null).get("a"));
		assertEquals(1, first.get().get("a"));
	}

	@Test
	void postSendsTheParamsAsJsonWithTheContentType() {
		// Non-ASCII text in the parameters checks that the body is sent as UTF-8 JSON.
		Model echo = HttpClient.load(ContentType.JSON, base + "/echo",
				Models.newModel().add("nome", "Ana").add("cidade", "São Paulo 10 €"));
		assertEquals(ContentType.JSON.getValue(), echo.get("type"));
		assertEquals("Ana", JsonUtils.toModel(echo.getStr("body")).get("nome"));
		assertEquals("São Paulo 10 €", JsonUtils.toModel(echo.getStr("body")).get("cidade"));
		// With no content type and no parameters, the request is sent as text/plain.
		assertEquals(ContentType.TEXT.getValue(), HttpClient.load(null, base + "/echo", null).get("type"));
	}

	@Test
	void errorRepliesBecomeTheirPCFException() {
		PCFException known = assertThrows(PCFException.class, () -> HttpClient.load(null, base + "/known", null));
		assertEquals(ModelError.UNAUTHENTICATED_USER, known.getModelError());
		// The error entry's details become the exception's details.
		assertEquals("sem login", known.getDetails());
		assertEquals(ModelError.GENERAL, assertThrows(PCFException.class,
				() -> HttpClient.load(null, base + "/unknown", null)).getModelError());
		assertEquals(ModelError.ERROR_NOT_EXPECTED, assertThrows(PCFException.class,
				() -> HttpClient.load(null, base + "/plain", null)).getModelError());
	}

	@Test
	void badUrlOrNoServer() throws Exception {
		// An empty URL fails before any request with IllegalArgumentException, not PCFException.
		assertThrows(IllegalArgumentException.class, () -> HttpClient.post(null, "", null));
		String closed;
		// The socket takes a free port and closes at once, leaving an address where nothing
		// listens.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			closed = "http://localhost:" + socket.getLocalPort();
		}
		assertEquals(ModelError.REQUEST_FAILD, assertThrows(PCFException.class,
				() -> HttpClient.load(null, closed, null)).getModelError());
	}
}

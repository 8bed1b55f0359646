package br.com.miletix.pcf.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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
 * The compiled GWT page, served by the example and driven in HtmlUnit.
 */
class ExamplePageTest {

	private static Server server;
	private static String base;
	@TempDir
	Path tmp;

	@BeforeAll
	static void start() throws Exception {
		server = Main.start(0);
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	private static void waitFor(WebClient web, Supplier<Boolean> condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.get(); i++) {
			web.waitForBackgroundJavaScript(100);
			Thread.sleep(50);
		}
		assertTrue(condition.get());
	}

	private static String text(HtmlPage page, String id) {
		return page.getElementById(id).getTextContent();
	}

	@Test
	void loginFilterUploadLogout() throws Exception {
		try (WebClient web = new WebClient(BrowserVersion.CHROME)) {
			List<String> alerts = new ArrayList<String>();
			web.setAlertHandler((page, message) -> alerts.add(message));
			HtmlPage page = web.getPage(base);
			waitFor(web, () -> page.getElementById("entrar") != null);

			List<DomElement> login = page.querySelectorAll(".input-prepend input").stream()
					.map(node -> (DomElement) node).collect(java.util.stream.Collectors.toList());
			assertEquals("password", login.get(1).getAttribute("type"));
			((HtmlInput) login.get(0)).type("admin");
			((HtmlInput) login.get(1)).type("errada");
			page.getElementById("entrar").click();
			waitFor(web, () -> text(page, "mensagem").equals("Usuário ou senha inválidos."));

			((HtmlInput) login.get(1)).setValue("admin");
			page.getElementById("entrar").click();
			waitFor(web, () -> text(page, "total").equals("5"));
			assertEquals("Bem-vindo, Administrador", text(page, "mensagem"));
			HtmlSelect cidades = (HtmlSelect) page.getElementById("cidades");
			assertEquals("Selecione", cidades.getOption(0).getLabelAttribute());
			assertEquals(5, page.querySelectorAll("tbody tr").size());

			((HtmlInput) page.querySelector(".input-append input")).type("São");
			((DomElement) page.querySelector(".input-append i")).click();
			waitFor(web, () -> text(page, "total").equals("2") && page.querySelectorAll("tbody tr").size() == 2);
			assertEquals("São Luís", cidades.getOption(1).getLabelAttribute());

			File arquivo = tmp.resolve("dados.txt").toFile();
			Files.write(arquivo.toPath(), new byte[1234]);
			((HtmlFileInput) page.getElementById("arquivo")).setFiles(arquivo);
			page.getElementById("enviar").click();
			waitFor(web, () -> text(page, "mensagem").equals("dados.txt: 1234 bytes"));

			page.getElementById("sair").click();
			waitFor(web, () -> page.getElementById("entrar").isDisplayed());
			assertTrue(alerts.isEmpty(), alerts.toString());
		}
	}
}

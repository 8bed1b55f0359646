/*
 * Tests FreemarkerTemplate against templates next to this test class. render trims the output and
 * passes a name and a list to functions.ftl. The expected words show how the shared functions
 * treat equal, empty, null and empty-list values, how a null model is handled and what a missing
 * file raises.
 */
package br.com.miletix.pcf.core.freemarker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.models.Models;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class FreemarkerTemplateTest {

	private String render(Object nome, Object lista) {
		return FreemarkerTemplate.parseFile(getClass(), "functions.ftl",
				Models.newModel().add("nome", nome).add("lista", lista)).trim();
	}

	@Test
	void functionsBranchOnModelValues() {
		// "a" matches an item of the list, so all three checks hold.
		assertEquals("eq notNull exists", render("a", Arrays.asList("x", "a")));
		assertEquals("notNull listaVazia", render("b", Collections.emptyList()));
		assertEquals("empty listaVazia", render("", Collections.emptyList()));
		// A null name gives the same output as the empty string.
		assertEquals("empty listaVazia", render(null, Collections.emptyList()));
	}

	@Test
	void nullModelAndMissingFile() {
		// A null model still renders.
		assertEquals("nulo", FreemarkerTemplate.parseFile(getClass(), "semModelo.ftl", null).trim());
		PCFException e = assertThrows(PCFException.class,
				() -> FreemarkerTemplate.parseFile(getClass(), "naoExiste.ftl", null));
		// A missing template is reported as SQL_GENERIC, the code parseFile uses for any failure.
		assertEquals(ModelError.SQL_GENERIC, e.getModelError());
	}
}

/*
 * Unit tests for the basic module. They check that Model gathers errors into one list of entries,
 * that PCFException keeps its error and details and shows them in its message, and that
 * ValidatorUtils treats null as empty.
 */
package br.com.miletix.pcf.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;

import org.junit.jupiter.api.Test;

class BasicTest {

	@Test
	void errorsAreKeptInOneListWithCodeMessageAndDetails() {
		Model model = Models.newModel().add("id", 1);
		assertNull(model.getErros());
		// addError returns the model, so both calls land in the same list: the first creates it,
		// the second appends.
		model.addError(ModelError.MORE_RECORDS, "tabela x").addError(ModelError.GENERAL, null);

		ListModel erros = model.getErros();
		assertEquals(2, erros.size());
		Model first = erros.get(0);
		assertEquals(ModelError.MORE_RECORDS.getCode(), first.getErrorCode());
		assertEquals(ModelError.MORE_RECORDS.getMessage(), first.getErrorMessage());
		assertEquals("tabela x", first.getErrorDetails());
		// The details key is still written when its value is null, and reading it gives null.
		assertNull(erros.get(1).getErrorDetails());
		// getStr turns the stored Integer 1 into the text "1".
		assertEquals("1", model.getStr("id"));
		assertNull(model.getStr("missing"));
	}

	@Test
	void exceptionCarriesErrorAndTellsItInItsMessage() {
		PCFException e = new PCFException(ModelError.SQL_GENERIC, "detalhe");
		assertEquals(ModelError.SQL_GENERIC, e.getModelError());
		assertEquals("detalhe", e.getDetails());
		// The message starts with the code, so it contains "PCF007".
		assertTrue(e.getMessage().contains(ModelError.SQL_GENERIC.getCode()));
		assertTrue(e.getMessage().contains("detalhe"));
		assertNull(new PCFException(ModelError.GENERAL).getDetails());
	}

	@Test
	void validatorTreatsNullAsEmpty() {
		assertTrue(ValidatorUtils.isNull(null));
		assertFalse(ValidatorUtils.notNull(null));
		assertTrue(ValidatorUtils.empty(null));
		assertTrue(ValidatorUtils.empty(""));
		// A blank that is not empty text counts as not empty.
		assertFalse(ValidatorUtils.empty(" "));
		assertFalse(ValidatorUtils.notEmpty((String) null));
		assertFalse(ValidatorUtils.notEmpty((Model) null));
		assertFalse(ValidatorUtils.notEmpty(Models.newModel()));
		// A Model holding one key whose value is null is not empty.
		assertTrue(ValidatorUtils.notEmpty(Models.newModel().add("a", null)));
		assertFalse(ValidatorUtils.notEmpty((ListModel) null));
		assertFalse(ValidatorUtils.notEmpty(Models.newListModel()));
		ListModel list = Models.newListModel();
		list.add(Models.newModel());
		assertTrue(ValidatorUtils.notEmpty(list));
	}
}

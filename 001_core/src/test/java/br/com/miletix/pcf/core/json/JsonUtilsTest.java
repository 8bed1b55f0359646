/*
 * Round-trips Models through JsonUtils.toJson and toModel or toListModel. The tests check that
 * plain values, keys whose value is null, and a model's error entries come back intact. JSON
 * objects, and arrays of objects, become Model and ListModel at every depth.
 */
package br.com.miletix.pcf.core.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.models.Models;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class JsonUtilsTest {

	@Test
	void errorModelSurvivesTheRoundTrip() {
		Model sent = Models.newModel().add("nome", "Ana").add("idade", 3).add("nada", null);
		sent.addError(ModelError.DATABASE_DUPLICATE_KEY, "pk");

		// After the round trip, the error added with addError must come back through getErros with
		// its code and details. The "nada" key must still be present although its value is null.
		Model back = JsonUtils.toModel(JsonUtils.toJson(sent));

		assertEquals("Ana", back.get("nome"));
		assertEquals(3, back.get("idade"));
		assertTrue(back.containsKey("nada"));
		ListModel erros = back.getErros();
		assertEquals(1, erros.size());
		assertEquals(ModelError.DATABASE_DUPLICATE_KEY.getCode(), erros.get(0).getErrorCode());
		assertEquals("pk", erros.get(0).getErrorDetails());
	}

	@Test
	void objectsAndArraysOfObjectsBecomeModelsAtEveryDepth() {
		ListModel list = JsonUtils.toListModel("[{\"a\":{\"b\":[{\"c\":true}]},\"n\":[1,2]},{}]");

		assertEquals(2, list.size());
		Model inner = (Model) list.get(0).get("a");
		ListModel deep = (ListModel) inner.get("b");
		assertEquals(Boolean.TRUE, deep.get(0).get("c"));
		// An array of numbers stays a plain list rather than a ListModel, and the JSON text "null"
		// yields a null Model.
		assertEquals(Arrays.asList(1, 2), list.get(0).get("n"));
		assertNull(JsonUtils.toModel("null"));
	}
}

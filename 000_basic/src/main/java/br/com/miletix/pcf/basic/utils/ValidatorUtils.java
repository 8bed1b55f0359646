/*
 * Static null and emptiness checks for strings, Model and ListModel.
 */
package br.com.miletix.pcf.basic.utils;

import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;

/**
 * Verificacoes de nulo e vazio; nulo conta como vazio.
 */
public class ValidatorUtils {

	private ValidatorUtils() { }

	public static boolean isNull(Object value) {
		return value == null;
	}

	public static boolean notNull(Object value) {
		return value != null;
	}

	public static boolean empty(String value) {
		// Text is not trimmed, so a single space counts as not empty.
		return value == null || value.isEmpty();
	}

	public static boolean notEmpty(String value) {
		return !empty(value);
	}

	public static boolean notEmpty(Model value) {
		// Only the key count matters, so a key mapped to null still makes the Model not empty.
		return value != null && !value.isEmpty();
	}

	public static boolean notEmpty(ListModel value) {
		return value != null && !value.isEmpty();
	}
}

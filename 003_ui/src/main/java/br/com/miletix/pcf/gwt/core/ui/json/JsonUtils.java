/*
 * Converts JSON text to and from the Model and ListModel maps using GWT's JSON classes, with no
 * shared state. Reading runs parseStrict, then getModel or getListModel, which recurse into each
 * other for nested objects and arrays. Writing runs toJsonObject or toJsonArray, which pass every
 * value to toJsonValue, which in turn recurses back into them.
 */
package br.com.miletix.pcf.gwt.core.ui.json;

import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.basic.utils.NumberUtils;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class JsonUtils {

	public static String toJson(Model model) {

		if (ValidatorUtils.notEmpty(model)) {

			return toJsonObject(model).toString();
		}

		// Empty input gives an empty string rather than "{}".
		return "";

	}

	/**
	 * Empty text gives null instead of being parsed.
	 */
	public static Model toModel(String val) {
		if (ValidatorUtils.notEmpty(val)) {

			JSONValue value = parseStrict(val);
			return getModel(value.isObject());
		}
		return null;
	}

	private static JSONValue parseStrict(String val) {
		return JSONParser.parseStrict(val);
	}

	private static Model getModel(JSONObject obj) {

		Model model = Models.newModel();

		Set<String> keys = obj.keySet();

		for (String s : keys) {

			JSONValue value = obj.get(s);
			// A JSON null is kept as the key with a null value, so the key still exists in the
			// model.
			if (value.isNull() != null) {
				model.add(s, null);
			} else if (value.isBoolean() != null) {
				model.add(s, value.isBoolean().booleanValue());
			} else if (value.isNumber() != null) {
				// Numbers are stored as text, so {"a":5} read and written back gives a JSON string
				// for "a", not a number.
				model.add(s, value.isNumber().toString());
			} else if (value.isString() != null) {
				model.add(s, value.isString().stringValue());
			} else if (value.isObject() != null) {
				model.add(s, getModel(value.isObject()));
			} else if (value.isArray() != null) {
				model.add(s, getListModel(value.isArray()));
			}
		}

		return model;
	}

	private static JSONValue toJsonValue(Object item) {
		if (ValidatorUtils.isNull(item)) {
			return JSONNull.getInstance();
		} else if (item instanceof Model) {
			return toJsonObject((Model) item);
		} else if (item instanceof ListModel) {
			return toJsonArray((ListModel) item);
		} else if (item instanceof Boolean) {
			// The Boolean is rebuilt from its text, so Boolean.TRUE becomes JSON true.
			return JSONBoolean.getInstance(Boolean.parseBoolean(item.toString()));
		} else if (item instanceof Number) {
			return new JSONNumber(NumberUtils.toDouble(item.toString()));
		} else if (item instanceof String) {
			return new JSONString(item.toString());
		} else if (item instanceof Date) {
			Date date = (Date) item;
			// A Date is written as its epoch milliseconds, and reading it back yields text, not a
			// Date.
			return new JSONNumber(date.getTime());
		}
		// Any other type falls back to its toString() as a JSON string.
		return new JSONString(item.toString());
	}

	public static ListModel toListModel(String val) {
		if (ValidatorUtils.notEmpty(val)) {

			JSONValue value = parseStrict(val);
			return getListModel(value.isArray());
		}
		return null;
	}

	public static String toJson(ListModel model) {
		return toJsonArray(model).toString();
	}

	private static ListModel getListModel(JSONArray arr) {

		// The list is only created once the loop runs, so "[]" gives null while "[1,2]" gives an
		// empty ListModel.
		ListModel listModel = null;

		for (int i = 0; i < arr.size(); i++) {

			if (ValidatorUtils.isNull(listModel)) {
				listModel = Models.newListModel();

			}

			JSONValue jsonValue = arr.get(i);

			// Only object elements are kept, so numbers, strings, nested arrays and nulls in the
			// array are dropped.
			if (jsonValue.isObject() != null) {
				listModel.add(getModel(jsonValue.isObject()));
			}
		}

		return listModel;
	}

	private static JSONObject toJsonObject(Model model) {
		JSONObject jsonObj = new JSONObject();

		// Key order in the output follows the model's entrySet iteration.
		for (Map.Entry<String, Object> entry : model.entrySet()) {
			jsonObj.put(entry.getKey(), toJsonValue(entry.getValue()));
		}

		return jsonObj;
	}

	private static JSONArray toJsonArray(ListModel model) {
		JSONArray jsonArr = new JSONArray();

		for (int i = 0; i < model.size(); i++) {
			// Each item keeps its index, so the output array matches the model's order and size.
			jsonArr.set(i, toJsonValue(model.get(i)));
		}

		return jsonArr;
	}
}

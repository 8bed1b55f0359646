/*
 * Converts JSON text to Model or ListModel with Jackson and converts a Model back to JSON. read
 * parses the text into a tree, and toValue walks that tree recursively. Objects become Model,
 * arrays made only of objects become ListModel, other arrays become plain lists, and scalars
 * become Jackson's default Java values. Parse and write failures are rethrown as
 * IllegalArgumentException.
 */
package br.com.miletix.pcf.core.json;

import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.Models;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Conversao entre JSON e Model no servidor. Objetos viram Model e listas de objetos viram ListModel,
 * em qualquer profundidade.
 */
public class JsonUtils {

    /**
     * One shared ObjectMapper serves reading, converting and writing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonUtils() {
    }

    public static Model toModel(String json) {
        // The cast fails when the JSON's top level is not an object, for example an array.
        return (Model) toValue(read(json));
    }

    public static ListModel toListModel(String json) {
        // The top level must be an array of objects; an empty array also gives an empty ListModel.
        return (ListModel) toValue(read(json));
    }

    public static String toJson(Model model) {
        try {
            return MAPPER.writeValueAsString(model);
        } catch (IOException e) {
            // Jackson's write failures are IOExceptions, rethrown unchecked so callers need no
            // throws clause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private static JsonNode read(String json) {
        try {
            return MAPPER.readTree(json);
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private static Object toValue(JsonNode node) {
        // A JSON null becomes a Java null, and the key stays in the enclosing Model.
        if (node == null || node.isNull() || node.isMissingNode()) {
            return null;
        }
        if (node.isObject()) {
            Model model = Models.newModel();
            for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext();) {
                Map.Entry<String, JsonNode> field = it.next();
                model.add(field.getKey(), toValue(field.getValue()));
            }
            return model;
        }
        if (node.isArray()) {
            List<Object> values = new ArrayList<Object>();
            // Starts as true, so an empty array ends up as an empty ListModel.
            boolean objects = true;
            for (JsonNode item : node) {
                // Items are converted before the final type is known; one non-object item turns
                // the whole array into a plain list.
                objects &= item.isObject();
                values.add(toValue(item));
            }
            if (!objects) {
                // For example, [1,"a"] becomes a list of Integer 1 and String "a", and [{"a":1},2]
                // keeps its first item as a Model inside a plain list.
                return values;
            }
            ListModel list = Models.newListModel();
            for (Object item : values) {
                // Every item is a Model here, because every node was an object.
                list.add((Model) item);
            }
            return list;
        }
        // Numbers come back as Integer, Long, BigInteger or Double by size and form, so 1 is read
        // as Integer 1.
        return MAPPER.convertValue(node, Object.class);
    }
}

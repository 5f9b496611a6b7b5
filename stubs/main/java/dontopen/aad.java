package dontopen;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in (stubs/) for a snapshot of the remote database (see aah): one node of the JSON file.
 */
public class aad {
    private final Object node;

    aad(Object node) {
        this.node = node;
    }

    /**
     * The node's children.
     */
    public Iterable<aad> c() {
        ArrayList<aad> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) node).keys();
            while (keys.hasNext()) {
                children.add(new aad(((JSONObject) node).opt(keys.next())));
            }
        }
        return children;
    }

    /**
     * The node's values copied onto the public fields of a new instance of the class.
     */
    public <T> T a(Class<T> type) {
        try {
            T value = type.getDeclaredConstructor().newInstance();
            JSONObject values = (JSONObject) node;
            for (Field field : type.getFields()) {
                if (values.has(field.getName())) {
                    field.set(value, values.get(field.getName()));
                }
            }
            return value;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in (stubs/) for a snapshot of the Firebase Realtime Database (see DatabaseReference): one
 * node of the JSON file.
 */
public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    /**
     * The node's children.
     */
    public Iterable<DataSnapshot> getChildren() {
        ArrayList<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) node).keys();
            while (keys.hasNext()) {
                children.add(new DataSnapshot(((JSONObject) node).opt(keys.next())));
            }
        }
        return children;
    }

    /**
     * The node's values copied onto the public fields of a new instance of the class.
     */
    public <T> T getValue(Class<T> type) {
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

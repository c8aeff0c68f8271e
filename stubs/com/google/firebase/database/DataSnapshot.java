// Stands in for Firebase Realtime Database's DataSnapshot (firebase-database, not served); see FirebaseDatabase.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    public long getChildrenCount() {
        return node instanceof JSONObject ? ((JSONObject) node).length() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            for (String k : sortedKeys((JSONObject) node)) children.add(new DataSnapshot(k, ((JSONObject) node).opt(k)));
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object n = node;
        String k = key;
        for (String s : FirebaseDatabase.join("", path).split("/")) {
            n = n instanceof JSONObject ? ((JSONObject) n).opt(s) : null;
            k = s;
        }
        return new DataSnapshot(k, n);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** Map, String, Long, Double, Boolean or null. */
    public Object getValue() {
        // An object node always comes back as a Map, even with keys 0, 1, 2, whereas Firebase
        // turns such a node into a List.
        return plain(node);
    }

    /** String, Long, Boolean, Map, or a class with a no-argument constructor whose fields are filled by name. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        Object v = getValue();
        if (v == null) return null;
        if ((type == Long.class || type == long.class) && v instanceof Number) return (T) (Long) ((Number) v).longValue();
        if (type.isInstance(v)) return (T) v;
        // Failures throw IllegalStateException rather than Firebase's DatabaseException. Fields,
        // private ones included, are set directly by name; setters are never called, and the
        // constructor need not be public.
        if (!(v instanceof Map)) throw new IllegalStateException("Can't convert " + v.getClass().getName() + " to " + type.getName());
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Object value = ((Map<?, ?>) v).get(f.getName());
                    if (value == null || Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(object, convert(f.getType(), value));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't convert to " + type.getName(), e);
        }
    }

    private static Object convert(Class<?> type, Object value) {
        if (type == String.class) return value.toString();
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        return value;
    }

    private static Object plain(Object node) {
        if (node instanceof Integer) return ((Integer) node).longValue();
        if (!(node instanceof JSONObject)) return node;
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = ((JSONObject) node).keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, plain(((JSONObject) node).opt(k)));
        }
        return map;
    }

    static List<String> sortedKeys(JSONObject o) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) keys.add(it.next());
        keys.sort(DataSnapshot::compareKeys);
        return keys;
    }

    /** Key order: keys that are 32-bit integers first, by value, then the others as strings. */
    static int compareKeys(String a, String b) {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

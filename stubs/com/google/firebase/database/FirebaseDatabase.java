// Stands in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): the whole
// data tree is one JSON file, firebase-database.json in the app's filesDir, read and written on each call.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class FirebaseDatabase {
    private final File file;

    private FirebaseDatabase(File file) {
        this.file = file;
    }

    /**
     * Each call makes a new object, unlike Firebase's one shared instance. All of them use the
     * same file, and reads and writes lock on the class.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase(new File(StandIn.context().getFilesDir(), "firebase-database.json"));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, join("", path));
    }

    /** Appends path to parent, "a" + "/b//c/" giving "a/b/c". */
    static String join(String parent, String path) {
        // Keys are not checked, so '.', '#', '$', '[' or ']' are stored as given, where Firebase
        // throws DatabaseException for an invalid path.
        StringBuilder b = new StringBuilder(parent);
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(s);
        }
        return b.toString();
    }

    private JSONObject load() {
        if (!file.exists()) return new JSONObject();
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StandIn.copy(in, out);
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable " + file, e);
        }
    }

    /** The node at path: a JSONObject, String, Long, Integer, Double, Boolean, or null. */
    Object read(String path) {
        Object node;
        synchronized (FirebaseDatabase.class) {
            node = load();
        }
        if (!path.isEmpty()) {
            for (String s : path.split("/")) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(s) : null;
            }
        }
        return node instanceof JSONObject && ((JSONObject) node).length() == 0 ? null : node;
    }

    /** Puts a JSON value (as made by toJson) at path; null deletes it, and emptied parents go too. */
    void write(String path, Object value) throws IOException, JSONException {
        synchronized (FirebaseDatabase.class) {
            JSONObject root = load();
            if (path.isEmpty()) {
                root = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
            } else {
                put(root, path.split("/"), 0, value);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void put(JSONObject node, String[] path, int i, Object value) throws JSONException {
        if (i == path.length - 1) {
            if (value == null) node.remove(path[i]);
            else node.put(path[i], value);
            return;
        }
        Object child = node.opt(path[i]);
        JSONObject c = child instanceof JSONObject ? (JSONObject) child : new JSONObject();
        put(c, path, i + 1, value);
        if (c.length() == 0) node.remove(path[i]);
        else node.put(path[i], c);
    }

    /** Map, String, Boolean, number or an object read through its getters, as a JSON value (null if empty). */
    static Object toJson(Object v) throws Exception {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double) return v;
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        Map<?, ?> map = v instanceof Map ? (Map<?, ?>) v : properties(v);
        JSONObject o = new JSONObject();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object j = toJson(e.getValue());
            if (j != null) o.put(String.valueOf(e.getKey()), j);
        }
        return o.length() == 0 ? null : o;
    }

    /**
     * Only public getters are read, so public fields are not written, unlike Firebase's object
     * mapping, which writes them too.
     */
    private static Map<String, Object> properties(Object bean) throws Exception {
        Map<String, Object> m = new HashMap<>();
        for (Method g : bean.getClass().getMethods()) {
            String n = g.getName();
            int p = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
            if (p == 0 || n.length() == p || g.getParameterCount() != 0 || g.getDeclaringClass() == Object.class
                    || Modifier.isStatic(g.getModifiers())) continue;
            m.put(Character.toLowerCase(n.charAt(p)) + n.substring(p + 1), g.invoke(bean));
        }
        return m;
    }
}

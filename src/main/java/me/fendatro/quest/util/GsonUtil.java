/*
 * Wraps one shared pretty-printing Gson instance for converting JSON text to objects and back. Its
 * exclusion strategies apply @Expose per direction: a field or class carrying the annotation is
 * skipped when serialize or deserialize is false. Anything without the annotation is not skipped
 * by these strategies, unlike Gson's own expose-only mode.
 */
package me.fendatro.quest.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class GsonUtil {

    /**
     * Built once when the class loads; Gson instances are thread-safe, so all callers share this
     * one.
     */
    private final static Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {

        @Override
        public boolean shouldSkipField(final FieldAttributes f) {
            final Expose annotation = f.getAnnotation(Expose.class);
            if (annotation != null)
                return !annotation.serialize();

            return false;
        }

        @Override
        public boolean shouldSkipClass(final Class<?> clazz) {
            final Expose annotation = clazz.getAnnotation(Expose.class);

            if (annotation != null)
                return !annotation.serialize();

            return false;
        }
    }).addDeserializationExclusionStrategy(new ExclusionStrategy() {

        @Override
        public boolean shouldSkipField(final FieldAttributes f) {
            final Expose annotation = f.getAnnotation(Expose.class);

            if (annotation != null)
                return !annotation.deserialize();

            return false;
        }

        @Override
        public boolean shouldSkipClass(final Class<?> clazz) {
            final Expose annotation = clazz.getAnnotation(Expose.class);

            if (annotation != null)
                return !annotation.deserialize();

            return false;
        }
    }).setPrettyPrinting().create();

    public static <T> T parseString(final String json, final Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(final Object data) {
        // Returns null for null input instead of Gson's JSON null literal.
        return data == null ? null : gson.toJson(data);
    }

    public static String escapeJSON(String json) {
        // Only double quotes are escaped, so a"b becomes a\"b, while backslashes and control
        // characters stay as they are.
        return json.replace("\"", "\\\"");
    }

}

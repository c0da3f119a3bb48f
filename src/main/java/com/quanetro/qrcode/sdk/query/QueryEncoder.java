/*
 * Turns a RequestModel into a query string or a map by reading fields through reflection. Both
 * walks recurse into the superclass first, so inherited fields come before a subclass's own, and
 * both stop at the first class that is not a RequestModel type. encode keeps only non-null
 * @QueryField fields as name=value pairs joined by &; toMap keeps every non-null field.
 */
package com.quanetro.qrcode.sdk.query;

import com.quanetro.qrcode.sdk.model.QueryField;
import com.quanetro.qrcode.sdk.model.RequestModel;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 接口查询参数编码
 */
public class QueryEncoder {

    /**
     * A null model gives null, and a model with no matching fields gives "".
     */
    public static String encode(RequestModel object) {
        if (object == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        appendAnnotatedFields(object, object.getClass(), stringBuilder);
        // Each pair is written with a trailing &, so only the last one is removed:
        // "appId=a&cardType=3&" becomes "appId=a&cardType=3".
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    private static void appendAnnotatedFields(Object object, Class<?> c, StringBuilder stringBuilder) {
        // isAssignableFrom also holds for RequestModel itself, so its own fields are included. The
        // order within one class is whatever getDeclaredFields returns, which Java does not fix.
        if (RequestModel.class.isAssignableFrom(c)) {
            appendAnnotatedFields(object, c.getSuperclass(), stringBuilder);
            Field[] declaredFields = c.getDeclaredFields();
            if (declaredFields != null) {
                for (Field field : declaredFields) {
                    try {
                        field.setAccessible(true);
                        // A field that cannot be read is skipped after its stack trace is printed.
                        Object value = field.get(object);
                        if (field.isAnnotationPresent(QueryField.class) && value != null) {
                            stringBuilder.append(field.getName());
                            stringBuilder.append("=");
                            stringBuilder.append(String.valueOf(value));
                            stringBuilder.append("&");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void putFields(Object object, Class<?> c, HashMap<String, String> map) {
        if (RequestModel.class.isAssignableFrom(c)) {
            putFields(object, c.getSuperclass(), map);
            Field[] declaredFields = c.getDeclaredFields();
            if (declaredFields != null) {
                for (Field field : declaredFields) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        if (value != null) {
                            map.put(field.getName(), String.valueOf(value));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * object must be non-null, since getClass is called on it directly.
     */
    public static HashMap<String, String> toMap(RequestModel object) {
        HashMap<String, String> map = new HashMap<>();
        putFields(object, object.getClass(), map);
        return map;
    }
}

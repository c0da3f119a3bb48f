/* Stand-in for LitePal's org.litepal.crud.DataSupport (not served): the base class of model
 * objects that are stored in the app's SQLite database. Each subclass gets a table named after
 * it, with one column per field (found by reflection); values always go in as parameters. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Base of stored models. Fields of the subclasses (not static, not transient) of the types
 * String, the primitive types and their wrappers, byte[] and Date are stored; a field named "id"
 * gets the row id. Each table has the primary key column "id" and is created (and given columns
 * for new fields) the first time it is used.
 */
public class DataSupport {

    private static final String DATABASE_NAME = "datasupport.db";
    private static final String ID = "id";
    private static final Object LOCK = new Object();

    private static Context sContext;
    private static Helper sHelper;
    private static final Set<String> sReadyTables = new HashSet<>();

    /** Row id once saved or loaded; 0 before. */
    private long baseObjId;

    /**
     * Stores this object: a new row the first time, an update of its row after that.
     *
     * @return whether the row was written
     */
    public boolean save() {
        synchronized (LOCK) {
            try {
                Class<?> type = getClass();
                SQLiteDatabase db = database();
                List<Field> fields = storedFields(type);
                String table = ensureTable(db, type, fields);
                ContentValues values = new ContentValues();
                for (Field field : fields) {
                    putValue(values, quote(field.getName()), field.get(this));
                }
                if (baseObjId > 0 && db.update(quote(table), values, ID + " = ?",
                        new String[]{String.valueOf(baseObjId)}) > 0) {
                    return true;
                }
                long id = db.insert(quote(table), ID, values);
                if (id == -1) {
                    return false;
                }
                setId(this, id);
                return true;
            } catch (IllegalAccessException | SQLException e) {
                return false;
            }
        }
    }

    /** All stored objects of the class, in the order they were first saved. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            List<Field> fields = storedFields(modelClass);
            String table = ensureTable(db, modelClass, fields);
            List<T> result = new ArrayList<>();
            Cursor cursor = db.query(quote(table), null, null, null, null, null, ID);
            try {
                while (cursor.moveToNext()) {
                    T model = newInstance(modelClass);
                    for (Field field : fields) {
                        int column = cursor.getColumnIndex(field.getName());
                        if (column >= 0) {
                            field.set(model, readValue(cursor, column, field.getType()));
                        }
                    }
                    setId(model, cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                    result.add(model);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot fill " + modelClass.getName(), e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    /**
     * Deletes all stored objects of the class.
     *
     * @return the number of rows deleted
     */
    public static int deleteAll(Class<?> modelClass) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            String table = ensureTable(db, modelClass, storedFields(modelClass));
            return db.delete(quote(table), null, null);
        }
    }

    private static SQLiteDatabase database() {
        Context context = currentApplication();
        if (sHelper == null || sContext != context) {
            sContext = context;
            sHelper = new Helper(context);
            sReadyTables.clear();
        }
        return sHelper.getWritableDatabase();
    }

    /** The running application; models are saved without being handed a Context. */
    private static Context currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application instanceof Context) {
                return (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to open the database with", e);
        }
        throw new IllegalStateException("no application to open the database with");
    }

    /** Creates the class's table if needed and adds columns for fields it lacks. */
    private static String ensureTable(SQLiteDatabase db, Class<?> type, List<Field> fields) {
        String table = type.getSimpleName().toLowerCase(Locale.US);
        if (sReadyTables.contains(table)) {
            return table;
        }
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(table)).append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            create.append(", ").append(quote(field.getName())).append(' ').append(columnType(field.getType()));
        }
        db.execSQL(create.append(')').toString());
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int name = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(name).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields) {
            if (!columns.contains(field.getName().toLowerCase(Locale.US))) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName())
                        + ' ' + columnType(field.getType()));
            }
        }
        sReadyTables.add(table);
        return table;
    }

    /** The stored fields of the class and its superclasses below DataSupport. */
    private static List<Field> storedFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || ID.equalsIgnoreCase(field.getName()) || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        }
    }

    private static Object readValue(Cursor cursor, int column, Class<?> type) {
        if (cursor.isNull(column)) {
            return type.isPrimitive() ? primitiveDefault(type) : null;
        }
        if (type == String.class) {
            return cursor.getString(column);
        }
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(column);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(column);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(column);
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(column));
        }
        return cursor.getBlob(column);
    }

    private static Object primitiveDefault(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        return 0;
    }

    /** Records the row id on the object: in baseObjId, and in a field named "id" if it has one. */
    private static void setId(Object model, long id) {
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = id;
        }
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (ID.equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        if (field.getType() == long.class || field.getType() == Long.class) {
                            field.set(model, id);
                        } else if (field.getType() == int.class || field.getType() == Integer.class) {
                            field.set(model, (int) id);
                        }
                    } catch (IllegalAccessException e) {
                        // Left unset: the row id is still kept in baseObjId.
                    }
                    return;
                }
            }
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    /** Quotes a table or column name (names only; values are always bound as parameters). */
    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are made by ensureTable when a model class is first used.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // One version only.
        }
    }
}

/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (no registry serves LitePal): a small ORM on
 * the app's own SQLite database (litepal.db). Each subclass is a table named after its simple class
 * name with an "id" primary key and one column per non-static, non-transient field of a plain type
 * (String, numbers, boolean). A model holding other DataSupport models (a List of them or one of
 * them) links them by a "<Model>_id" column in their table, set when both have been saved.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    private static final Object LOCK = new Object();
    private static SQLiteDatabase database;
    private static Context databaseContext;
    private static final Set<Class<?>> tablesReady = new HashSet<Class<?>>();

    /** Row id once saved (0 = not saved). */
    private transient long baseObjId;
    /** Links to owning models, "<Owner>_id" -> owner's row id, written with this row. */
    private transient Map<String, Long> ownerIds;

    public DataSupport() {
    }

    /** Inserts this model (or updates its row once saved) and links the models it holds. */
    public boolean save() {
        synchronized (LOCK) {
            try {
                SQLiteDatabase db = db();
                ensureTable(getClass());
                ContentValues values = new ContentValues();
                for (Field field : columns(getClass())) {
                    put(values, field.getName(), field.get(this));
                }
                if (ownerIds != null) {
                    for (Map.Entry<String, Long> owner : ownerIds.entrySet()) {
                        ensureColumn(table(getClass()), owner.getKey());
                        values.put(owner.getKey(), owner.getValue());
                    }
                }
                if (baseObjId > 0) {
                    db.update(table(getClass()), values, "id=?", new String[]{String.valueOf(baseObjId)});
                } else {
                    values.remove("id");
                    baseObjId = db.insertOrThrow(table(getClass()), null, values);
                    setIdField(this, baseObjId);
                }
                linkHeldModels();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, "id DESC LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All rows in saving order, or only the rows with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, "id");
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = where.append(')').toString();
        return query(modelClass, conditions, "id");
    }

    /** conditions[0] is a where clause with '?' placeholders, the rest their values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows that match the conditions (all rows without any); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LOCK) {
            ensureTable(modelClass);
            String where = conditions == null || conditions.length == 0 ? null : conditions[0];
            return db().delete(table(modelClass), where, arguments(conditions));
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
        synchronized (LOCK) {
            ensureTable(modelClass);
            String where = conditions == null || conditions.length == 0 ? null : conditions[0];
            String sql = "SELECT * FROM " + table(modelClass) + (where == null ? "" : " WHERE " + where)
                    + (orderBy == null ? "" : " ORDER BY " + orderBy);
            List<T> rows = new ArrayList<T>();
            Cursor cursor = db().rawQuery(sql, arguments(conditions));
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T model = constructor.newInstance();
                    for (Field field : columns(modelClass)) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(model, read(cursor, index, field.getType()));
                        }
                    }
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    ((DataSupport) model).baseObjId = id;
                    setIdField(model, id);
                    rows.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return rows;
        }
    }

    /** Gives every DataSupport model this one holds a link to this row. */
    private void linkHeldModels() throws IllegalAccessException {
        String key = getClass().getSimpleName() + "_id";
        for (Class<?> c = getClass(); c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                List<DataSupport> held = new ArrayList<DataSupport>();
                if (DataSupport.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        held.add((DataSupport) value);
                    }
                } else if (heldType(field) != null) {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        for (Object item : (Collection<?>) value) {
                            if (item instanceof DataSupport) {
                                held.add((DataSupport) item);
                            }
                        }
                    }
                }
                for (DataSupport model : held) {
                    if (model.ownerIds == null) {
                        model.ownerIds = new HashMap<String, Long>();
                    }
                    model.ownerIds.put(key, baseObjId);
                    if (model.baseObjId > 0) {
                        ensureColumn(table(model.getClass()), key);
                        ContentValues values = new ContentValues();
                        values.put(key, baseObjId);
                        db().update(table(model.getClass()), values, "id=?", new String[]{String.valueOf(model.baseObjId)});
                    }
                }
            }
        }
    }

    /** The DataSupport element type of a collection field, else null. */
    private static Class<?> heldType(Field field) {
        if (!Collection.class.isAssignableFrom(field.getType())) {
            return null;
        }
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    /**
     * The database here is always the file litepal.db under the app's database path, opened
     * without a version. LitePal takes the database name and version from litepal.xml and upgrades
     * its tables when that version changes.
     */
    private static SQLiteDatabase db() {
        Context context = LitePalApplication.getContext();
        if (database == null || databaseContext != context) {
            // opened for the running application (a new one, e.g. a restarted process, opens anew)
            database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("litepal.db"), null);
            databaseContext = context;
            tablesReady.clear();
        }
        return database;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** Creates the model's table, adds columns its class gained, and the link columns of the models it holds. */
    private static void ensureTable(Class<?> modelClass) {
        SQLiteDatabase db = db();
        if (tablesReady.contains(modelClass)) {
            return;
        }
        // Tables here are made lazily, the first time a class is saved, queried or deleted from,
        // and columns are only ever added. LitePal builds the tables of the classes mapped in
        // litepal.xml when it opens the database.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (Field field : columns(modelClass)) {
            if (!"id".equals(field.getName())) {
                ensureColumn(table(modelClass), field.getName());
            }
        }
        tablesReady.add(modelClass);
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> held = DataSupport.class.isAssignableFrom(field.getType()) ? field.getType() : heldType(field);
                if (held != null && !Modifier.isStatic(field.getModifiers())) {
                    ensureTable(held);
                    ensureColumn(table(held), modelClass.getSimpleName() + "_id");
                }
            }
        }
    }

    private static void ensureColumn(String table, String column) {
        Cursor cursor = db().rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        // Columns are added here with no declared type, so SQLite keeps each value as it was
        // bound. LitePal gives each column a type such as integer, real or text.
        db().execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + column + "\"");
    }

    /** The fields stored as columns: instance fields of plain types up to DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && plain(field.getType())
                        && !("id".equals(field.getName()) && field.getType() == String.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * This stub stores primitives other than char, String and the boxed Integer, Long, Short,
     * Boolean, Double and Float. LitePal also stores char, Character and java.util.Date fields,
     * which this stub neither saves nor reads back.
     */
    private static boolean plain(Class<?> type) {
        return type.isPrimitive() && type != char.class || type == String.class || type == Integer.class
                || type == Long.class || type == Short.class || type == Boolean.class || type == Double.class
                || type == Float.class;
    }

    private static void setIdField(Object model, long id) throws IllegalAccessException {
        for (Class<?> c = model.getClass(); c != DataSupport.class && c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(model, id);
                } else if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(model, (int) id);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == byte.class) {
            return (byte) cursor.getInt(index);
        }
        return null;
    }

    private static String[] arguments(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}

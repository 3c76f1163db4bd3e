/*
 * Stand-in replacement of afinal's FinalDb (net.tsz.afinal.db.FinalDb) for this project, written
 * on android.database.sqlite. It offers only the members the app's code calls: one table per bean
 * class, keyed on a field named "_id" (preferred) or "id".
 */
package net.tsz.afinal.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FinalDb {

    private static final String TAG = "FinalDb";

    /** One open database per database name in this process, so every FinalDb of a name shares data. */
    private static final Map<String, Store> STORES = new HashMap<String, Store>();

    /** Table layout of each bean class, worked out once. */
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<Class<?>, Table>();

    private final Store store;

    private FinalDb(Store store) {
        this.store = store;
    }

    /**
     * Opens (or reuses) the database of this name in the app's database directory
     * (context.getDatabasePath(dbName)).
     */
    public static FinalDb create(Context context, String dbName) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (dbName == null || dbName.length() == 0) {
            throw new IllegalArgumentException("dbName is empty");
        }
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        String path = app.getDatabasePath(dbName).getPath();
        synchronized (STORES) {
            Store store = STORES.get(dbName);
            // A cached database is reused only while it is still open at the same file; otherwise
            // (closed, or the app's data directory changed) it is opened afresh.
            if (store == null || !store.path.equals(path) || !store.db.isOpen()) {
                SQLiteOpenHelper helper = new Helper(app, dbName);
                store = new Store(path, helper, helper.getWritableDatabase());
                STORES.put(dbName, store);
            }
            return new FinalDb(store);
        }
    }

    /**
     * Inserts the bean as a new row. An int/long key holding 0 (or null) is assigned by the
     * database and written back to the bean. Returns false when the insert fails, e.g. when a row
     * with the same key already exists.
     */
    public boolean save(Object entity) {
        if (entity == null) {
            throw new IllegalArgumentException("entity is null");
        }
        Table table = tableFor(entity.getClass());
        List<Column> used = new ArrayList<Column>();
        List<Object> values = new ArrayList<Object>();
        for (Column c : table.columns) {
            Object v = c.get(entity);
            if (c == table.key && table.autoIncrement && isUnsetKey(v)) {
                continue;
            }
            used.add(c);
            values.add(v);
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table.name));
        if (used.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < used.size(); i++) {
                if (i > 0) {
                    names.append(',');
                    marks.append(',');
                }
                names.append(quote(used.get(i).name));
                marks.append('?');
            }
            sql.append(" (").append(names).append(") VALUES (").append(marks).append(')');
        }
        long rowId;
        SQLiteStatement st = store.db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < values.size(); i++) {
                bind(st, i + 1, values.get(i));
            }
            rowId = st.executeInsert();
        } catch (SQLException e) {
            Log.e(TAG, "insert into " + table.name + " failed", e);
            return false;
        } finally {
            st.close();
        }
        if (rowId == -1) {
            return false;
        }
        if (table.key != null && table.autoIncrement && isUnsetKey(table.key.get(entity))) {
            table.key.setLong(entity, rowId);
        }
        return true;
    }

    /** Writes every column of the bean to the row with the bean's key. */
    public void update(Object entity) {
        if (entity == null) {
            throw new IllegalArgumentException("entity is null");
        }
        Table table = tableFor(entity.getClass());
        Column key = requireKey(table);
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
        List<Object> values = new ArrayList<Object>();
        for (Column c : table.columns) {
            if (c == key) {
                continue;
            }
            if (!values.isEmpty()) {
                sql.append(',');
            }
            sql.append(quote(c.name)).append("=?");
            values.add(c.get(entity));
        }
        if (values.isEmpty()) {
            return; // nothing but the key to write
        }
        sql.append(" WHERE ").append(quote(key.name)).append("=?");
        values.add(key.get(entity));
        SQLiteStatement st = store.db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < values.size(); i++) {
                bind(st, i + 1, values.get(i));
            }
            st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    /** All rows of the bean's table. */
    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    /** Rows matching the raw SQL where clause (all rows when it is null or empty). */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere, null);
    }

    /**
     * Rows matching the raw SQL where clause, ordered by the named column of the bean; direction
     * is "asc" or "desc" (case ignored), or null/empty for the database's default (ascending).
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderByColumn, String direction) {
        Table table = tableFor(clazz);
        String orderBy = null;
        if (orderByColumn != null && orderByColumn.length() > 0) {
            Column c = table.column(orderByColumn);
            if (c == null) {
                throw new IllegalArgumentException("no column " + orderByColumn + " in " + table.name);
            }
            orderBy = quote(c.name);
            if (direction != null && direction.trim().length() > 0) {
                String d = direction.trim().toUpperCase(Locale.ROOT);
                if (!d.equals("ASC") && !d.equals("DESC")) {
                    throw new IllegalArgumentException("order direction must be asc or desc: " + direction);
                }
                orderBy += " " + d;
            }
        }
        return query(clazz, strWhere, orderBy);
    }

    /** Deletes the row whose key equals id; a null id matches no row. */
    public void deleteById(Class<?> clazz, Object id) {
        Table table = tableFor(clazz);
        Column key = requireKey(table);
        if (id == null) {
            return;
        }
        SQLiteStatement st = store.db.compileStatement(
                "DELETE FROM " + quote(table.name) + " WHERE " + quote(key.name) + "=?");
        try {
            bind(st, 1, id);
            st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    /** Deletes the rows matching the raw SQL where clause; a null or empty clause deletes all rows. */
    public void deleteByWhere(Class<?> clazz, String strWhere) {
        Table table = tableFor(clazz);
        store.db.delete(quote(table.name), isEmpty(strWhere) ? null : strWhere, null);
    }

    // ------------------------------------------------------------------------------------------

    private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
        Table table = tableFor(clazz);
        String[] names = new String[table.columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = quote(table.columns.get(i).name);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = store.db.query(quote(table.name), names.length == 0 ? null : names,
                isEmpty(where) ? null : where, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T bean = newInstance(table, clazz);
                for (int i = 0; i < table.columns.size(); i++) {
                    table.columns.get(i).read(cursor, i, bean);
                }
                result.add(bean);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Layout of the class's table, creating the table in this database on first use. */
    private Table tableFor(Class<?> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("class is null");
        }
        Table table = TABLES.get(clazz);
        if (table == null) {
            table = new Table(clazz);
            TABLES.put(clazz, table);
        }
        if (!store.created.contains(table.name)) {
            synchronized (store) {
                if (!store.created.contains(table.name)) {
                    store.db.execSQL(table.createSql());
                    store.created.add(table.name);
                }
            }
        }
        return table;
    }

    private static Column requireKey(Table table) {
        if (table.key == null) {
            throw new IllegalStateException(table.clazz.getName() + " has no _id or id field to use as key");
        }
        return table.key;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Table table, Class<T> clazz) {
        try {
            return (T) table.constructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + clazz.getName() + " with its no-arg constructor", e);
        }
    }

    private static boolean isUnsetKey(Object v) {
        return v == null || ((Number) v).longValue() == 0L;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static void bind(SQLiteStatement st, int index, Object v) {
        if (v == null) {
            st.bindNull(index);
        } else if (v instanceof String) {
            st.bindString(index, (String) v);
        } else if (v instanceof Number) {
            st.bindLong(index, ((Number) v).longValue());
        } else {
            st.bindString(index, v.toString());
        }
    }

    // ------------------------------------------------------------------------------------------

    private static final class Store {
        final String path;
        final SQLiteOpenHelper helper;
        final SQLiteDatabase db;
        final Set<String> created = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

        Store(String path, SQLiteOpenHelper helper, SQLiteDatabase db) {
            this.path = path;
            this.helper = helper;
            this.db = db;
        }
    }

    /** Tables are made on first use of each bean class, so the helper itself creates nothing. */
    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private enum Kind { STRING, INT, LONG }

    private static final class Column {
        final Field field;
        final String name;
        final Kind kind;

        Column(Field field, Kind kind) {
            this.field = field;
            this.name = field.getName();
            this.kind = kind;
            field.setAccessible(true);
        }

        String sqlType() {
            return kind == Kind.STRING ? "TEXT" : "INTEGER";
        }

        boolean integral() {
            return kind == Kind.INT || kind == Kind.LONG;
        }

        Object get(Object bean) {
            try {
                return field.get(bean);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        void setLong(Object bean, long value) {
            try {
                if (kind == Kind.INT) {
                    field.set(bean, (int) value);
                } else {
                    field.set(bean, value);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        void read(Cursor cursor, int index, Object bean) {
            try {
                if (cursor.isNull(index)) {
                    if (!field.getType().isPrimitive()) {
                        field.set(bean, null);
                    }
                    return;
                }
                switch (kind) {
                    case STRING:
                        field.set(bean, cursor.getString(index));
                        break;
                    case INT:
                        field.set(bean, cursor.getInt(index));
                        break;
                    case LONG:
                        field.set(bean, cursor.getLong(index));
                        break;
                    default:
                        break;
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        static Kind kindOf(Class<?> t) {
            if (t == String.class) {
                return Kind.STRING;
            } else if (t == int.class || t == Integer.class) {
                return Kind.INT;
            } else if (t == long.class || t == Long.class) {
                return Kind.LONG;
            }
            return null;
        }
    }

    private static final class Table {
        final Class<?> clazz;
        final String name;
        final List<Column> columns;
        final Column key;
        final boolean autoIncrement;
        private volatile Constructor<?> constructor;

        Table(Class<?> clazz) {
            this.clazz = clazz;
            // The table name always comes from the class name, with '.' and '$' replaced by '_'.
            // afinal's @Table annotation, which can set another name, is ignored here.
            this.name = clazz.getName().replace('.', '_').replace('$', '_');
            // Fields of the class and its superclasses; a subclass field hides a same-named
            // superclass one.
            Map<String, Column> byName = new LinkedHashMap<String, Column>();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Fields are left out only by the Java static and transient modifiers.
                    // afinal's @Transient annotation is not looked at, so a field marked only with
                    // it is still stored here.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                        continue;
                    }
                    // Only String, int/Integer and long/Long fields become columns here, and a
                    // field of any other type is skipped with no error. afinal's FinalDb also
                    // stores types such as boolean, double, float and Date fields.
                    Kind kind = Column.kindOf(f.getType());
                    if (kind == null || byName.containsKey(f.getName())) {
                        continue;
                    }
                    byName.put(f.getName(), new Column(f, kind));
                }
            }
            this.columns = Collections.unmodifiableList(new ArrayList<Column>(byName.values()));
            // The key is chosen only by field name, "_id" first and then "id", and afinal's @Id
            // annotation is ignored. If a bean has neither name, it still gets a table, but update
            // and deleteById throw IllegalStateException.
            Column k = byName.get("_id");
            if (k == null) {
                k = byName.get("id");
            }
            this.key = k;
            this.autoIncrement = k != null && k.integral();
        }

        Column column(String columnName) {
            for (Column c : columns) {
                if (c.name.equalsIgnoreCase(columnName)) {
                    return c;
                }
            }
            return null;
        }

        Constructor<?> constructor() throws NoSuchMethodException {
            Constructor<?> c = constructor;
            if (c == null) {
                c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                constructor = c;
            }
            return c;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            if (columns.isEmpty()) {
                throw new IllegalStateException(clazz.getName() + " has no storable fields");
            }
            for (int i = 0; i < columns.size(); i++) {
                Column c = columns.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(quote(c.name)).append(' ');
                if (c == key && autoIncrement) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sql.append(c.sqlType());
                    if (c == key) {
                        sql.append(" PRIMARY KEY");
                    }
                }
            }
            return sql.append(')').toString();
        }
    }
}

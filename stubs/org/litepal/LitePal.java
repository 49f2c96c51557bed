/*
 * Stand-in for LitePal (org.litepal), which no registry serves: a small working replacement over
 * Android's SQLite with only the members this app calls. initialize() reads assets/litepal.xml and
 * makes one table per mapped class (named after the class, one column per field, id as the key).
 * Conditions and values always go to SQLite as parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads litepal.xml, opens the database and creates the tables inside initialize(), then runs
 * every query, update and delete through the one static database field, so initialize() must come
 * first. LitePal itself only stores the context in initialize() and opens its database lazily on
 * first use.
 */
public class LitePal {

    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        String dbName = "litepal";
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
            database = context.openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null);
            // The version is only recorded here. LitePal upgrades existing tables when the version
            // in litepal.xml rises, but this stub never alters one, because "create table if not
            // exists" leaves an existing table as it was, so a newly added field gets no column.
            database.setVersion(version);
            for (String className : mappings) {
                Class<?> modelClass = Class.forName(className);
                StringBuilder sql = new StringBuilder("create table if not exists ")
                        .append(modelClass.getSimpleName())
                        .append(" (id integer primary key autoincrement");
                for (Field field : columns(modelClass)) {
                    if (!"id".equals(field.getName())) {
                        sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
                    }
                }
                database.execSQL(sql.append(')').toString());
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml could not be applied", e);
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return database.update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database.update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return database.delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database.delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database.query(modelClass.getSimpleName(), null, clause(conditions), args(conditions), null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    } else if (type == double.class || type == Double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(model, cursor.getFloat(index));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** The mapped fields of a model class, id among them: it is read back like the rest. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "real";
        }
        return "integer";
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}

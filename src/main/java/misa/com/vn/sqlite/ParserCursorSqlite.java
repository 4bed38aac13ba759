/*
 * Maps every row of a cursor onto a new entity by reflection. getFromCursor creates one instance
 * per row through the no-argument constructor and passes each declared field to
 * parserCursorToObject. That method reads the column named by the field or its IFieldAnnotation
 * and converts it by the field's type. The single shared instance takes its date parser from
 * SQLiteConfig.parserDateTime when first created.
 */
package misa.com.vn.sqlite;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class thực hiện parser cursor về entity
 */
public class ParserCursorSqlite implements IParserCursorToList {
    private static ParserCursorSqlite INSTANCE;
    private IPaserDateTime paserDateTime;

    private ParserCursorSqlite() {
        // Read once, so assigning SQLiteConfig.parserDateTime after the first getInstance call
        // does not affect this instance.
        paserDateTime = SQLiteConfig.parserDateTime;
    }

    public static ParserCursorSqlite getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ParserCursorSqlite();
        }
        return INSTANCE;
    }

    /**
     * setAccessible lets private fields be written; a failed set is printed and leaves the field
     * at its current value, while the row is still added.
     */
    private void setProperty(Object data, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(data, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> List<T> getFromCursor(Cursor cursor, Class<T> clazz) throws Exception {
        try {
            List<T> listData = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; its failure propagates to the
                // caller.
                T data = clazz.newInstance();
                // Only fields declared on the class itself are mapped; inherited fields stay at
                // their defaults.
                Field[] fields = clazz.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    parserCursorToObject(cursor, data, fields[i], paserDateTime);
                }
                listData.add(data);
            }
            return listData;
        } catch (Exception e) {
            throw e;
        } finally {
            // The cursor is closed whether mapping succeeds or fails, so callers must not read it
            // afterwards.
            cursor.close();
        }
    }

    public void parserCursorToObject(Cursor cursor, Object data, Field field, IPaserDateTime paserDateTime) {
        Class<?> entityType = field.getType();
        String columnName = field.getName();
        IIgnoreAnnotation ignore = field.getAnnotation(IIgnoreAnnotation.class);
        if (ignore != null) {
            return;
        }
        // Check field
        IFieldAnnotation iFieldAnnotation = field.getAnnotation(IFieldAnnotation.class);
        if (iFieldAnnotation != null) {
            columnName = iFieldAnnotation.columnName();
        }
        // A field with no matching column is left untouched, so an entity may declare more fields
        // than the query returns.
        if (cursor.getColumnIndex(columnName) == -1)
            return;
        if (entityType.isAssignableFrom(double.class) || entityType.isAssignableFrom(Double.class)) {
            setProperty(data, field, cursor.getDouble(cursor.getColumnIndex(columnName)));
        } else if (entityType.isAssignableFrom(int.class) || entityType.isAssignableFrom(Integer.class)) {
            setProperty(data, field, cursor.getInt(cursor.getColumnIndex(columnName)));
        } else if (entityType.isAssignableFrom(String.class)) {
            setProperty(data, field, cursor.getString(cursor.getColumnIndex(columnName)));
        } else if (entityType.isAssignableFrom(boolean.class) || entityType.isAssignableFrom(Boolean.class)) {
            // Stored as true only when the column's integer is positive: 1 gives true, 0 and -1
            // give false.
            setProperty(data, field, cursor.getInt(cursor.getColumnIndex(columnName)) > 0);
        } else if (entityType.isAssignableFrom(long.class) || entityType.isAssignableFrom(Long.class)) {
            setProperty(data, field, cursor.getLong(cursor.getColumnIndex(columnName)));
        } else if (entityType.isAssignableFrom(short.class) || entityType.isAssignableFrom(Short.class)) {
            setProperty(data, field, cursor.getShort(cursor.getColumnIndex(columnName)));
        } else if (entityType.isAssignableFrom(float.class) || entityType.isAssignableFrom(Float.class)) {
            setProperty(data, field, cursor.getFloat(cursor.getColumnIndex(columnName)));
        } else if (entityType.isAssignableFrom(Date.class)) {
            if (paserDateTime != null) {
                ITimeAnnotation timeAnnotation = field.getAnnotation(ITimeAnnotation.class);
                if (timeAnnotation != null) {
                    setProperty(data, field, timeAnnotation.isDateTime() ? paserDateTime.parserStringToDateTime(cursor.getString(cursor.getColumnIndex(columnName)))
                            : paserDateTime.parserStringToDate(cursor.getString(cursor.getColumnIndex(columnName))));
                } else {
                    setProperty(data, field, paserDateTime.parserStringToDate(cursor.getString(cursor.getColumnIndex(columnName))));
                }
            }
        }
    }
}

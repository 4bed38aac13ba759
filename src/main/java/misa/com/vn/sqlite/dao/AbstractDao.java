/*
 * Generic base for SQLite data-access objects that map entities of type T to rows of one table.
 * Each public operation gets the shared MSDBManager, opens the database and hands off to a
 * matching query* method. On any exception it prints the stack trace and returns false, or null
 * for reads. Updates and deletes need the where-clause strategies held in the two ClauseStragory
 * fields; without one they change nothing. Subclasses supply the table name and createContent,
 * which can build its row with genericContentValues by reflecting over the entity's declared
 * fields.
 */
package misa.com.vn.sqlite.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import misa.com.vn.sqlite.IIgnoreAnnotation;
import misa.com.vn.sqlite.ITimeAnnotation;
import misa.com.vn.sqlite.ParserCursorSqlite;
import misa.com.vn.sqlite.SQLiteConfig;

public abstract class AbstractDao<T> implements IDao<T> {

    /**
     * Field name that genericContentValues matches by name. A field with this name is always
     * filled with the current time instead of the entity's own value.
     */
    private String ModifiedDate = "ModifiedDate";

    @Override
    public boolean update(T object) {
        MSDBManager msdbManager = MSDBManager.getSingleton();
        try {
            msdbManager.openDB();
            // True only when at least one row matched the clause from the update strategy.
            return queryUpdate(msdbManager, object);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // closeDB has an empty body, so the connection opened above stays open for the next
            // call on the shared manager.
            msdbManager.closeDB();
        }
        return false;
    }

    @Override
    public boolean update(List<T> objects) {
        MSDBManager msdbManager = MSDBManager.getSingleton();
        try {
            msdbManager.openDB();
            boolean isUpdate = false;
            for (int i = 0; i < objects.size(); i++) {
                // Each pass overwrites the flag, so the result reflects only the last object, and
                // an empty list returns false. An exception partway through stops the loop, and
                // rows already updated stay changed.
                isUpdate = queryUpdate(msdbManager, objects.get(i));
            }
            return isUpdate;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            msdbManager.closeDB();
        }
        return false;
    }

    @Override
    public boolean delete(List<T> objects) {
        MSDBManager msdbManager = MSDBManager.getSingleton();
        try {
            msdbManager.openDB();
            boolean isDelete = false;
            for (T object : objects) {
                // As with update(List), only the outcome of the last deletion is returned; an
                // empty list gives false.
                isDelete = queryDelete(msdbManager, object);
            }
            return isDelete;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            msdbManager.closeDB();
        }
        return false;
    }

    @Override
    public boolean insert(T object) {
        MSDBManager msdbManager = MSDBManager.getSingleton();
        try {
            msdbManager.openDB();
            // Works as an upsert: an update using the update strategy's clause is tried first. A
            // new row is inserted only when that changes no row or no clause is available.
            // Example: for an entity whose key row already exists, the update returns true and no
            // insert happens.
            boolean isUpdate = queryUpdate(msdbManager, object);
            if (!isUpdate) {
                return queryInsert(msdbManager, object, true);
            }
            return isUpdate;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            msdbManager.closeDB();
        }
        return false;
    }

    @Override
    public boolean insert(List<T> objects) {
        MSDBManager msdbManager = MSDBManager.getSingleton();
        try {
            msdbManager.openDB();
            boolean isUpdate = false;
            for (int i = 0; i < objects.size(); i++) {
                isUpdate = queryUpdate(msdbManager, objects.get(i));
                if (!isUpdate) {
                    // Upserts each object in turn. As in update(List), the returned flag is only
                    // that of the last object.
                    isUpdate = queryInsert(msdbManager, objects.get(i), true);
                }
            }
            return isUpdate;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            msdbManager.closeDB();
        }
        return false;
    }

    /**
     * Supplies the SQL WHERE text for updates. When null, queryUpdate returns false, so insert
     * always falls back to a plain insert.
     */
    protected ClauseStragory<T> updateClauseStragory;
    /**
     * Supplies the SQL WHERE text for deletes. When null, delete calls return false without
     * touching the table.
     */
    protected ClauseStragory<T> deleteClauseStragory;

    @Override
    public boolean delete(T object) {
        MSDBManager msdbManager = MSDBManager.getSingleton();
        try {
            msdbManager.openDB();
            return queryDelete(msdbManager, object);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            msdbManager.closeDB();
        }
        return false;
    }


    public boolean queryUpdate(MSDBManager msdbManager, T object) {
        String whereClause = whereClauseUpdate(object);
        // A null or empty clause returns false early. Passing it on would make
        // SQLiteDatabase.update change every row in the table.
        if (whereClause == null || whereClause.equals("")) {
            return false;
        } else {
            ContentValues values = createContent(object);
            // No selection arguments are passed, so the clause must carry its values inline. The
            // return value is the number of rows changed.
            int rowId = msdbManager.database.update(getTBName(), values, whereClause,
                    null);
            return rowId > 0;
        }
    }

    public boolean queryDelete(MSDBManager msdbManager, T object) {
        String whereClause = whereClauseDelete(object);
        // Same guard as in queryUpdate: a null or empty clause would delete every row.
        if (whereClause == null || whereClause.equals("")) {
            return false;
        }
        int rowId = msdbManager.database.delete(getTBName(), whereClause, null);
        return rowId > 0;
    }

    public boolean queryInsert(MSDBManager msdbManager, T object, boolean isInsert) {

        ContentValues values = createContent(object);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, hence the comparison.
        long rowId = msdbManager.database.insert(getTBName(), null, values);
        return rowId != -1;

    }

    @Override
    public List<T> getAll(String query) {
        MSDBManager msdbManager = MSDBManager.getSingleton();
        try {
            msdbManager.openDB();
            return queryGetAll(msdbManager, query);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            msdbManager.closeDB();
        }
        // Failure yields null rather than an empty list, so callers must check for null.
        return null;
    }

    public List<T> queryGetAll(MSDBManager msdbManager, String query) {

        // The query runs as raw SQL with no bound arguments. ParserCursorSqlite maps the cursor to
        // instances of getClassType().
        Cursor cursor = msdbManager.database.rawQuery(query, null);
        return getFromCursor(cursor);

    }

    public List<T> getFromCursor(Cursor cursor) {
        try {
            return ParserCursorSqlite.getInstance().getFromCursor(cursor, getClassType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returns null when mapping the cursor fails.
        return null;
    }

    /**
     * hàm tạo đối tượng content values các giá trị
     */
    public abstract ContentValues createContent(T object);

    /**
     * Table targeted by every update, delete and insert issued from this class.
     */
    public abstract String getTBName();

    public String whereClauseUpdate(T object) {
        if (updateClauseStragory != null) {
            return updateClauseStragory.getClause(object);
        }
        return null;
    }

    public String whereClauseDelete(T object) {
        if (deleteClauseStragory != null) {
            return deleteClauseStragory.getClause(object);
        }
        return null;
    }

    /**
     * Builds values keyed by field name from the fields declared directly on the object's runtime
     * class, so inherited fields are not included. Fields marked with IIgnoreAnnotation, and
     * fields whose type matches none of the branches below, are left out.
     */
    public ContentValues genericContentValues(T object) throws IllegalAccessException, IllegalArgumentException {
        ContentValues values = new ContentValues();
        Field[] fields = object.getClass().getDeclaredFields();
        int i = 0;
        IParserDateString parserDateString = SQLiteConfig.parserDateString;
        while (i < fields.length) {
            Field field = fields[i];
            if (field.getAnnotation(IIgnoreAnnotation.class) != null) {
                i++;
                continue;
            }
            field.setAccessible(true);
            Class<?> cl = field.getType();
            // Checked before the type branches, so a field named ModifiedDate is always written as
            // the current date-time string, whatever it holds. This requires
            // SQLiteConfig.parserDateString to be set.
            if (field.getName().equals(ModifiedDate)) {
                values.put(field.getName(), parserDateString.parserStringToDateTime(new Date()));
            } else if (cl.isAssignableFrom(double.class) || cl.isAssignableFrom(Double.class)) {
                values.put(field.getName(), (Double) field.get(object));
            } else if (cl.isAssignableFrom(int.class) || cl.isAssignableFrom(Integer.class)) {
                values.put(field.getName(), (Integer) field.get(object));
            } else if (cl.isAssignableFrom(String.class)) {
                values.put(field.getName(), (String) field.get(object));
            } else if (cl.isAssignableFrom(boolean.class) || cl.isAssignableFrom(Boolean.class)) {
                values.put(field.getName(), (Boolean) field.get(object));
            } else if (cl.isAssignableFrom(long.class) || cl.isAssignableFrom(Long.class)) {
                values.put(field.getName(), (Long) field.get(object));
            } else if (cl.isAssignableFrom(short.class) || cl.isAssignableFrom(Short.class)) {
                values.put(field.getName(), (Short) field.get(object));
            } else if (cl.isAssignableFrom(Date.class) && parserDateString != null) {
                Object objValue = field.get(object);
                if (objValue != null && objValue instanceof Date) {
                    Date date = (Date) objValue;
                    ITimeAnnotation anno = field.getAnnotation(ITimeAnnotation.class);
                    if (anno != null) {
                        // ITimeAnnotation picks the format: isDateTime true gives a date-time
                        // string and false a date-only string. Without the annotation the
                        // date-time form is used.
                        if (anno.isDateTime()) {
                            values.put(field.getName(), parserDateString.parserStringToDateTime(date));
                        } else {
                            values.put(field.getName(), parserDateString.parserStringToDate(date));
                        }
                    } else {
                        values.put(field.getName(), parserDateString.parserStringToDateTime(date));
                    }
                }
            }
            i++;
        }
        return values;
    }

    /**
     * The strategy set here applies to every later update, and to the update step of insert, on
     * this DAO.
     */
    public void setUpdateClauseStragory(ClauseStragory<T> updateClauseStragory) {
        this.updateClauseStragory = updateClauseStragory;
    }

    public void setDeleteClauseStragory(ClauseStragory<T> deleteClauseStragory) {
        this.deleteClauseStragory = deleteClauseStragory;
    }

}

/*
 * Runs a stored procedure kept as a JSON asset. preProcedure loads it by name, checks the argument
 * count and passes it to excuteProcedure. excuteProcedure assigns the values to the declared
 * parameters by position, splits the body on ';' and runs each statement, keeping an open cursor
 * for each select and executing the rest. Every public query method builds on that list of
 * cursors, keeping the first one, keeping all of them, or mapping them to entities. Instances come
 * only from DaoBuilder, and each holds its own DALHelper and so its own procedure cache.
 */
package misa.com.vn.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import misa.com.vn.sqlite.dao.MSDBManager;
import misa.com.vn.sqlite.entities.Parameter;
import misa.com.vn.sqlite.entities.Procedure;

public class SQLiteDAL implements IDAL {
    private DALHelper baseDaoHelper;
    private Context context;
    /**
     * Replaced with a fresh handle from MSDBManager on every procedure run and every
     * getCurrentDatabase call.
     */
    private SQLiteDatabase db;
    private String urlDatabase;
    private String procFolder;
    private String SELECT = "select";
    private IPaserDateTime paserDateTime;


    private SQLiteDAL(String database, Context context, String procFolder, IPaserDateTime paserDateTime) {
        this.urlDatabase = database;
        this.context = context;
        this.procFolder = procFolder;
        baseDaoHelper = new DALHelper();
        baseDaoHelper.setParentDir(this.procFolder);
        this.paserDateTime = paserDateTime;
    }

    /**
     * Only the first procedure in the asset is used. The argument count must equal the declared
     * count exactly: two declared parameters with params null gives 0 versus 2 and throws with the
     * store name.
     */
    public List<Cursor> preProcedure(String storeName, List<String> params, IParserCursor parserCursor) throws Exception {
        Procedure procedure = baseDaoHelper.getProceduresFromAsset(storeName, context).getProcedures().get(0);
        int procedureParam = (procedure.getParameters() == null ? 0
                : procedure.getParameters().size());
        int paramSize = (params == null ? 0
                : params.size());
        if (paramSize != procedureParam) {
            throw new Exception(String.format(baseDaoHelper.getMessageException(), storeName));
        }
        return excuteProcedure(procedure, params, parserCursor);
    }

    public List<Cursor> excuteProcedure(Procedure procedure, List<String> params, IParserCursor parserCursor) throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        try {
            // Values pair with declared parameters by position, params.get(i) to the i-th; the
            // Procedure is a fresh parse from the helper, so this does not alter the cache.
            if (params != null && procedure.getParameters() != null) {
                for (int i = 0; i < procedure.getParameters().size(); i++) {
                    procedure.getParameters().get(i).setValue(params.get(i));
                }
            }
            db = baseDaoHelper.openDB();
            // Every ';' ends a statement; a trailing one adds no empty statement because split
            // drops trailing empty strings.
            String[] queries = procedure.getBody().trim().split(";");
            for (int j = 0; j < queries.length; j++) {
                String sql = queries[j];
                // Names are taken from each statement separately, so it binds only the values it
                // mentions.
                String[] paramsQuery = baseDaoHelper.convertListParamToListString(baseDaoHelper.getParameterName(sql, baseDaoHelper.getListSpace()), procedure.getParameters());
                // Only text starting with 'select', in any case, counts as a query; any other
                // statement goes to execSQL and yields no cursor.
                if (sql.toLowerCase().trim().startsWith(SELECT)) {
                    Cursor cursor = excuteCursor(sql, db, paramsQuery);
                    cursors.add(cursor);
                    if (parserCursor != null) {
                        // The callback gets the cursor's 1-based position among the cursors so
                        // far, so the first select passes 1.
                        parserCursor.parserCursor(cursor, cursors.size());
                    }
                } else {
                    execSQL(db, sql, paramsQuery);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            baseDaoHelper.closeDB(db);
        }
        // Cursors are returned open and not yet moved; the caller owns closing them.
        return cursors;
    }

    public Cursor excuteCursor(String sql, SQLiteDatabase db, String[] params) {
        return db.rawQuery(sql, params);
    }

    @Override
    public Object excuteScalar(String storeName, List<String> params, IParserCursor parserCursor) throws Exception {
        Cursor cursor = null;
        try {
            // Takes the first column of the first row of the first select; the result is null when
            // there is no select or no row.
            cursor = excuteCursor(storeName, params, parserCursor);
            if (cursor != null && cursor.moveToNext()) {
                return baseDaoHelper.getValueByType(cursor, 0);
            }
            return null;
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void execSQL(SQLiteDatabase db, String sql, String[] params) {
        if (params == null) {
            db.execSQL(sql);
            // The count is only logged; its return value is discarded.
            getAffectedRowCount(db);
        } else {
            db.execSQL(sql, params);
            getAffectedRowCount(db);
        }
    }

    /**
     * Find number row affected from previous query
     *
     * @param db SQLiteDatabase
     * @return number of rows, negative values indicate errors
     */
    public long getAffectedRowCount(SQLiteDatabase db) {
        long affectRow = -1;
        Cursor cursor = null;
        try {
            // changes() reports the rows altered by the latest INSERT, UPDATE or DELETE on this
            // connection; -1 stays when the query fails or gives no row.
            cursor = db.rawQuery("SELECT changes() AS affected_row", null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                affectRow = cursor.getLong(cursor.getColumnIndex("affected_row"));
            }
        } catch (Exception e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("affectRow", "affectRow = " + affectRow);
        return affectRow;
    }

    @Override
    public Cursor excuteCursor(String procName, List<String> params, IParserCursor iParserCursor) throws Exception {
        List<Cursor> cursors = preProcedure(procName, params, iParserCursor);
        if (cursors != null && cursors.size() > 0) {
            // Starts at 1: every cursor after the first is closed and the first is returned open.
            for (int i = 1; i < cursors.size(); i++) {
                cursors.get(i).close();
            }
            return cursors.get(0);
        }
        return null;
    }

    @Override
    public List<Cursor> excuteListCursor(String procName, List<String> params, IParserCursor iParserCursor) throws Exception {
        return preProcedure(procName, params, iParserCursor);
    }

    @Override
    public SQLiteDatabase getCurrentDatabase() {
        // Open current database
        db = MSDBManager.getSingleton().openDB();
        return db;
    }

    @Override
    public <T> List<T> getFromCursor(Cursor cursor, Class<T> clazz) throws Exception {
        return ParserCursorSqlite.getInstance().getFromCursor(cursor, clazz);
    }

    @Override
    public boolean excuteNonQuery(String storeName, List<String> params) throws Exception {
        try {
            // Any failure is printed and turned into false instead of being thrown; true means
            // every statement ran.
            preProcedure(storeName, params, null);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public HashMap<String, Object> excuteDataSet(String storeName, List<String> params, List<Class<?>> listEntityTypes) throws Exception {
        List<Cursor> cursors = excuteListCursor(storeName, params, null);
        // Cursor and type lists must line up one to one: two selects with three types close both
        // cursors and throw with 2.
        if (cursors.size() != listEntityTypes.size()) {
            for (Cursor c : cursors) {
                c.close();
            }
            throw new Exception(String.format(baseDaoHelper.getMessageExceptionExcuteDataSet(), cursors.size()));
        }
        HashMap<String, Object> datas = new HashMap<>();
        for (int i = 0; i < cursors.size(); i++) {
            Class<?> entityType = listEntityTypes.get(i);
            // Keyed by the class's full name, so a type listed twice keeps only the later result;
            // getFromCursor closes each cursor.
            datas.put(entityType.getName(), getFromCursor(cursors.get(i), entityType));
        }
        return datas;
    }

    @Override
    public <T> List<T> excuteDataTable(String storeName, List<String> params, Class<T> entityType) throws Exception {
        Cursor cursor = excuteCursor(storeName, params, null);
        // Rows of the first select are mapped to entityType and its cursor is closed; the other
        // selects were closed in excuteCursor.
        return getFromCursor(cursor, entityType);
    }

    public static class DaoBuilder {
        private String urlDatabase;
        private Context context;
        private String procFolder;
        private IPaserDateTime paserDateTime;

        public DaoBuilder(String database, Context context) {
            this.urlDatabase = database;
            this.context = context;
        }

        public DaoBuilder() {
        }

        public DaoBuilder setUrlDatabase(String urlDatabase) {
            this.urlDatabase = urlDatabase;
            return this;
        }

        public DaoBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public DaoBuilder setProcFolder(String procFolder) {
            this.procFolder = procFolder;
            return this;
        }

        public DaoBuilder setPaserDateTime(IPaserDateTime paserDateTime) {
            this.paserDateTime = paserDateTime;
            return this;
        }

        public IDAL build() {
            // Falls back to SQLiteConfig.parserDateTime when no date parser was set.
            if (paserDateTime == null)
                paserDateTime = SQLiteConfig.parserDateTime;
            return new SQLiteDAL(urlDatabase, context, procFolder, paserDateTime);
        }
    }

}

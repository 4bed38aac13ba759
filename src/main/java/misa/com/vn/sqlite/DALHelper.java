/*
 * Resolves named stored procedures to JSON assets and prepares their SQL for binding.
 * getProceduresFromAsset reads and parses an asset once per name and hands out fresh copies.
 * getParameterName pulls the '@' names out of one statement, and convertListParamToListString
 * turns those names plus the procedure's named values into the positional array SQLite binds.
 * getValueByType reads one column as the Java type matching its SQLite storage class.
 */
package misa.com.vn.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import misa.com.vn.sqlite.dao.MSDBManager;
import misa.com.vn.sqlite.entities.Parameter;
import misa.com.vn.sqlite.entities.Procedures;

/**
 * Lớp chứa các hàm xử lý riêng phục vụ cho SQLiteDAL
 */
public class DALHelper {
    private SQLiteDatabase database;
    /**
     * Has one %s slot; callers fill it with a store name or with the parameter list's text.
     */
    private String messageException = "Số lượng tham số truyền vào không phù hợp với store (%s)";
    private String messageExceptionExcuteDataSet = "Store yêu cầu định nghĩa rõ %s type của cursor";
    /**
     * Marks a named parameter in SQL; extracted names keep it as a prefix, so Parameter names must
     * include it to match.
     */
    private String characterNamed = "@";
    /**
     * Joined as parentDir + name + extendName, so store GetItems under the defaults is read from
     * proc/GetItems.proc.
     */
    private String parentDir = "proc/";
    private String extendName = ".proc";
    /**
     * Keyed only by store name, so changing parentDir after a store is loaded still returns the
     * earlier parse.
     */
    private HashMap<String, Procedures> listCacheProcedures = new HashMap<>();
    /**
     * Characters that end a parameter name; their order does not matter because the earliest match
     * in the text wins.
     */
    private ArrayList<String> listSpace;

    public String getMessageExceptionExcuteDataSet() {
        return messageExceptionExcuteDataSet;
    }

    public DALHelper() {
        listCacheProcedures = new HashMap<>();
        listSpace = new ArrayList<>();
        listSpace.add(" ");
        listSpace.add("(");
        listSpace.add(")");
        listSpace.add(";");
        listSpace.add("+");
        listSpace.add("-");
        listSpace.add("*");
        listSpace.add("/");
        listSpace.add("=");
        listSpace.add(",");
        listSpace.add("\n");
        listSpace.add("\r");
        listSpace.add("\t");
    }

    public ArrayList<String> getListSpace() {
        return listSpace;
    }

    public String getMessageException() {
        return messageException;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }

    /**
     * Lấy danh sách tham số truyền trực tiếp
     */
    public String[] convertListParamToListString(List<String> parameterName, List<Parameter> parameters) {
        // Returns null when either list is null or empty, or when the SQL names more parameters
        // than the procedure declares; only that last case is logged. A null array makes the
        // caller run the statement without bind arguments.
        if (parameterName == null || parameters == null || parameters.size() == 0 || parameterName.size() == 0 || !(parameterName.size() <= parameters.size())) {
            if (parameterName != null && parameters != null && parameterName.size() > parameters.size()) {
                Log.d("Error", String.format(messageException, parameters.toString()));
            }
            return null;
        }
        String[] params = new String[parameterName.size()];
        int currentIndex = 0;
        int slot = 0;
        // Values are placed in the order the names appear in the SQL, each in its name's slot. A
        // name with no matching parameter is removed from the caller's list and keeps its slot
        // empty; empty slots after the last value are cut off, so SQLite binds those names NULL.
        for (Iterator<String> iterator = parameterName.iterator(); iterator.hasNext(); slot++) {
            String param = iterator.next();
            boolean isHave = false;
            for (Parameter parameter : parameters) {
                if (parameter.getName().equals(param)) {
                    isHave = true;
                    params[slot] = parameter.getValue();
                    currentIndex = slot + 1;
                    break;
                }
            }
            if (!isHave) {
                // This removes the name from the list the caller passed in, not from a copy.
                iterator.remove();
            }
        }
        // Example: names [@a, @x, @b] with values @a=1 and @b=2 give [1, null, 2]; with only @a=1
        // the result is [1].
        return Arrays.copyOf(params, currentIndex);
    }

    /**
     * Lấy danh sách tên tham số truyền vào
     */
    public List<String> getParameterName(String body, List<String> spaces) {
        List<String> parameter = new ArrayList<>();
        // The piece before the first '@' holds no name, which is why the loop starts at 1.
        String[] listString = body.split(characterNamed);
        int indexMax = Integer.MAX_VALUE;
        for (int i = 1; i < listString.length; i++) {
            indexMax = Integer.MAX_VALUE;
            for (String space : spaces) {
                int index = listString[i].indexOf(space);
                if (index < indexMax && index != -1) {
                    indexMax = index;
                }
            }
            StringBuilder builder = new StringBuilder(characterNamed);
            // No delimiter means the name runs to the end of the statement.
            if (indexMax == Integer.MAX_VALUE) {
                builder.append(listString[i]);
            } else {
                builder.append(listString[i].substring(0, indexMax));
            }
            // Each name is listed once, in order of first appearance, which matches how SQLite
            // numbers repeated named parameters; 'A=@id or B=@id' yields just [@id].
            if (!parameter.contains(builder.toString()))
                parameter.add(builder.toString());
        }
        return parameter;
    }

    /**
     * Lấy về đối tượng store từ assets
     */
    public Procedures getProceduresFromAsset(String name, Context context) throws Exception {
        // Xử lý cache đối tượng store
        Gson gson = new Gson();
        if (listCacheProcedures.containsKey(name)) {
            // A cache hit is serialized and parsed again, so the caller gets its own copy and
            // setting parameter values on it leaves the cached object unchanged.
            return gson.fromJson(gson.toJson(listCacheProcedures.get(name)), Procedures.class);
        }
        String fileName = parentDir + name + extendName;
        StringBuilder builder = new StringBuilder();
        InputStream input = context.getAssets().open(fileName);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                builder.append(mLine);
            }
        } finally {
            input.close();
        }
        // Add to cache
        Procedures procedures = gson.fromJson(builder.toString(), Procedures.class);
        listCacheProcedures.put(name, procedures);

        // Parsed a second time so the returned object and the cached one are separate instances.
        return gson.fromJson(builder.toString(), Procedures.class);
    }

    /**
     * Lấy giá trị của cột theo kiểu dữ liệu
     */
    public Object getValueByType(Cursor cursor, int index) {
        int type = cursor.getType(index);
        switch (type) {
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getFloat(index);
            case Cursor.FIELD_TYPE_NULL:
                return null;
            case Cursor.FIELD_TYPE_INTEGER:
                long longValue = cursor.getLong(index);
                // INTEGER values that fit in an int are returned as Integer, others as Long: 5
                // gives Integer 5, 3000000000 gives Long.
                if (longValue == (int) longValue) {
                    return (int) longValue;
                }
                return longValue;
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return cursor.getString(index);
        }
    }

    public void closeDB(SQLiteDatabase database) {
        database.isDbLockedByCurrentThread();
    }

    public SQLiteDatabase openDB() throws SQLException {
        return MSDBManager.getSingleton().openDB();
    }


}

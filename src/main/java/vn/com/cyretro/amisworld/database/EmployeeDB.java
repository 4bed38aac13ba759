/*
 * Data access object for the [Employee] table, storing EmployeeEntityBase rows through
 * AbstractDao. Both the update and the delete strategy build the same WHERE condition, matching on
 * the entity's public EmployeeID field. createContent maps the entity's fields to ContentValues
 * through the base class and logs how long that took. getInstance hands out one shared instance.
 */
package vn.com.cyretro.amisworld.database;

import android.content.ContentValues;
import android.util.Log;

import misa.com.vn.sqlite.dao.AbstractDao;
import misa.com.vn.sqlite.dao.ClauseStragory;

import vn.com.cyretro.amisworld.database.entities.EmployeeEntityBase;

/**
 * Description: Class viết truy vấn trên bảng Employee
 */
public class EmployeeDB extends AbstractDao<EmployeeEntityBase> {


    /**
     * Lazily created on the first getInstance call, then returned unchanged.
     */
    private static EmployeeDB INSTANCE;

    private EmployeeDB() {
        setUpdateClauseStragory(new ClauseStragory<EmployeeEntityBase>() {
            @Override
            public String getClause(EmployeeEntityBase entity) {
                StringBuilder sb = new StringBuilder();
                sb.append("EmployeeID").append(" = ")
                        .append("'").append(String.valueOf(entity.EmployeeID).replace("'", "''")).append("'");
                return sb.toString();
            }
        });
        setDeleteClauseStragory(new ClauseStragory<EmployeeEntityBase>() {
            @Override
            public String getClause(EmployeeEntityBase entity) {
                StringBuilder sb = new StringBuilder();
                sb.append("EmployeeID").append(" = ")
                        .append("'").append(String.valueOf(entity.EmployeeID).replace("'", "''")).append("'");

                return sb.toString();
            }
        });
    }

    public static EmployeeDB getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EmployeeDB();
        }
        return INSTANCE;
    }

    @Override
    public ContentValues createContent(EmployeeEntityBase entity) {
        try {
            // Elapsed milliseconds of the conversion, written to the debug log.
            long b = System.currentTimeMillis();
            ContentValues args = super.genericContentValues(entity);
            long a = System.currentTimeMillis();
            Log.d(EmployeeDB.class.getName(), String.valueOf(a - b));
            return args;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Null is returned when the base conversion throws IllegalAccessException. The stack trace
        // is printed and nothing is rethrown.
        return null;
    }

    @Override
    public Class<EmployeeEntityBase> getClassType() {
        return EmployeeEntityBase.class;
    }

    @Override
    public Class<EmployeeEntityBase[]> getClassTypeList() {
        return EmployeeEntityBase[].class;
    }

    @Override
    public String getTBName() {
        return "[Employee]";
    }
}

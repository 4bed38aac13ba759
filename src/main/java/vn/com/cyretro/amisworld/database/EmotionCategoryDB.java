/*
 * Data access object for the [EmotionCategory] table, built on AbstractDao. The constructor
 * registers two clause strategies that turn an entity into the WHERE condition used for update and
 * delete, both keyed on EmotionCategoryID. createContent converts an entity to ContentValues
 * through the base class's genericContentValues. Callers share one instance obtained from
 * getInstance.
 */
package vn.com.cyretro.amisworld.database;

import android.content.ContentValues;
import android.util.Log;

import misa.com.vn.sqlite.dao.AbstractDao;
import misa.com.vn.sqlite.dao.ClauseStragory;

import vn.com.cyretro.amisworld.model.EmotionCategory;

/**
 * Description: Class viết truy vấn trên bảng EmotionCategory
 */
public class EmotionCategoryDB extends AbstractDao<EmotionCategory> {


    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static EmotionCategoryDB INSTANCE;

    private EmotionCategoryDB() {
        setUpdateClauseStragory(new ClauseStragory<EmotionCategory>() {
            @Override
            public String getClause(EmotionCategory entity) {
                StringBuilder sb = new StringBuilder();
                // Example: an ID of O'Neil yields EmotionCategoryID = 'O''Neil'. The single quote
                // is doubled so the value stays inside the SQL string literal. A null ID becomes
                // the text null through String.valueOf.
                sb.append("EmotionCategoryID").append(" = ")
                        .append("'").append(String.valueOf(entity.getEmotionCategoryID()).replace("'", "''")).append("'");
                return sb.toString();
            }
        });
        setDeleteClauseStragory(new ClauseStragory<EmotionCategory>() {
            @Override
            public String getClause(EmotionCategory entity) {
                StringBuilder sb = new StringBuilder();
                sb.append("EmotionCategoryID").append(" = ")
                        .append("'").append(String.valueOf(entity.getEmotionCategoryID()).replace("'", "''")).append("'");

                return sb.toString();
            }
        });
    }

    public static EmotionCategoryDB getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EmotionCategoryDB();
        }
        return INSTANCE;
    }

    @Override
    public ContentValues createContent(EmotionCategory entity) {
        try {
            // Times the conversion in milliseconds and logs the elapsed time under the class name
            // at debug level.
            long b = System.currentTimeMillis();
            ContentValues args = super.genericContentValues(entity);
            long a = System.currentTimeMillis();
            Log.d(EmotionCategoryDB.class.getName(), String.valueOf(a - b));
            return args;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only when genericContentValues throws IllegalAccessException, so callers must be
        // ready to receive null instead of values.
        return null;
    }

    @Override
    public Class<EmotionCategory> getClassType() {
        return EmotionCategory.class;
    }

    @Override
    public Class<EmotionCategory[]> getClassTypeList() {
        return EmotionCategory[].class;
    }

    @Override
    public String getTBName() {
        // The square brackets quote the table name as an identifier in SQLite.
        return "[EmotionCategory]";
    }
}

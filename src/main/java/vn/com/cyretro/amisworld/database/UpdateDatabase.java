/*
 * Brings the local SQLite database up to DB_VERSION_CODE. It compares that code with a version
 * number kept in MISACache and runs migration scripts read from the JSON asset DBVersion.txt
 * inside one transaction. If the database file does not exist, the database is set up and opened
 * and the current version is recorded, so no scripts run. If any script fails, the transaction is
 * rolled back, the database file is deleted and set up again, the app cache is cleared, and the
 * current version is recorded. checkDataBaseVersion drives the process; getDBVersionNew and
 * getStringFromStream load the script list.
 */
package vn.com.cyretro.amisworld.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import misa.com.vn.common.GsonHelper;
import misa.com.vn.common.MISACache;
import misa.com.vn.common.MISACommon;
import misa.com.vn.sqlite.dao.MSDBManager;

/**
 * Description: class mô tả logic xử lý trong lúc update database
 */
public class UpdateDatabase {
    /**
     * Cache key under which the last applied database version number is stored.
     */
    private String Cached_DB_VersionCode = "Cached_DB_VersionCode";
    private static String DB_VERSION = "DBVersion.txt";
    /**
     * Target version. A new migration needs both a higher value here and a DBVersion.txt entry
     * whose Version is above the previously cached number.
     */
    private int DB_VERSION_CODE = 2;
    public SQLiteDatabase database; // Sử dụng đối tượng này để truy vấn dữ liệu

    /**
     * Read once when this object is constructed, so MSDBManager must already know its path by
     * then.
     */
    private final String fullPatch = MSDBManager.getSingleton().getFullPath();//đường dẫn tới file database

    public void checkDataBaseVersion() {
        File _file = new File(fullPatch);// create a file connection
        if (_file.exists()) {// if file exist
            MSDBManager.getSingleton().openDB();
            database = MSDBManager.getSingleton().database;
            int dbVersionNo = MISACache.getInstance()
                    .getInt(Cached_DB_VersionCode);
            // Upgrades only when the cached number is lower. Example: cached 1 and code 2 means
            // entries with Version 2 run and an entry with Version 1 is skipped.
            if (DB_VERSION_CODE > dbVersionNo) {// if current DB version
                // code greater than
                // version code in
                // local
                database.beginTransaction();
                try {

                    // Null when the asset is missing or fails to parse. In that case no script
                    // runs, yet the version is still cached and the empty transaction is
                    // committed.
                    ArrayList<DBVersion> DBversionLst = getDBVersionNew();
                    if (DBversionLst != null) {
                        for (int k = 0; k < DBversionLst.size(); k++) {

                            DBVersion dbVersion = DBversionLst.get(k);
                            if (dbVersion != null) {
                                if (dbVersion.getScripts() != null
                                        && dbVersion.getVersion() > dbVersionNo) {
                                    List<String> sqlQueries = dbVersion
                                            .getScripts();
                                    for (String query : sqlQueries) {
                                        try {
                                            database.execSQL(query);
                                        } catch (SQLException e) {
                                            Log.d("QUERY ERROR", query);
                                            // The transaction ends without being marked
                                            // successful, so every script already run in it is
                                            // rolled back before the file is removed.
                                            database.endTransaction();
                                            try {
                                                MSDBManager.getSingleton().closeDBAndClear();
                                                _file.delete();
                                                // clear cache
                                                vn.com.cyretro.amisworld.util.MISACache.getInstance().clearAll();
                                                MSDBManager.getSingleton().isCreatedDatabase();
                                                MSDBManager.getSingleton().openDB();
                                                // Recording the target version after the rebuild
                                                // keeps the migration scripts from running against
                                                // the newly set-up database on the next call.
                                                MISACache.getInstance().putInt(Cached_DB_VersionCode, DB_VERSION_CODE);
                                                return;
                                            } catch (Exception ex) {
                                                MISACommon.handleException(ex);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The version is cached before the commit, and the commit happens only after
                    // every applicable script has succeeded.
                    MISACache.getInstance().putInt(Cached_DB_VersionCode, DB_VERSION_CODE);
                    database.setTransactionSuccessful();
                    database.endTransaction();
                } catch (Exception e) {
                    // Any other failure rolls the transaction back. The version stays old, and the
                    // upgrade is tried again next time, as long as the failure came before the
                    // version was cached.
                    database.endTransaction();
                    e.printStackTrace();
                }
            }
        } else {
            /*Case xóa dữ liệu*/
            try {
                // Missing-file branch: the database is set up through isCreatedDatabase and
                // opened, then marked as current so none of the listed scripts are applied to it.
                MSDBManager.getSingleton().isCreatedDatabase();
                MSDBManager.getSingleton().openDB();
                MISACache.getInstance().putInt(Cached_DB_VersionCode, DB_VERSION_CODE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the asset as a JSON array of DBVersion objects with Gson. Any exception, from reading
     * or from parsing, turns into a null return.
     */
    public ArrayList<DBVersion> getDBVersionNew() {
        try {
            InputStream ims = MSDBManager.getSingleton().getContext()
                    .getAssets().open(DB_VERSION);
            String content;
            try {
                content = getStringFromStream(ims);
            } finally {
                ims.close();
            }
            Type listType = new TypeToken<ArrayList<DBVersion>>() {
            }.getType();
            return (ArrayList<DBVersion>) GsonHelper.getInstance().fromJson(
                    content, listType);

        } catch (Exception e) {
            return null;
        }
    }

    public String getStringFromStream(InputStream is) throws Exception {
        // readLine drops line breaks and the lines are joined with nothing between them, so a\nb
        // becomes ab. The platform's default charset decodes the bytes.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuilder content = new StringBuilder();
        String line = null;
        while ((line = in.readLine()) != null) {
            content.append(line);
        }
        return content.toString();
    }

    /**
     * One migration step. The capitalised field names are what Gson matches against the JSON keys
     * Scripts and Version by default.
     */
    public class DBVersion {
        private List<String> Scripts;
        private int Version;

        public List<String> getScripts() {
            return Scripts;
        }

        public int getVersion() {
            return Version;
        }

        public void setScripts(List<String> scripts) {
            Scripts = scripts;
        }

        public void setVersion(int version) {
            Version = version;
        }
    }
}

/*
 * Manages one process-wide SQLiteDatabase connection to a database file under the app's files
 * directory. It also handles file tasks around that connection: copying the bundled database from
 * assets, checking for it, backing it up and deleting it. Settings live in static fields, so
 * getSingleton(IBuilderDao) or init must run first to set the context, DB_PATH and DB_NAME. openDB
 * opens the file read-write without the create flag, so isCreatedDatabase must have put the file
 * in place first. The handle stays in database; closeDB leaves it open, while closeDB2 and
 * closeDBAndClear close it.
 */
package misa.com.vn.sqlite.dao;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class MSDBManager {

    /**
     * Shared instance, created by whichever of the getSingleton overloads or init runs first.
     */
    private static  MSDBManager singleton;

    ArrayList<Object> lstSmsTemplates;

    /**
     * Directory path ending in a slash, so file paths are built by plain concatenation with
     * DB_NAME.
     */
    public static String DB_PATH;

    /**
     * Default file name, replaced by the builder's database name when the first configured
     * instance is created.
     */
    public static String DB_NAME = "cukcuk_blank.db";

    private static String DB_VERSION = "DBVersion.txt";

    public SQLiteDatabase database;

    private Context context;

    /**
     * create a object msdd manager
     */
    public static synchronized MSDBManager getSingleton(IBuilderDao builderDao) {
            // Builder values are applied only when no instance exists yet. If the no-argument
            // getSingleton ran first, this returns that instance without setting the context or
            // DB_PATH.
            if (singleton == null) {
                singleton = new MSDBManager();
                singleton.setContext(builderDao.getContext());
                setDbName(builderDao.getDatabaseName());
                // The result is the files directory's absolute path followed by /databases/.
                DB_PATH = new ContextWrapper(builderDao.getContext()).getFilesDir().getAbsolutePath() + "/databases/";
                DB_NAME = builderDao.getDatabaseName();
            }
        return singleton;
    }

    /**
     * Does the same set-up as getSingleton(IBuilderDao) without returning the instance, and does
     * nothing once a singleton exists.
     */
    public void init(IBuilderDao builderDao){
        if (singleton == null) {
            singleton = new MSDBManager();
            singleton.setContext(builderDao.getContext());
            setDbName(builderDao.getDatabaseName());
            DB_PATH = new ContextWrapper(builderDao.getContext()).getFilesDir().getAbsolutePath() + "/databases/";
            DB_NAME = builderDao.getDatabaseName();
        }
    }

    /**
     * Depends on earlier configuration. Used first, it yields an instance with no context and
     * DB_PATH still null.
     */
    public static synchronized MSDBManager getSingleton() {
        if (singleton == null) {
            singleton = new MSDBManager();
        }
        return singleton;
    }

    /**
     * set db name
     */
    public static void setDbName(String dbname) {
        DB_NAME = dbname;
    }

    /**
     * copy database version file from asset.
     *
     * @throws IOException if cannot copy
     */
    private void copyDataBaseVersion() throws IOException {
        // Any existing version file is removed before the asset copy is written to the same path.
        File oldFile = new File(DB_PATH + DB_VERSION);
        oldFile.delete(); // xoa file version cu
        InputStream myInput = context.getAssets().open(DB_VERSION);
        String outFileName = DB_PATH + DB_VERSION;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * copy data base from asset.
     *
     * @throws IOException if cannot copy
     */
    private void copyDataBase() throws IOException {
        // Streams the asset named DB_NAME to DB_PATH + DB_NAME. The nested finally blocks close
        // both streams even when a write fails.
        InputStream myInput = context.getAssets().open(DB_NAME);
        try {
            String outFileName = DB_PATH + DB_NAME;
            OutputStream myOutput = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            } finally {
                myOutput.close();
            }
        } finally {
            myInput.close();
        }

    }

    public String getStringFromStream(InputStream inputStream) throws Exception {
        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        StringBuilder sb = new StringBuilder();
        // readLine strips line breaks and none are added back, so input "a\nb" becomes "ab".
        while ((line = rd.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    public boolean checkExistDataBase() {
        try {
            String filePath = DB_PATH + DB_NAME;
            File database = new File(filePath);
            // neu file co ton tai. thi database cung co ton tai
            if (database.exists()) {
                return true;
            } else {
                // When the file is missing, the directory is created so copyDataBase can write
                // into it. mkdir makes only the last path level.
                File dir = new File(DB_PATH);
                dir.mkdir(); // create dir
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isCreatedDatabase() throws IOException {
        if (!checkExistDataBase()) {
            try {
                // False means the file had to be copied just now; true means it already existed.
                copyDataBase();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                // The partial copy is removed so the next check does not treat it as an existing
                // database. The failure is raised as an Error, not an IOException.
                new File(DB_PATH + DB_NAME).delete();
                throw new Error("Error copying database");
            }
        } else {
            return true;
        }
    }

    public SQLiteDatabase openDB() throws SQLException {
        // Opens only when there is no handle or the earlier one was closed; otherwise the same
        // handle is reused.
        if (database == null || (database != null && !database.isOpen())) {
            String myFilePath = DB_PATH + DB_NAME;
            database = SQLiteDatabase.openDatabase(myFilePath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    /**
     * Keeps the shared handle open, so the open/close pairs in AbstractDao reuse one connection.
     */
    public void closeDB() throws SQLException {
        // Does nothing; the database stays open.
    }

    /**
     * Must match a beginTransaction made by the caller on database.
     */
    public void endTransaction() {
        database.endTransaction();
    }

    public int deleteDataFromTable(String tableName) {
        openDB();
        // Brackets quote the table name. The null where clause deletes every row, and the count
        // removed is returned.
        return database.delete("[" + tableName + "]", null, null);
    }

    public void pullDatabase() {
        try {

            // Copies the database file to the root of external storage under DB_NAME. It is
            // skipped when that storage is not writable or the file is absent, and any exception
            // is swallowed.
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {
                String currentDBPath = DB_PATH + DB_NAME;
                String backupDBPath = DB_NAME;
                File currentDB = new File(currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    try {
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        try {
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            dst.close();
                        }
                    } finally {
                        src.close();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public boolean deleteDataBase() {
        try {
            File file = new File(DB_PATH + DB_NAME);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not the file was removed.
        return false;
    }

    public boolean connectContinue() {
        // Needs database to have been set by an earlier openDB.
        if (!database.isOpen()) {
            openDB();
        }
        return database.isOpen();
    }

    public boolean deleteDB() {
        try {
            String filePath = DB_PATH + DB_NAME;
            File database = new File(filePath);
            // neu file co ton tai. thi database cung co ton tai
            if (database.exists()) {
                // Returns true whenever the file existed, regardless of what delete reports.
                database.delete();
                return true;
            } else {
                return false;

            }
        } catch (Exception e) {
            return false;
        }
    }

    public void closeDB2() throws SQLException {
        if (database != null) {
            // The reference is kept; openDB then sees the handle closed and reopens the file.
            database.close();
        }
    }
    public void closeDBAndClear() {
        if (database != null) {
            database.close();
        }
        // Clearing the reference makes the next openDB create a fresh handle.
        database = null;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getFullPath() {
        // Same path that openDB, copyDataBase and the delete methods build.
        return DB_PATH + DB_NAME;
    }
}

package misa.com.vn.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;

/**
 * Runs procedures that are read from asset files. Query methods return cursors or entity lists.
 * Cursors handed back are not closed by these methods, except where noted in the implementation.
 */
public interface IDAL {
    /**
     * Lấy về danh sách đối tượng theo store
     */
    <T> List<T> excuteDataTable(String procName, List<String> params, Class<T> entityType) throws Exception;

    /**
     * Thực thi 1 câu lệnh execute thường
     */
    boolean excuteNonQuery(String procName, List<String> params) throws Exception;

    /**
     * Lấy về giá trị đầu tiên của cột đầu tiên trong store select
     */
    Object excuteScalar(String procName, List<String> params, IParserCursor parserCursor) throws Exception;

    /**
     * Lấy về danh sách các dataset của store
     */
    HashMap<String, Object> excuteDataSet(String procName, List<String> params, List<Class<?>> listEntityTypes) throws Exception;

    /**
     * Lấy về cursor của store select
     */
    Cursor excuteCursor(String procName, List<String> params, IParserCursor iParserCursor) throws Exception;

    /**
     * Lấy về danh sách cursor mà procedure trả về
     */
    List<Cursor> excuteListCursor(String procName, List<String> params, IParserCursor iParserCursor) throws Exception;

    /**
     * Lấy về database đang mở
     */
    SQLiteDatabase getCurrentDatabase();

    /**
     * Chuyển cursor về list object
     */
    <T> List<T> getFromCursor(Cursor cursor, Class<T> entityType) throws Exception;
}

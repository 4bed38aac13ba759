package misa.com.vn.sqlite;

import android.database.Cursor;

/**
 * Interface dùng để đọc về cursor của các store execute khi insert, update, delete hoặc bất kỳ store nào không phải dạng Select
 */
public interface IParserCursor {
    /**
     * currentIndex is 1-based: it is the number of cursors produced so far.
     */
    void parserCursor(Cursor cursor, int currentIndex);
}

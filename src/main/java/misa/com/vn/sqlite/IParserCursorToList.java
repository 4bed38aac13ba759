/*
 * Contract for mapping a cursor's rows into a list of entities.
 */
package misa.com.vn.sqlite;

import android.database.Cursor;

import java.util.List;

public interface IParserCursorToList {
    <T> List<T> getFromCursor(Cursor cursor, Class<T> clazz) throws Exception;
}

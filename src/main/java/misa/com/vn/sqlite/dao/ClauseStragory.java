package misa.com.vn.sqlite.dao;

/**
 * Supplies the SQL WHERE clause for one object. Returning null or empty makes an update report
 * false without querying.
 */
public interface ClauseStragory<T> {
    /**
     * lấy clause theo object
     */

    String getClause(T object);
}

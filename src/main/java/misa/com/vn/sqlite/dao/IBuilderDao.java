package misa.com.vn.sqlite.dao;

import android.content.Context;

/**
 * Supplies what MSDBManager needs on its first configuration.
 */
public interface IBuilderDao {
    /**
     * lấy context để load file asset
     */
    Context getContext();

    /**
     * tên CSDL
     */
    String getDatabaseName();
}

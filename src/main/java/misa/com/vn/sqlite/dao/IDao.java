package misa.com.vn.sqlite.dao;

import java.util.List;

/**
 * Data access operations for one entity type. In AbstractDao, each returns false or null on
 * failure.
 */
public interface IDao<T> {

    /**
     * hàm để lấy kiểu của đối tượng
     */

    Class<T> getClassType();
    /**
     * hàm để lấy kiểu mảng của đối tượng
     */

    Class<T[]> getClassTypeList();

    /**
     * Hàm update 1 bản ghi vào CSDL
     */

    boolean update(T object);

    /**
     * Hàm update danh sách bản ghi vào CSDL
     */

    boolean update(List<T> object);

    /**
     * hàm xóa một đối tượng khỏi CSDL
     */

    boolean delete(T object);

    /**
     * hàm xóa danh sách đối tượng khỏi CSDL
     */

    boolean delete(List<T> object);

    /**
     * hàm thêm một đối tượng vào CSDL
     */

    boolean insert(T object);

    /**
     * hàm thêm danh sách đối tượng vào CSDL
     */

    boolean insert(List<T> object);

    /**
     * Lấy ra tất cả bản ghi trong CSDL theo câu lệnh truy vấn
     */

    List<T> getAll(String query);
}

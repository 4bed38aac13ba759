package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

/**
 * Response wrapper of the news category list. Data is the JSON key and stays null if the
 * response omits it.
 */
public class CategoryResponseEntity extends BaseEntity {
    private ArrayList<CategoryEntity> Data;

    public ArrayList<CategoryEntity> getData() {
        return Data;
    }
}

/*
 * Names one sticker category and holds its sticker strings in a list. The setter stores the list
 * by reference and the getter returns that same list, so changes through either reference show in
 * both.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class StickerCategoryEntity {
    private String name;
    private ArrayList<String> listSticker;
    public static final String RECENT = "st_recent";

    public ArrayList<String> getListSticker() {
        return listSticker;
    }

    public String getName() {
        return name;
    }

    public void setListSticker(ArrayList<String> listSticker) {
        this.listSticker = listSticker;
    }

    public void setName(String name) {
        this.name = name;
    }


}

/*
 * Wraps a list of sticker categories and a success flag. With Gson, the annotation binds Success
 * to the JSON key "Success", and Data maps by its own field name under Gson's default naming.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerResult {
    private ArrayList<StickerCategoryEntity> Data;

    @SerializedName("Success")
    public boolean Success;

    public ArrayList<StickerCategoryEntity> getData() {
        return Data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setData(ArrayList<StickerCategoryEntity> data) {
        Data = data;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}

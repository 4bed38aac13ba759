/*
 * Holds one timestamp, which Gson reads from the Datetime key into a java.util.Date.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NoteEntity {
    @SerializedName("Datetime")
    public Date Datetime;

    public NoteEntity() {
    }
}

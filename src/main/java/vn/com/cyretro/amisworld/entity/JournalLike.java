/*
 * Describes one user who liked a journal post, decoded by Gson from the keys named in each
 * annotation. The inner JournalJsonLike wraps a list of them in the BaseEntity envelope.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JournalLike {

    @SerializedName("UserID")
    public String UserID;


    @SerializedName("LikeID")
    public String LikeID;

    @SerializedName("UserName")
    public String UserName;

    @SerializedName("FullName")
    public String FullName;

    public JournalLike() {

    }

    /**
     * Journal Json Entity
     */
    public class JournalJsonLike extends BaseEntity {
        @SerializedName("Data")
        public List<JournalLike> Data;
    }
}

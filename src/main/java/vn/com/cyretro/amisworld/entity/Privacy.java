/*
 * Models a privacy document record read with Gson. Each field is bound to its JSON key by
 * @SerializedName and has plain accessors.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class Privacy {
    @SerializedName("Id")
    private String Id;
    /**
     * The JSON key is Agreetype with a lowercase t, so Gson matches that key and not the field
     * name AgreeType.
     */
    @SerializedName("Agreetype")
    private int AgreeType;
    @SerializedName("PublishDate")
    private String PublishDate;
    @SerializedName("Uri")
    private String Uri;
    @SerializedName("Version")
    private String Version;

    public String getChangeset() {
        return Changeset;
    }

    public void setChangeset(String changeset) {
        Changeset = changeset;
    }

    /**
     * Changeset is declared after its accessors, which Java allows, and it is mapped to its key
     * the same way as the other fields.
     */
    @SerializedName("Changeset")
    private String Changeset;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getAgreeType() {
        return AgreeType;
    }

    public void setAgreeType(int agreeType) {
        AgreeType = agreeType;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getUri() {
        return Uri;
    }

    public void setUri(String uri) {
        Uri = uri;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}

/*
 * Plain Gson data holder for one terms-of-service record: each field is filled from the JSON key
 * in its @SerializedName, and the accessors read and write fields without checks, so a missing key
 * leaves a String null or the int zero.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class TermsOfService {
    /**
     * Gson matches this key exactly as written, lower-case t included, so a payload using another
     * casing leaves the field at zero.
     */
    @SerializedName("Agreetype")
    private int AgreeType;
    @SerializedName("Changeset")
    private String Changeset;
    @SerializedName("Id")
    private String Id;
    @SerializedName("PublishDate")
    private String PublishDate;
    @SerializedName("Uri")
    private String Uri;
    @SerializedName("Version")
    private String Version;

    public int getAgreeType() {
        return AgreeType;
    }

    public String getChangeset() {
        return Changeset;
    }

    public String getId() {
        return Id;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public String getUri() {
        return Uri;
    }

    public String getVersion() {
        return Version;
    }

    public void setAgreeType(int agreeType) {
        AgreeType = agreeType;
    }

    public void setChangeset(String changeset) {
        Changeset = changeset;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public void setUri(String uri) {
        Uri = uri;
    }

    public void setVersion(String version) {
        Version = version;
    }
}

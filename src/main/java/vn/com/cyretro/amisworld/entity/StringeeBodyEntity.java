/*
 * Holds four strings for a user, amis_user_id, user_id, display_name and avatar_url. They are set
 * all at once through the four-argument constructor, or one by one through setters after the empty
 * constructor.
 */
package vn.com.cyretro.amisworld.entity;

public class StringeeBodyEntity {
    private String amis_user_id;
    private String user_id;
    private String display_name;
    private String avatar_url;

    /**
     * Leaves all four fields null.
     */
    public StringeeBodyEntity() {

    }

    /**
     * Parameters are assigned in the order given. Because all four are String, swapping user_id
     * and amis_user_id at a call site still compiles and stores them the wrong way round.
     */
    public StringeeBodyEntity(String amis_user_id, String user_id, String display_name, String avatar_url) {
        this.amis_user_id = amis_user_id;
        this.user_id = user_id;
        this.display_name = display_name;
        this.avatar_url = avatar_url;
    }

    public String getAmis_user_id() {
        return amis_user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAmis_user_id(String amis_user_id) {
        this.amis_user_id = amis_user_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

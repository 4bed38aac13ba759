/*
 * Integer codes 0 to 2: hide this post, hide the user's posts, cancel.
 */
package vn.com.cyretro.amisworld.enums;

public class HidePostType {
    public static final int HIDE_THIS_POST = 0;
    public static final int HIDE_USER_POST = 1;
    public static final int CANCEL = 2;
}

/*
 * Lets each comment item implementation report an int type code.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IBaseCommentItem {
    int getCommentType();
}

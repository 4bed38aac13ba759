/*
 * Declares one callback that receives a comment id as a string.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface ILoadMoreComment {
    void onLoadMoreComment(String commentID);
}

/*
 * Declares one no-argument callback, unlike the like listener that takes a comment item.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface ILikeCommentListenner {
    void onLikeCommentButton();
}

/*
 * Declares three no-argument callbacks for clicks on comment, like count and save image.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IShareImageListenner {
    void onClickComment();
    void onClickNumberLike();
    void onClickSaveImage();
}

/*
 * Declares one no-argument callback for a back button click.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IBackListenner {
    void onClickBackButton();
}

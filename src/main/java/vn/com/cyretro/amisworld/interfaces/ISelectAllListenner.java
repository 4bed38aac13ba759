/*
 * Declares one no-argument callback for a select-all action.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface ISelectAllListenner {
    public void onSelectAllListener();
}

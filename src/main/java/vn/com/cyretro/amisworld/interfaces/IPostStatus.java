/*
 * Declares one no-argument callback, postStatus, with no result.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IPostStatus {
    void postStatus();
}

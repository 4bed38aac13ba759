/*
 * Declares a single no-argument, no-result callback, acceptionClick, for implementers to supply.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IAcceptionClick {
    void acceptionClick();
}

/*
 * Declares one callback, onFitterEmployeeListener, that receives an int id.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IFitterEmloyeeListenner {
    void onFitterEmployeeListener(int id);
}

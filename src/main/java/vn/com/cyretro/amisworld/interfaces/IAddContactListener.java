/*
 * Declares two no-argument callbacks, addContact and checkContact, with no results.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IAddContactListener {
    void addContact();
    void checkContact();
}

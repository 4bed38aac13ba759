/*
 * Holds no data; an instance signals only by its type.
 */
package vn.com.cyretro.amisworld.event;

public class UpdateMultiSelect {
    public UpdateMultiSelect() {
    }
}

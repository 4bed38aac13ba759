/*
 * Holds no data; an instance carries meaning only by its type.
 */
package vn.com.cyretro.amisworld.event;

public class ReloadListRequest {
    public ReloadListRequest() {
    }
}

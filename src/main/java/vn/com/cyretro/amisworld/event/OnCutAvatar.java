package vn.com.cyretro.amisworld.event;

/**
 * EventBus event carrying the image bytes of a newly cropped avatar.
 */
public class OnCutAvatar {
    private byte[] bytes;

    public OnCutAvatar(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}

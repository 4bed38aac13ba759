/*
 * Carries a single flag saying whether the update came from the camera. The flag is set by the
 * constructor and can be changed later with setFromCamera.
 */
package vn.com.cyretro.amisworld.event;

public class OnUpdateAssetAuditDetail {
    private boolean isFromCamera;

    public OnUpdateAssetAuditDetail(boolean isFromCamera) {
        this.isFromCamera = isFromCamera;
    }

    public boolean isFromCamera() {
        return isFromCamera;
    }

    public void setFromCamera(boolean fromCamera) {
        isFromCamera = fromCamera;
    }
}

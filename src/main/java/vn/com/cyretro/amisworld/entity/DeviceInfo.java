/*
 * Describes the calling device by four strings: client IP, device id, device type and user agent,
 * each set and read through plain accessors.
 */
package vn.com.cyretro.amisworld.entity;

public class DeviceInfo {
    /**
     * All four fields start null, and the setters accept any string, including null, without
     * checks.
     */
    private String ClientIp;
    private String DeviceId;
    private String DeviceType;
    private String UserAgent;

    public String getClientIp() {
        return ClientIp;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public void setClientIp(String clientIp) {
        ClientIp = clientIp;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }
}

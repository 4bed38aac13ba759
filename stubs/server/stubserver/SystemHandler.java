// Stand-in for the app's REST back end (stub server): company settings, system checks, devices.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The company's settings and switches, the signed-in user's permissions, state and app settings,
 * and the device registrations for push messages.
 */
public final class SystemHandler {
    private final Store store;

    public SystemHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/GetNumberFormatInfo", false, this::numberFormat);
        server.route("POST", "api/System", false, this::systemVersion);
        server.route("GET", "api/Account/GetLicenseSubAppNew", true, this::licence);
        server.route("GET", "apiSYSDBOption/IsFromV1AndNoDBACT2", true, c -> c.ok(store.flag("IsFromV1AndNoDBACT2")));
        server.route("GET", "apiSYSDBOption/IsDomainMISA", true,
                c -> c.ok(Boolean.TRUE.equals(Companies.setting(store, Companies.code(store, c.user), "IsDomainMISA"))));
        server.route("GET", "apiSYSDBOption/IsMisaJscUsedACT2", true, c -> c.ok(store.flag("IsMisaJscUsedACT2")));
        server.route("GET", "api/WallNew/IsUsedCRM2", true, c -> c.ok(store.flag("IsUsedCRM2")));
        server.route("GET", "api/GetBranchOption", true, c -> c.ok(store.flag("UseBranchOption")));
        server.route("GET", "api/GetContactSetting", true, c -> c.ok(store.setting("ContactSetting")));
        server.route("GET", "ACTQuickSearchReport/GetUserPermissionCanReadACTQuickSearchReport", true,
                c -> c.ok(c.user.get("SMEPermission")));
        server.route("GET", "api/CheckEmployeeInactive", true,
                c -> c.ok(!Boolean.FALSE.equals(c.user.get("Active"))));
        server.route("POST", "api/Device", true, this::device);
        server.route("GET", "api/UserMobileSetting", true, this::userSettings);
        server.route("POST", "api/UserMobileSetting", true, this::saveUserSetting);
    }

    /**
     * The signed-in user's app settings of one settingType (list "userMobileSettings").
     */
    private void userSettings(Call c) throws Exception {
        java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
        String type = c.param("settingType");
        for (Map<String, Object> s : store.all("userMobileSettings")) {
            if (String.valueOf(s.get("UserID")).equalsIgnoreCase(String.valueOf(c.user.get("EmployeeID")))
                    && (type == null || type.equals(String.valueOf(s.get("SettingType"))))) {
                out.add(s);
            }
        }
        c.ok(out);
    }

    /**
     * Creates or replaces one of the signed-in user's settings (JSON body; one per SettingKey).
     */
    private void saveUserSetting(Call c) throws Exception {
        Map<String, Object> setting = new LinkedHashMap<>(c.jsonObject());
        Object key = setting.get("SettingKey");
        if (key == null) {
            c.fail("InvalidParam", "SettingKey is required");
            return;
        }
        setting.put("UserID", c.user.get("EmployeeID"));
        synchronized (store) {
            Map<String, Object> old = null;
            for (Map<String, Object> s : store.raw("userMobileSettings")) {
                if (String.valueOf(s.get("UserID")).equalsIgnoreCase(String.valueOf(setting.get("UserID")))
                        && String.valueOf(key).equalsIgnoreCase(String.valueOf(s.get("SettingKey")))) {
                    old = s;
                }
            }
            if (old != null) {
                setting.putIfAbsent("UserMobileSettingID", old.get("UserMobileSettingID"));
                store.remove("userMobileSettings", old);
            }
            if (setting.get("UserMobileSettingID") == null) {
                setting.put("UserMobileSettingID", java.util.UUID.randomUUID().toString());
            }
            setting.putIfAbsent("SettingType", 0);
            store.add("userMobileSettings", setting);
        }
        c.ok(true);
    }

    /**
     * The company's number format options. Before sign-in the company is named by the
     * CompanyCode header; an unknown company gets a refusal.
     */
    private void numberFormat(Call c) throws Exception {
        String code = c.header("CompanyCode");
        if (code != null && !code.isEmpty() && !isCompany(code)) {
            c.fail("InvalidCompanyCode", "Unknown company code");
            return;
        }
        c.ok(store.setting("NumberFormat"));
    }

    /**
     * Whether the named company runs the second system version (Data true) or not.
     */
    private void systemVersion(Call c) throws Exception {
        String code = c.param("companyCode");
        if (code == null || !isCompany(code)) {
            c.fail("InvalidCompanyCode", "Unknown company code");
            return;
        }
        c.ok("V2".equalsIgnoreCase(String.valueOf(Companies.setting(store, code, "SystemVersion"))));
    }

    /**
     * The sub-app licences. This stand-in holds no licence for the company, so every sub-app
     * is answered as not licensed (0).
     */
    private void licence(Call c) throws Exception {
        Map<String, Object> licence = new LinkedHashMap<>();
        licence.put("QLC", 0);
        licence.put("HRM", 0);
        licence.put("ACT", 0);
        licence.put("CRM", 0);
        c.ok(licence);
    }

    /**
     * Registers (mode 0) or unregisters (mode 1) the device token for the signed-in user.
     */
    private void device(Call c) throws Exception {
        String token = c.param("deviceToken");
        if (token == null || token.isEmpty()) {
            c.fail("InvalidParam", "deviceToken is required");
            return;
        }
        synchronized (store) {
            Map<String, Object> existing = null;
            for (Map<String, Object> d : store.raw("devices")) {
                if (token.equals(d.get("DeviceToken"))) {
                    existing = d;
                }
            }
            if (existing != null) {
                store.remove("devices", existing);
            }
            if (c.intParam("mode", 0) == 0) {
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("DeviceToken", token);
                device.put("DeviceType", c.param("deviceType"));
                device.put("AppID", c.param("appID"));
                device.put("UserName", c.user.get("UserName"));
                store.add("devices", device);
            }
        }
        c.ok(true);
    }

    private boolean isCompany(String code) {
        return Companies.known(store, code);
    }
}

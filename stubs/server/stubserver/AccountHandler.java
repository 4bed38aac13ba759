// Stand-in for the app's sign-in service (stub server): password sign-in with tokens, two-factor
// codes, e-mail and phone activation, forgotten passwords, the upgrade to an ID account, and the
// privacy and terms agreements.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Signs the seeded users in with their passwords and refuses others with the error codes the app
 * handles ("error" and "error_description" with HTTP 400). Codes the server "sends" go to the
 * store's outbox (Store.lastCode), where a test reads them as a user would read a message.
 * <p>
 * Seeded user fields read here: UserName, Password, EmployeeID, Active, CanLogin (false: 178),
 * TwoFactor ("none", "app", "email", "phone"), IDAccount (an ID-service account; signing in with
 * the old UserName then answers 103), EmailActivated / PhoneActivated (false: 104 / 106),
 * IsSupportMISAId, UserPermission, CompanyCode (see Companies; none: the main company).
 */
public final class AccountHandler {
    /** Wrong codes in a row after which code entry is refused (145). */
    static final int MAX_WRONG_CODES = 5;
    /** Codes sent without a successful entry after which sending is refused (144). */
    static final int MAX_SENT_CODES = 5;

    private final Store store;

    public AccountHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        // app server (https://api.app.example/)
        server.route("POST", "oauth", false, this::token);
        server.route("POST", "api/Account/ForgotPassword", false, this::forgotPassword);
        // ID service
        server.route("GET", "api/TwoFactor/Type", false, this::twoFactorType);
        server.route("POST", "api/TwoFactor/SendOTP", false, this::sendOtp);
        server.route("POST", "api/TwoFactor/CheckOTP", false, this::checkOtp);
        server.route("POST", "api/Upgrade/SendOTP", true, this::upgradeCode);
        server.route("POST", "api/Upgrade/Verify", true, this::upgradeVerify);
        server.route("GET", "api/Agreement", true, this::checkAgreement);
        server.route("POST", "api/Agreement/Confirm", true, this::confirmAgreement);
    }

    /**
     * OAuth password sign-in (POST oauth?CompanyCode=…, form fields grant_type "password",
     * username, password). A second factor is answered with AuthenCode, and IsRememberDevice
     * true skips it on later sign-ins. A silent sign-in again (IsReLogin true) that carries the
     * MISAIdRefreshToken issued at the last sign-in needs no second factor.
     */
    private void token(Call c) throws Exception {
        String company = first(c.param("companyCode"), c.header("CompanyCode"));
        if (!Companies.known(store, company)) {
            refuse(c, "InvalidCompanyCode", "The company code does not exist.");
            return;
        }
        String name = c.param("username");
        String password = c.param("password");
        if (name == null || password == null) {
            refuse(c, "LoginFail", "The user name or password is incorrect.");
            return;
        }
        synchronized (store) {
            Map<String, Object> user = userByName(name);
            boolean withIdAccount = user != null && name.equalsIgnoreCase(str(user.get("IDAccount")));
            if (user == null || !password.equals(user.get("Password"))
                    || !company.trim().equalsIgnoreCase(Companies.code(store, user))) {
                refuse(c, "LoginFail", "The user name or password is incorrect.");
                return;
            }
            String idAccount = str(user.get("IDAccount"));
            if (!idAccount.isEmpty() && name.equalsIgnoreCase(str(user.get("UserName")))) {
                refuse(c, "103", idAccount);
                return;
            }
            if (Boolean.FALSE.equals(user.get("Active"))) {
                refuse(c, "Inactive", "The account is inactive.");
                return;
            }
            if (Boolean.FALSE.equals(user.get("CanLogin"))) {
                refuse(c, "178", "The account has no permission to sign in to the app.");
                return;
            }
            if (Boolean.FALSE.equals(user.get("EmailActivated"))) {
                refuse(c, "104", "The e-mail address has not been activated.");
                return;
            }
            if (Boolean.FALSE.equals(user.get("PhoneActivated"))) {
                refuse(c, "106", "The phone number has not been activated.");
                return;
            }
            String factor = str(user.get("TwoFactor"));
            boolean renewal = c.boolParam("IsReLogin") && c.param("MISAIdRefreshToken") != null
                    && c.param("MISAIdRefreshToken").equals(user.get("_RefreshToken"));
            if (!factor.isEmpty() && !factor.equals("none") && !Boolean.TRUE.equals(user.get("_Trusted")) && !renewal) {
                String code = c.param("AuthenCode");
                if (code == null || code.isEmpty()) {
                    if (!issueCode(user)) {
                        refuse(c, "144", "Too many codes have been sent.");
                    } else {
                        refuse(c, "122", factorCode(factor));
                    }
                    return;
                }
                String error = checkCode(user, code);
                if (error != null) {
                    refuse(c, error, factorCode(factor));
                    return;
                }
                if (c.boolParam("IsRememberDevice")) {
                    user.put("_Trusted", true);
                }
            }
            signIn(c, user, withIdAccount);
        }
    }

    /**
     * Opens a session and answers with the token and the user's profile.
     */
    private void signIn(Call c, Map<String, Object> user, boolean withIdAccount) throws Exception {
        String userName = str(user.get("UserName"));
        String token = store.openSession(userName);
        String refresh = java.util.UUID.randomUUID().toString();
        user.put("_RefreshToken", refresh);
        Map<String, Object> employee = store.find("employees", "EmployeeID", user.get("EmployeeID"));
        Map<String, Object> unit = employee == null ? null
                : store.find("organizationUnits", "OrganizationUnitID", employee.get("OrganizationUnitID"));
        long now = System.currentTimeMillis();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", token);
        body.put("token_type", "bearer");
        body.put("expires_in", 86399);
        body.put(".issued", Dates.iso(now));
        body.put(".expires", Dates.iso(now + 86_399_000L));
        body.put("MISAIdRefreshToken", refresh);
        body.put("UserID", user.get("EmployeeID"));
        body.put("UserNameAMIS", userName);
        body.put("LoginMISAID", withIdAccount);
        body.put("IsSupportMISAId", Boolean.TRUE.equals(user.get("IsSupportMISAId")));
        body.put("UserPermission", user.get("UserPermission"));
        body.put("FullName", employee == null ? userName : employee.get("FullName"));
        body.put("JobPositionName", employee == null ? "" : employee.get("JobPositionName"));
        body.put("OrganizationUnitName", unit == null ? "" : unit.get("OrganizationUnitName"));
        body.put("Email", employee == null ? "" : employee.get("Email"));
        body.put("Mobile", employee == null ? "" : employee.get("Mobile"));
        body.put("OfficeEmail", employee == null ? "" : employee.get("OfficeEmail"));
        body.put("EmotionHost", "https://cdn-app.example/apps/newsfeed/assets/sticker/img/");
        body.put("TermOfAgreement", "https://id.app.example/terms");
        body.put("ApplozicKey", "");
        body.put("ApplozicRegistered", "false");
        c.send(200, body);
    }

    /**
     * The ways the user can receive a second-factor code: the e-mail and phone the codes go to
     * (the app masks them itself) and whether an authenticator app is set up.
     */
    private void twoFactorType(Call c) throws Exception {
        Map<String, Object> user = userByName(c.param("userName"));
        if (user == null) {
            c.fail("NotFound", "Account not found");
            return;
        }
        Map<String, Object> employee = store.find("employees", "EmployeeID", user.get("EmployeeID"));
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("Email", employee == null ? "" : str(employee.get("Email")));
        type.put("PhoneNumber", employee == null ? "" : str(employee.get("Mobile")).replaceAll("\\s+", ""));
        type.put("HasAuthenticator", "app".equals(user.get("TwoFactor")));
        c.ok(type);
    }

    /**
     * Sends a new code to the user (UserName in the body).
     */
    private void sendOtp(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> user = userByName(c.param("UserName"));
            if (user == null) {
                c.fail("NotFound", "Account not found");
                return;
            }
            c.ok(otpResult(issueCode(user) ? "0" : "144"));
        }
    }

    /**
     * Checks a code (UserName, OTPCode). A right code activates the user's e-mail and phone.
     */
    private void checkOtp(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> user = userByName(c.param("UserName"));
            if (user == null) {
                c.fail("NotFound", "Account not found");
                return;
            }
            String error = checkCode(user, c.param("OTPCode"));
            if (error == null) {
                user.put("EmailActivated", true);
                user.put("PhoneActivated", true);
                store.touch(user);
            }
            c.ok(otpResult(error == null ? "0" : error));
        }
    }

    /**
     * Tells whether the account (UserName) is an ID-service account and under which name.
     */
    private void forgotPassword(Call c) throws Exception {
        String company = first(c.param("companyCode"), c.header("CompanyCode"));
        if (company != null && !Companies.known(store, company)) {
            c.fail("InvalidCompanyCode", "The company code does not exist.");
            return;
        }
        Map<String, Object> user = userByName(c.param("UserName"));
        if (user == null) {
            c.fail("NotFound", "The account does not exist.");
            return;
        }
        String idAccount = str(user.get("IDAccount"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("UserName", idAccount.isEmpty() ? user.get("UserName") : idAccount);
        data.put("IsMISAId", !idAccount.isEmpty());
        c.ok(data);
    }

    /**
     * Step 1 of the upgrade: checks the name and phone and sends a code to the phone. Data is
     * the kind of code sent ("1": phone).
     */
    private void upgradeCode(Call c) throws Exception {
        synchronized (store) {
            String phone = str(c.param("PhoneNumber")).replaceAll("\\s+", "");
            if (str(c.param("Fullname")).trim().isEmpty() || phone.isEmpty()) {
                c.fail("InvalidParam", "Full name and phone number are required.");
                return;
            }
            Map<String, Object> other = store.find("users", "IDAccount", phone);
            if (other != null && other != c.user) {
                c.fail("Duplicate", "The phone number is already used by another account.");
                return;
            }
            if (!issueCode(c.user)) {
                c.fail("144", "Too many codes have been sent.");
                return;
            }
            c.ok("1");
        }
    }

    /**
     * Step 2 of the upgrade: the code and the current password; success makes the phone the
     * user's ID account.
     */
    private void upgradeVerify(Call c) throws Exception {
        synchronized (store) {
            if (!str(c.param("Password")).equals(c.user.get("Password"))) {
                c.fail("LoginFail", "The password is incorrect.");
                return;
            }
            String error = checkCode(c.user, c.param("OTPCode"));
            if (error != null) {
                c.fail(error, "The code is not valid.");
                return;
            }
            c.user.put("IDAccount", str(c.param("PhoneNumber")).replaceAll("\\s+", ""));
            store.touch(c.user);
            c.ok(true);
        }
    }

    /**
     * The current privacy policy and terms the user has not yet accepted: Agreetype 1 when the
     * user never accepted any, 2 when an older one was accepted; none when all are accepted.
     */
    @SuppressWarnings("unchecked")
    private void checkAgreement(Call c) throws Exception {
        Map<String, Object> current = (Map<String, Object>) store.setting("Agreement");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("AcceptUri", current.get("AcceptUri"));
        for (String part : new String[]{"Privacy", "TermsOfService"}) {
            Map<String, Object> doc = new LinkedHashMap<>((Map<String, Object>) current.get(part));
            String accepted = acceptedId(c.user, part);
            if (accepted == null) {
                doc.put("Agreetype", 1);
                out.put(part, doc);
            } else if (!accepted.equals(doc.get("Id"))) {
                doc.put("Agreetype", 2);
                out.put(part, doc);
            }
        }
        c.ok(out);
    }

    /**
     * Records that the user accepted the given privacy policy and terms (PrivacyId,
     * TermsOfServiceId, Accept).
     */
    private void confirmAgreement(Call c) throws Exception {
        if (!c.boolParam("Accept")) {
            c.fail("NotAccepted", "The agreement was not accepted.");
            return;
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("UserName", c.user.get("UserName"));
        record.put("Privacy", c.param("PrivacyId"));
        record.put("TermsOfService", c.param("TermsOfServiceId"));
        record.put("AcceptedDate", Dates.now());
        store.add("agreements", record);
        c.ok(true);
    }

    private String acceptedId(Map<String, Object> user, String part) {
        String id = null;
        for (Map<String, Object> a : store.all("agreements")) {
            if (str(a.get("UserName")).equalsIgnoreCase(str(user.get("UserName"))) && a.get(part) != null) {
                id = str(a.get(part));
            }
        }
        return id;
    }

    /**
     * Sends a new code unless too many were sent since the last right one.
     */
    private boolean issueCode(Map<String, Object> user) {
        int sent = ((Number) user.getOrDefault("_SentCodes", 0)).intValue();
        if (sent >= MAX_SENT_CODES) {
            return false;
        }
        user.put("_SentCodes", sent + 1);
        user.put("_WrongCodes", 0);
        store.sendCode(str(user.get("UserName")));
        return true;
    }

    /**
     * Null when the code is the last one sent, else "111" (wrong) or "145" (too many wrong).
     */
    private String checkCode(Map<String, Object> user, String code) {
        int wrong = ((Number) user.getOrDefault("_WrongCodes", 0)).intValue();
        if (wrong >= MAX_WRONG_CODES) {
            return "145";
        }
        String expected = store.lastCode(str(user.get("UserName")));
        if (expected != null && expected.equals(code)) {
            user.put("_WrongCodes", 0);
            user.put("_SentCodes", 0);
            return null;
        }
        user.put("_WrongCodes", wrong + 1);
        return wrong + 1 >= MAX_WRONG_CODES ? "145" : "111";
    }

    private static Map<String, Object> otpResult(String errorType) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Success", "0".equals(errorType));
        data.put("ErrorType", errorType);
        return data;
    }

    /**
     * The user known by this name: the user name, the ID account, or the e-mail or phone of the
     * user's employee record (the names the ID service knows an account by).
     */
    private Map<String, Object> userByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        Map<String, Object> user = store.find("users", "UserName", name);
        if (user == null) {
            user = store.find("users", "IDAccount", name);
        }
        if (user == null) {
            String plain = name.replaceAll("\\s+", "");
            for (Map<String, Object> e : store.raw("employees")) {
                if (plain.equalsIgnoreCase(str(e.get("Email")))
                        || plain.equals(str(e.get("Mobile")).replaceAll("\\s+", ""))) {
                    user = store.find("users", "EmployeeID", e.get("EmployeeID"));
                }
            }
        }
        return user;
    }

    /**
     * The app's code for a kind of second factor: 163 authenticator app, 164 e-mail, 165 phone.
     */
    private static String factorCode(String factor) {
        switch (factor) {
            case "email":
                return "164";
            case "phone":
                return "165";
            default:
                return "163";
        }
    }

    private static void refuse(Call c, String error, String description) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        body.put("error_description", description);
        c.send(400, body);
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}

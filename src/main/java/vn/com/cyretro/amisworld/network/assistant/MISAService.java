package vn.com.cyretro.amisworld.network.assistant;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import vn.com.cyretro.amisworld.entity.ConfirmAgreementReq;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueCRM2ChartFilter;
import vn.com.cyretro.amisworld.entity.ForgotPasswordBodyEntity;
import vn.com.cyretro.amisworld.entity.LoginOpenApiBody;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardFilterBody;
import vn.com.cyretro.amisworld.entity.SendOrCheckOTPBodyEntity;
import vn.com.cyretro.amisworld.entity.UpgradeMISAIDBodyEntity;
import vn.com.cyretro.amisworld.network.upload.UploadClient;
import vn.com.cyretro.amisworld.network.upload.UploadService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

/**
 * Calls to the services LoadRequest does not reach: sign-in
 * (OAuth), two-factor codes, forgotten password, ID upgrade and agreements on the ID service,
 * stickers and the assistant on the app server, and the CRM open API (its sign-in, pool
 * opportunities and revenue). Each call runs on the io scheduler and answers on the main thread:
 * onResponse gets the parsed reply (for login the retrofit2.Response itself), onError the failure
 * (an HttpException for a non-2xx reply other than login's).
 */
public class MISAService {
    /**
     * Base URL of the ID service (two-factor, upgrade, agreements).
     */
    public static String ID_URL = "https://id.app.example/";
    /**
     * Base URL of the CRM open API; it is the company API host the uploads also use.
     */
    public static String OPEN_API_URL = UploadService.BASE_URL;

    /**
     * Receives the result of one call. onCallReload is kept for callers that reload after a new
     * sign-in; these calls never invoke it.
     */
    public abstract static class OnResponse {
        public abstract <T> void onResponse(T response);

        public abstract void onError(Throwable e);

        public abstract void onCallReload();
    }

    private static IMISAService getService(String baseUrl) {
        return UploadClient.getClient(baseUrl).create(IMISAService.class);
    }

    private static String getAuthorization() {
        return MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_AUTHORIZATION);
    }

    private static String getCompanyCode() {
        return MISACache.getInstance().getString(Config.KEY_COMPANYCODE);
    }

    /**
     * Subscribes to the call and hands its result to the listener on the main thread. An
     * exception thrown by the listener's onError is logged, not passed back into the call.
     */
    private static <T> void execute(Observable<T> observable, final OnResponse response) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            response.onError(e);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        response.onResponse(t);
                    }
                });
    }

    /**
     * Plain sign-in: the same as the full form without "remember this device" and without an
     * authenticator-app code.
     */
    public static void login(boolean isRelogin, String userAmis, String refreshToken, String companyCode,
                             String userName, String password, String authenCode, OnResponse response) {
        login(false, false, isRelogin, userAmis, refreshToken, companyCode, userName, password, authenCode, response);
    }

    /**
     * OAuth password sign-in at Config.BASE_URL + "oauth" for the company. Besides grant_type,
     * username and password the form carries the two-factor code (AuthenCode), whether the device
     * is remembered (IsRememberDevice), whether the code comes from an authenticator app
     * (IsAuthenticatorApp), whether this is a silent sign-in again with the cached account
     * (IsReLogin) and, when given, the AMIS user name and the ID-service refresh token. The
     * listener gets the retrofit2.Response whatever its status.
     */
    public static void login(boolean rememberDevice, boolean isAuthenticatorApp, boolean isRelogin,
                             String userAmis, String refreshToken, String companyCode, String userName,
                             String password, String authenCode, OnResponse response) {
        try {
            Map<String, String> fields = new HashMap<>();
            fields.put(Config.KEY_GRANT_TYPE, "password");
            putIfNotNull(fields, Config.KEY_USER, userName);
            putIfNotNull(fields, Config.KEY_PASSWORD, password);
            putIfNotNull(fields, "AuthenCode", authenCode);
            fields.put("IsRememberDevice", String.valueOf(rememberDevice));
            fields.put("IsAuthenticatorApp", String.valueOf(isAuthenticatorApp));
            fields.put("IsReLogin", String.valueOf(isRelogin));
            putIfNotNull(fields, "UserNameAMIS", userAmis);
            putIfNotNull(fields, "MISAIdRefreshToken", refreshToken);
            execute(getService(Config.BASE_URL).login(companyCode, Config.VERSION_NAME, fields), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private static void putIfNotNull(Map<String, String> fields, String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }

    /**
     * Asks the company's server how the account resets its password (on the ID service or in the
     * company workspace).
     */
    public static void forgotPassword(ForgotPasswordBodyEntity body, String companyCode, OnResponse response) {
        try {
            execute(getService(Config.BASE_URL).forgotPassword(companyCode, Config.VERSION_NAME, body), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The company's own sticker set.
     */
    public static void getListSticker(OnResponse response) {
        try {
            execute(getService(Config.BASE_URL).getListSticker(getCompanyCode(), Config.VERSION_NAME,
                    getAuthorization()), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The assistant's answer to what the user said, within the conversation sessionId.
     */
    public static void getAssistantAnswer(String sessionId, String text, OnResponse response) {
        try {
            execute(getService(Config.BASE_URL).getAssistantAnswer(getCompanyCode(), Config.VERSION_NAME,
                    getAuthorization(), sessionId, text), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The second-factor methods the account has (e-mail, phone, authenticator app).
     */
    public static void getTwoFactorType(String userName, OnResponse response) {
        try {
            execute(getService(ID_URL).getTwoFactorType(userName), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sends a sign-in code to the account's e-mail or phone.
     */
    public static void sendOTP(SendOrCheckOTPBodyEntity body, OnResponse response) {
        try {
            execute(getService(ID_URL).sendOTP(body), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Checks the code the user typed.
     */
    public static void checkOTP(SendOrCheckOTPBodyEntity body, OnResponse response) {
        try {
            execute(getService(ID_URL).checkOTP(body), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Step 1 of moving the signed-in account to an ID-service account: sends a code to the phone.
     */
    public static void getOTPCodeUpgrade(UpgradeMISAIDBodyEntity body, OnResponse response) {
        try {
            execute(getService(ID_URL).getOTPCodeUpgrade(getAuthorization(), body), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Step 2 of the upgrade: confirms it with the code received.
     */
    public static void verifyOTPCodeUpgrade(UpgradeMISAIDBodyEntity body, OnResponse response) {
        try {
            execute(getService(ID_URL).verifyOTPCodeUpgrade(getAuthorization(), body), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The privacy policy and terms the signed-in user still has to accept.
     */
    public static void checkShowAgreement(OnResponse response) {
        try {
            execute(getService(ID_URL).checkShowAgreement(getAuthorization(),
                    MISACache.getInstance().getString(Config.KEY_USER)), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Records that the user accepted the policy and terms.
     */
    public static void confirmShowAgreement(ConfirmAgreementReq body, OnResponse response) {
        try {
            execute(getService(ID_URL).confirmShowAgreement(getAuthorization(), body), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Signs the company in to the open API; the reply's Data is the token the other open-API
     * calls take.
     */
    public static void loginOpenApi(LoginOpenApiBody body, OnResponse response) {
        try {
            execute(getService(OPEN_API_URL).loginOpenApi(body), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private static String bearer(String token) {
        return "Bearer " + token;
    }

    public static void checkPermissionOpportunityPool(String token, String userID, OnResponse response) {
        try {
            execute(getService(OPEN_API_URL).checkPermissionOpportunityPool(bearer(token), userID), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void getPoolOpportunityOrganization(String token, String userID, OnResponse response) {
        try {
            execute(getService(OPEN_API_URL).getPoolOpportunityOrganization(bearer(token), userID), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void getPoolOpportunityDashboardData(String token, PoolOpportunityDashboardFilterBody body, OnResponse response) {
        try {
            execute(getService(OPEN_API_URL).getPoolOpportunityDashboardData(bearer(token), body), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Revenue by period for the dashboard card.
     */
    public static void getDashboardRevenueCRM2Time(String token, DashBoardRevenueCRM2ChartFilter filter, OnResponse response) {
        try {
            execute(getService(OPEN_API_URL).getDashboardRevenueCRM2Time(bearer(token), filter), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Revenue by organisation unit for the dashboard card.
     */
    public static void getDashboardRevenueCRM2Organization(String token, DashBoardRevenueCRM2ChartFilter filter, OnResponse response) {
        try {
            execute(getService(OPEN_API_URL).getDashboardRevenueCRM2Organization(bearer(token), filter), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Revenue by product for the dashboard card.
     */
    public static void getDashboardRevenueCRM2Product(String token, DashBoardRevenueCRM2ChartFilter filter, OnResponse response) {
        try {
            execute(getService(OPEN_API_URL).getDashboardRevenueCRM2Product(bearer(token), filter), response);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}

/*
 * Declares the Retrofit endpoints as rx Observables. UploadClient builds one implementation per
 * base URL, and MISAService subscribes to each call on the io scheduler. The app-server calls send
 * VersionName, and the ID-service and open-API calls send no CompanyCode or VersionName. Where an
 * Authorization header appears, its value comes from the caller as a complete string.
 */
package vn.com.cyretro.amisworld.network.assistant;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import vn.com.cyretro.amisworld.entity.AgreementResponse;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.BaseResult;
import vn.com.cyretro.amisworld.entity.CheckPermissionOpportunityPoolResultEntity;
import vn.com.cyretro.amisworld.entity.ConfirmAgreementReq;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueCRM2ChartFilter;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueCRM2Result;
import vn.com.cyretro.amisworld.entity.DataForgotPasswordEntity;
import vn.com.cyretro.amisworld.entity.ForgotPasswordBodyEntity;
import vn.com.cyretro.amisworld.entity.LoginEntity;
import vn.com.cyretro.amisworld.entity.LoginOpenApiBody;
import vn.com.cyretro.amisworld.entity.LoginOpenApiResultEntity;
import vn.com.cyretro.amisworld.entity.MISAIDOTPResult;
import vn.com.cyretro.amisworld.entity.OTPResultEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardFilterBody;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardResult;
import vn.com.cyretro.amisworld.entity.PoolOpportunityOrganizationResult;
import vn.com.cyretro.amisworld.entity.SendOrCheckOTPBodyEntity;
import vn.com.cyretro.amisworld.entity.StickerResult;
import vn.com.cyretro.amisworld.entity.UpgradeMISAIDBodyEntity;
import vn.com.cyretro.amisworld.entity.UpgradeResultEntity;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantAnswer;

/**
 * The calls MISAService makes, one per method. Paths are relative to the base URL MISAService
 * picks for each group: the app server (Config.BASE_URL), the ID service (MISAService.ID_URL) and
 * the open API (MISAService.OPEN_API_URL).
 */
public interface IMISAService {

    // region app server

    /**
     * OAuth password sign-in (form fields in MISAService.login). The raw Response is kept, so the
     * caller reads the error body of a refused sign-in.
     */
    @FormUrlEncoded
    @POST("oauth")
    Observable<Response<LoginEntity>> login(
            @Query("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @FieldMap Map<String, String> fields);

    /**
     * CompanyCode goes in a header here, while login puts it in the query string. There is no
     * Authorization parameter, so the call can be made before any sign-in.
     */
    @POST("api/Account/ForgotPassword")
    Observable<DataForgotPasswordEntity> forgotPassword(
            @Header("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @Body ForgotPasswordBodyEntity body);

    /**
     * MISAService passes the cached, decrypted authorization value as it is, with no "Bearer "
     * prefix added.
     */
    @GET("api/Sticker")
    Observable<StickerResult> getListSticker(
            @Header("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @Header("Authorization") String authorization);

    /**
     * sessionId and text are query parameters, so Retrofit URL-encodes the user's text into the
     * request URL. Retrofit leaves out a parameter whose value is null.
     */
    @GET("api/Assistant")
    Observable<AssistantAnswer> getAssistantAnswer(
            @Header("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @Header("Authorization") String authorization,
            @Query("sessionId") String sessionId,
            @Query("text") String text);
    // endregion

    // region ID service

    @GET("api/TwoFactor/Type")
    Observable<MISAIDOTPResult> getTwoFactorType(@Query("userName") String userName);

    /**
     * The emitted value is the parsed body. A non-2xx reply reaches the subscriber's onError as an
     * HttpException, not as a BaseEntity.
     */
    @POST("api/TwoFactor/SendOTP")
    Observable<BaseEntity> sendOTP(@Body SendOrCheckOTPBodyEntity body);

    /**
     * Takes the same body type as sendOTP, so one SendOrCheckOTPBodyEntity can serve both steps
     * once the typed code is set.
     */
    @POST("api/TwoFactor/CheckOTP")
    Observable<OTPResultEntity> checkOTP(@Body SendOrCheckOTPBodyEntity body);

    /**
     * Authorization here is the app-server value from the cache, not an open-API bearer token.
     * Step 2 at api/Upgrade/Verify takes the same body type.
     */
    @POST("api/Upgrade/SendOTP")
    Observable<UpgradeResultEntity> getOTPCodeUpgrade(
            @Header("Authorization") String authorization,
            @Body UpgradeMISAIDBodyEntity body);

    /**
     * Must follow getOTPCodeUpgrade, since it checks the code that step sent.
     */
    @POST("api/Upgrade/Verify")
    Observable<BaseEntity> verifyOTPCodeUpgrade(
            @Header("Authorization") String authorization,
            @Body UpgradeMISAIDBodyEntity body);

    /**
     * MISAService fills userName from the cached Config.KEY_USER value. The reply's payload is
     * wrapped in the generic BaseResult.
     */
    @GET("api/Agreement")
    Observable<BaseResult<AgreementResponse>> checkShowAgreement(
            @Header("Authorization") String authorization,
            @Query("userName") String userName);

    /**
     * Takes the same Authorization value as checkShowAgreement.
     */
    @POST("api/Agreement/Confirm")
    Observable<BaseEntity> confirmShowAgreement(
            @Header("Authorization") String authorization,
            @Body ConfirmAgreementReq body);
    // endregion

    // region open API

    @POST("api/Login")
    Observable<LoginOpenApiResultEntity> loginOpenApi(@Body LoginOpenApiBody body);

    /**
     * The open-API calls after loginOpenApi take "Bearer " plus the token from that sign-in's
     * reply, and MISAService.bearer builds that string.
     */
    @GET("api/Opportunity/Permission")
    Observable<CheckPermissionOpportunityPoolResultEntity> checkPermissionOpportunityPool(
            @Header("Authorization") String authorization,
            @Query("userID") String userID);

    /**
     * Takes the same bearer header and userID query as the permission check.
     */
    @GET("api/Opportunity/Organization")
    Observable<PoolOpportunityOrganizationResult> getPoolOpportunityOrganization(
            @Header("Authorization") String authorization,
            @Query("userID") String userID);

    /**
     * The dashboard filter goes as a JSON body, so this is a POST even though it only reads data.
     */
    @POST("api/Opportunity/Dashboard")
    Observable<PoolOpportunityDashboardResult> getPoolOpportunityDashboardData(
            @Header("Authorization") String authorization,
            @Body PoolOpportunityDashboardFilterBody body);

    /**
     * The three revenue endpoints share one filter type and one result type and differ only in
     * their path, so one filter object can be sent to each.
     */
    @POST("api/Revenue/Time")
    Observable<DashBoardRevenueCRM2Result> getDashboardRevenueCRM2Time(
            @Header("Authorization") String authorization,
            @Body DashBoardRevenueCRM2ChartFilter body);

    /**
     * Grouped by organisation unit.
     */
    @POST("api/Revenue/Organization")
    Observable<DashBoardRevenueCRM2Result> getDashboardRevenueCRM2Organization(
            @Header("Authorization") String authorization,
            @Body DashBoardRevenueCRM2ChartFilter body);

    /**
     * Grouped by product.
     */
    @POST("api/Revenue/Product")
    Observable<DashBoardRevenueCRM2Result> getDashboardRevenueCRM2Product(
            @Header("Authorization") String authorization,
            @Body DashBoardRevenueCRM2ChartFilter body);
    // endregion
}

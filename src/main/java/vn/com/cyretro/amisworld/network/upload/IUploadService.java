package vn.com.cyretro.amisworld.network.upload;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.DataUploadFileAvatarResult;
import vn.com.cyretro.amisworld.entity.UpdateImageAvatarBody;
import vn.com.cyretro.amisworld.entity.UploadFileResult;

/**
 * Định nghĩa các service của ung dung
 */
public interface IUploadService {
    /**
     * hủy đăng ký nhận thông báo
     *
     * @return observable -service
     */
    @POST("api/Device")
    Observable<BaseEntity> unregisterDevice(
            @Header("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @Header("Authorization") String authorization,
            @Query("deviceToken") String deviceToken,
            @Query("deviceType") String deviceType,
            @Query("appID") String appID,
            @Query("mode") String mode
    );

    /**
     * tải file lên service
     *
     * @return observable -service
     */
    @Multipart
    @POST("api/UploadFileTMS")
    Observable<UploadFileResult> uploadFile(
            @Header("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part file
    );

    /**
     * upload ảnh đại diện
     *
     * @param companyCode   mã công ty
     * @param versionName   phiên bản
     * @param Authorization mã xác thực
     * @param file          dữ liệu cập nhật ảnh đại diện
     * @return observable -service
     */
    @Multipart
    @POST("api/UploadAvatar")
    Observable<DataUploadFileAvatarResult> uploadFileAvatar(
            @Header("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @Header("Authorization") String Authorization,
            @Part MultipartBody.Part file);

    /**
     * cập nhật ảnh đại diện
     *
     * @return observable -service
     */
    @POST("api/UpdatePhotoESS")
    Observable<DataUploadFileAvatarResult> updateFileAvatar(
            @Header("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @Header("Authorization") String Authorization,
            @Body UpdateImageAvatarBody body);

    /**
     * tải ảnh của journal lên
     *
     * @param companyCode   mã công ty
     * @param versionName   phiên bản
     * @param Authorization đoan xác thực
     * @param file          dữ liệu ảnh upload lên
     * @param journalID     mã journal
     * @return observable -service
     */
    @Multipart
    @POST("api/UploadImageJournal")
    Observable<UploadFileResult> uploadFileJournal(
            @Header("CompanyCode") String companyCode,
            @Header("VersionName") String versionName,
            @Header("Authorization") String Authorization,
            @Part MultipartBody.Part file,
            @Query("journalID") int journalID
    );
}

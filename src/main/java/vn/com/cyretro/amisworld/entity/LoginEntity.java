package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Lớp này mô tả các thuộc tính cần thiết của các json đăng nhập
 */

public class LoginEntity {

    /**
     * MISAId refresh token
     */
    @SerializedName("MISAIdRefreshToken")
    public String MISAIdRefreshToken;

    // region member
    /**
     * access token: dùng chung header cho tất cả các api
     */
    @SerializedName("access_token")
    public String access_token;

    /**
     * tokenType: token type
     */
    @SerializedName("token_type")
    public String tokenType;

    /**
     * expires_in: thời gian hết hạn token
     */
    @SerializedName("expires_in")
    public int expiresIn;

    /**
     * thời gian đăng nhập
     */
    @SerializedName(".issued")
    public String issued;

    /**
     * tên người đăng nhập
     */
    @SerializedName("FullName")
    public String FullName;

    /**
     * vị trí công việc
     */
    @SerializedName("JobPositionName")
    public String JobPositionName;

    /**
     * phòng ban
     */
    @SerializedName("OrganizationUnitName")
    public String OrganizationUnitName;


    /**
     * đường dẫn điều khoản sử dụng
     */
    @SerializedName("TermOfAgreement")
    public String TermOfAgreement;


    /**
     * ID của account login
     */
    @SerializedName("UserID")
    public String UserID;


    /**
     * key applozic
     */
    @SerializedName("ApplozicKey")
    public String ApplozicKey;


    /**
     * applozic đã đăng kí chưa
     */
    @SerializedName("ApplozicRegistered")
    public String ApplozicRegistered;

    /**
     * Dotted keys such as ".issued" and ".expires" cannot be Java names, so the annotation
     * supplies them.
     */
    @SerializedName(".expires")
    public String expires;

    @SerializedName("UserNameAMIS")
    public String userNameAMIS;

    @SerializedName("LoginMISAID")
    public boolean LoginMISAID;


    @SerializedName("EmotionHost")
    public String EmotionHost;

    @SerializedName("UserPermission")
    public String UserPermission;


    /**
     * The four fields below have no annotation, so Gson maps them by exact field name. Renaming
     * one changes its key.
     */
    public boolean IsSupportMISAId;

    public String Email;

    public String Mobile;

    // Mail công việc
    public String OfficeEmail;

}

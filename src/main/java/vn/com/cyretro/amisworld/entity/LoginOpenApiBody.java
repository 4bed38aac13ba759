/*
 * Builds the request body for an open API login: client ID, domain, a login timestamp and an
 * HMAC-SHA256 signature over those three. The one-argument constructor fills the fields,
 * serializes a second three-field instance to JSON through ContextCommon, and signs that JSON with
 * the release secret. The three-argument constructor only sets fields and is the form that gets
 * signed.
 */
package vn.com.cyretro.amisworld.entity;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class LoginOpenApiBody {
    private static final String SECRET_RELEASE = "YOUR_OPEN_API_RELEASE_SECRET";
    private static final String SECRET_TEST = "YOUR_OPEN_API_TEST_SECRET";

    private String ClientId;

    private String Domain;

    private String LoginTime;

    private String Signature;


    public LoginOpenApiBody(String domain) {
        ClientId = "IMS";
        Domain = domain;
        // The timestamp is taken at construction, so each new body gets a fresh time and therefore
        // a different signature.
        LoginTime = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        // Biên dịch key bằng sha256
        Signature = encodeHMAC256(SECRET_RELEASE, ContextCommon.convertJsonToString(new LoginOpenApiBody(ClientId, Domain, LoginTime)));
    }

    /**
     * Hex-encodes bytes as two lowercase digits per byte. Masking with 0xff keeps negative bytes
     * positive, so byte -1 becomes "ff" rather than a sign-extended value.
     */
    private static String bin2hex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * hàm mã hóa hash256 key connect open api
     *
     * @param secret
     * @param message
     * @return
     */
    public String encodeHMAC256(String secret, String message) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] hash = sha256_HMAC.doFinal(message.getBytes(StandardCharsets.UTF_8));
            return bin2hex(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Reached only after one of the two caught exceptions, so callers then get a null
        // signature.
        return null;
    }

    public LoginOpenApiBody(String clientId, String domain, String loginTime) {
        ClientId = clientId;
        Domain = domain;
        LoginTime = loginTime;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getDomain() {
        return Domain;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public String getSignature() {
        return Signature;
    }

    /**
     * The setters change fields without recomputing Signature, so changing ClientId, Domain or
     * LoginTime afterwards leaves a signature built from the old values.
     */
    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }
}

/*
 * Groups an AcceptUri string with a Privacy object and a TermsOfService object, each reachable
 * through a getter and setter.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class AgreementResponse {

    @SerializedName("AcceptUri")
    private String AcceptUri;
    @SerializedName("Privacy")
    private Privacy privacy;
    @SerializedName("TermsOfService")
    private TermsOfService termsOfService;

    public String getAcceptUri() {
        return AcceptUri;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public TermsOfService getTermsOfService() {
        return termsOfService;
    }

    public void setAcceptUri(String acceptUri) {
        AcceptUri = acceptUri;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public void setTermsOfService(TermsOfService termsOfService) {
        this.termsOfService = termsOfService;
    }
}

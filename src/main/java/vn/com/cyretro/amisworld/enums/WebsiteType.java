/*
 * Integer codes selecting a website page: policy 1, terms of agreement 2.
 */
package vn.com.cyretro.amisworld.enums;

public class WebsiteType {
    public static final int POLICY = 1;
    public static final int TermOfAgreement = 2;
}

/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package vn.com.cyretro.amisworld.model;

public class ConfirmAgreementReq {
}

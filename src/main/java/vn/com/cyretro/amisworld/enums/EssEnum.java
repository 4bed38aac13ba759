/*
 * Four enum constants whose ordinals, 0 to 3, follow declaration order.
 */
package vn.com.cyretro.amisworld.enums;

public enum EssEnum {
    ESS_IdentifyNumber,
    ESS_IdentifyNumberIssuedDate,
    ESS_IdentifyNumberIssuedPlace,
    ESS_IdentifyNumbeExpireDate
}

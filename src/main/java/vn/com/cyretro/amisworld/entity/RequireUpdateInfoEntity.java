/*
 * Describes one configurable profile field (its key, display label, config ID, subsystem code and
 * required flag) and offers static lookups over a list of such fields. The string constants are
 * field keys. getKeyDisplay and the static isRequired each walk the list in order and stop at the
 * first entry whose FieldName equals the given key, ignoring case. Each returns a default, "" or
 * false, when nothing matches, or when the scan throws and handleException returns normally.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;
import java.util.Iterator;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class RequireUpdateInfoEntity {


	// fb
	public static final String Facebook = "FacebookID";
	public static final String SkypeID = "SkypeID";
	// nơi sinh
	public static final String NativeCountry = "NativeCountry";
	public static final String NativeProvince = "NativeProvince";
	public static final String NativeDistrict = "NativeDistrict";
	public static final String NativeWard = "NativeWard";
	public static final String NativeAddress = "NativeAddress";

	// địa chỉ tạm trú
	public static final String TemporaryCountry = "TemporaryCountry";
	public static final String TemporaryProvince = "TemporaryProvince";
	public static final String TemporaryDistrict = "TemporaryDistrict";
	public static final String TemporaryWard = "TemporaryWard";
	public static final String TemporaryAddress = "TemporaryAddress";

	// phone, Email
	public static final String Mobile = "Mobile";
	/**
	 * Lookups compare the value, not the constant name, so passing PersonalEmail searches for
	 * "Email"; Facebook and EmergencyRelationship likewise differ from their values.
	 */
	public static final String PersonalEmail = "Email";
	public static final String OfficeTel = "OfficeTel";
	public static final String OfficeEmail = "OfficeEmail";
	public static final String HomeTel = "HomeTel";
	public static final String OtherMobile = "OtherMobile";
	public static final String OtherEmail = "OtherEmail";

	// Contact
	public static final String EmergencyRelationship = "EmergencyRelationshipName";
	public static final String EmergencyContactName = "EmergencyContactName";
	public static final String EmergencyContactTel = "EmergencyContactTel";
	public static final String EmergencyContactMobile = "EmergencyContactMobile";
	public static final String EmergencyContactAddress = "EmergencyContactAddress";

	/**
	 * Returned by getKeyDisplay for the first entry whose FieldName matches.
	 */
	private String FieldNameDisplay;
	private String FieldName;// key bên post
	private String ConfigRequiredFieldID;
	private String SubSystemCode;
	private boolean IsRequired;

	/**
	 * hàm lấy key để hiển thị bên giao diện
	 * 
	 * @param FieldName
	 */
	public static String getKeyDisplay(String FieldName, ArrayList<RequireUpdateInfoEntity> ListRequireUpdate) {
		// The empty string is the result when the list has no match, is empty, or is null; a null
		// list makes the for-each throw NullPointerException, which the catch takes.
		String keyDisplay = "";
		try {
			for (RequireUpdateInfoEntity itemRequireUpdate : ListRequireUpdate) {
				// Case-insensitive, so "mobile" finds an entry named "Mobile". A null argument
				// never equals anything and yields the default. An entry with a null FieldName
				// throws here and ends the scan before later entries are read.
				if (itemRequireUpdate.getFieldName().equalsIgnoreCase(FieldName)) {
					keyDisplay = itemRequireUpdate.getFieldNameDisplay();
					// First match wins; later entries with the same key are never read.
					break;
				}
			}
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
		return keyDisplay;

	}

	public boolean isRequired() {
		return IsRequired;
	}

	// kiểm tra trường có bắt buộc nhập hay không
	public static boolean isRequired(String FieldName, ArrayList<RequireUpdateInfoEntity> ListRequireUpdate) {
		// False by default, so a key missing from the list counts as not required.
		boolean isRequired = false;
		try {
			for (RequireUpdateInfoEntity itemRequireUpdate : ListRequireUpdate) {
				if (itemRequireUpdate.getFieldName().equalsIgnoreCase(FieldName)) {
					isRequired = itemRequireUpdate.isRequired();
					break;
				}
			}
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}

		return isRequired;
	}

	public String getConfigRequiredFieldID() {
		return ConfigRequiredFieldID;
	}

	public String getFieldName() {
		return FieldName;
	}

	public String getFieldNameDisplay() {
		return FieldNameDisplay;
	}

	public String getSubSystemCode() {
		return SubSystemCode;
	}

	public void setConfigRequiredFieldID(String configRequiredFieldID) {
		ConfigRequiredFieldID = configRequiredFieldID;
	}

	public void setFieldName(String fieldName) {
		FieldName = fieldName;
	}

	public void setFieldNameDisplay(String fieldNameDisplay) {
		FieldNameDisplay = fieldNameDisplay;
	}

	public void setRequired(boolean isRequired) {
		IsRequired = isRequired;
	}

	public void setSubSystemCode(String subSystemCode) {
		SubSystemCode = subSystemCode;
	}

}

/*
 * Employee record as received from the server, with the flat profile fields, two follower lists
 * and client-side focus and choose flags. getUrlAvatar builds an avatar address from the base URL,
 * the employee id and the company code held in MISACache. getUserId derives a per-company user id
 * and also stores the full name in that same cache. EmployeeJsonEntity wraps a list of the
 * database-package EmployeeEntityBase for JSON responses.
 */
package vn.com.cyretro.amisworld.entity;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;

public class EmployeeEntity implements Serializable {
	/**
	 * Both follower lists are reached only through the getters and setters below; nothing here
	 * creates them, so they stay null until set.
	 */
	private ArrayList<EmployeeFollower> ListAllowedPersons;
	private ArrayList<EmployeeFollower> ListPersonsAllowedMe;
	private boolean IsAllowed;
	public String Address;

	public String BirthDate;
	public int DayOfBirth;
	public String Email;
	public String EmployeeCode;
	public String EmployeeID;
	public String FirstName;
	public String FullName;
	public String FullNameNoUnicode;
	public String Gender;
	public String JobPositionName;
	public String LastName;
	public String LastNameNoUnicode;
	public String MISACode;
	public int MISAEntityState;
	public String MiddleName;
	public String Mobile;
	public String MobileNoSpace;
	public int MonthOfBirth;
	public String OfficeEmail;
	public String OfficeEmailNoSpecial;
	public String OfficeTel;
	public String OrganizationUnitName;
	public ArrayList<PhoneContactEntity> listPhoneContact;

	public String contactID;
	public String DateDisplay;
	private boolean isFocus;
	/**
	 * Public selection flag that starts false; unlike isFocus it has no accessors.
	 */
	public boolean isChoose = false;

	public String getUrlAvatar(Context context) {
		// Image handler URL for the avatar
		return context.getString(R.string.string_image_handler, Config.BASE_URL, this.EmployeeID, MISACache.getInstance().getString("CompanyCode"), String.valueOf(100), String.valueOf(100),
				DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
	}

	public String getUserId() {
		// The id is the cached company code followed directly by EmployeeID, so code "C1" and id
		// "42" give "C142". Each call also writes FullName into MISACache under that id, so a
		// later lookup by user id finds the name.
		String userId = MISACache.getInstance().getString("CompanyCode") + this.EmployeeID;
		MISACache.getInstance().putString(userId, this.FullName);
		return userId;
	}

	public ArrayList<EmployeeFollower> getListAllowedPersons() {
		return ListAllowedPersons;
	}

	public ArrayList<EmployeeFollower> getListPersonsAllowedMe() {
		return ListPersonsAllowedMe;
	}

	public boolean isAllowed() {
		return IsAllowed;
	}

	public boolean isFocus() {
		return isFocus;
	}

	public void setAllowed(boolean allowed) {
		IsAllowed = allowed;
	}

	public void setFocus(boolean isFocus) {
		this.isFocus = isFocus;
	}

	public void setListAllowedPersons(
			ArrayList<EmployeeFollower> listAllowedPersons) {
		ListAllowedPersons = listAllowedPersons;
	}

	public void setListPersonsAllowedMe(
			ArrayList<EmployeeFollower> listPersonsAllowedMe) {
		ListPersonsAllowedMe = listPersonsAllowedMe;
	}

	public class EmployeeJsonEntity extends BaseEntity {
		/**
		 * The elements are the database.entities EmployeeEntityBase type, not the class of the
		 * same name in this package.
		 */
		public List<vn.com.cyretro.amisworld.database.entities.EmployeeEntityBase> Data;
	}
}

/*
 * Looks up employees and ranks search results. getEmployeeInfo fetches one employee by ID through
 * a stored procedure. searchEmployee tests each employee against a fixed sequence of fields, files
 * it under the first field that matches and joins those groups in a set order.
 * searchEmployeeWithCategory first picks out name matches and runs searchEmployee on the rest. It
 * returns both groups, each led by a placeholder entry whose LastName holds a section title.
 */
package vn.com.cyretro.amisworld.viewcontroller.common;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.Util_String;

/**
 * Common xử lý toàn nhân viên
 */
public class EmployeeCommon {

    /**
     * Lấy thông tin nhân viên theo Employee ID
     *
     * @param employeeID
     * @return
     */
    public static EmployeeEntity getEmployeeInfo(String employeeID) {
        try {
            // The ID is wrapped in a one-item list for ContextCommon.getEmployee; the first row is
            // returned, or null when no row comes back or the lookup throws.
            List<String> listEmployeeID = new ArrayList<>();
            listEmployeeID.add(employeeID);
            List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(listEmployeeID, "dbo.Proc_GetEmployeeByID");
            if (employeeEntities != null && !employeeEntities.isEmpty()) {
                return employeeEntities.get(0);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return null;
    }

    /**
     * Search employees
     * 1. Tìm trùng với mã nhân viên
     * 2. Tìm trùng với tên nhân viên
     * <p>
     * Khi tìm kiếm bỏ dấu cách
     *
     * @param listEmployee  ds nhân viên đang có
     * @param searchKeyword từ cần tìm kiếm
     * @return ds đc tìm kiếm
     */
    public static List<EmployeeEntity> searchEmployee(List<EmployeeEntity> listEmployee, String searchKeyword) {
        try {
            List<EmployeeEntity> listEmployeeDisplay = new ArrayList<>();
            // Two normalized forms of the keyword: the code form drops all whitespace and the name
            // form keeps spaces, and both are upper-cased with accents stripped. Example: van an
            // gives VANAN and VAN AN.
            String searchEmployeeCode = ContextCommon.stripAcents(searchKeyword.replaceAll("\\s+", "").toUpperCase());
            String searchEmployeeName = ContextCommon.stripAcents(searchKeyword.toUpperCase());
            // Words for the all-words check, split on single spaces.
            List<String> ListSearch = Arrays.asList(searchEmployeeName.split(" "));
            List<EmployeeEntity> employeeListByCode = new ArrayList<>();
            List<EmployeeEntity> employeeListByPhone = new ArrayList<>();
            List<EmployeeEntity> employeeListByEmail = new ArrayList<>();
            List<EmployeeEntity> employeeListByNoUnicode = new ArrayList<>();
            List<EmployeeEntity> employeeListByContain = new ArrayList<>();
            List<EmployeeEntity> employeeListByUnit = new ArrayList<>();
            List<EmployeeEntity> employeeListByAddress = new ArrayList<>();
            try {
                // Checks run in this order and an employee goes only into the bucket of its first
                // match: code, mobile, email, accent-free full name, all name words, organization
                // unit, address. The buckets are filled as a side effect, and the returned boolean
                // only ends the checks.
                Predicate<EmployeeEntity> searchByCode = new Predicate<EmployeeEntity>() {
                    @Override
                    public boolean evaluate(EmployeeEntity employeeEntity) {

                        if (!Util_String.isNullOrEmpty(employeeEntity.EmployeeCode) && employeeEntity.EmployeeCode.toUpperCase().contains(searchEmployeeCode)) {
                            employeeListByCode.add(employeeEntity);
                            return true;
                        }
                        if (!Util_String.isNullOrEmpty(employeeEntity.Mobile) && employeeEntity.Mobile.contains(searchEmployeeCode)) {
                            employeeListByPhone.add(employeeEntity);
                            return true;
                        }

                        String officialEmail = employeeEntity.OfficeEmail != null ? employeeEntity.OfficeEmail.toUpperCase() : "";
                        if (!Util_String.isNullOrEmpty(officialEmail)) {
                            String searchContentEmailUnicode = officialEmail;
                            // Without an @ in the keyword, only the part of the office email
                            // before the @ is searched, so the domain text never matches.
                            if (!searchEmployeeCode.contains("@")) {
                                searchContentEmailUnicode = officialEmail.split("@")[0];
                            }
                            if (searchContentEmailUnicode.contains(searchEmployeeCode)) {
                                employeeListByEmail.add(employeeEntity);
                                return true;
                            }
                        }
                        if (StringUtils.containsIgnoreCase(employeeEntity.EmployeeCode, searchEmployeeCode)) {
                            return true;
                        }
                        if (StringUtils.containsIgnoreCase(employeeEntity.FullNameNoUnicode, searchEmployeeName)) {
                            employeeListByNoUnicode.add(employeeEntity);
                            return true;
                        }
                        try {

                            // Matches when every keyword word appears among the name's words in
                            // any order. Example: keyword an nguyen gives [AN, NGUYEN], and NGUYEN
                            // VAN AN splits to [NGUYEN, VAN, AN], so it matches here though the
                            // phrase check above failed. A failure here, such as a missing name,
                            // is handled and the checks go on.
                            List<String> listFull = Arrays.asList(employeeEntity.FullNameNoUnicode.toUpperCase().split(" "));
                            Log.e("listFull:", listFull.toString());
                            Log.e("listSearch:", ListSearch.toString());
                            if (listFull.containsAll(ListSearch)) {
                                employeeListByContain.add(employeeEntity);
                                return true;
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        // The unit check uses the raw keyword, while the address check below uses
                        // the whitespace-free code form.
                        if (StringUtils.containsIgnoreCase(employeeEntity.OrganizationUnitName, searchKeyword)) {
                            employeeListByUnit.add(employeeEntity);
                            return true;
                        }
                        if (StringUtils.containsIgnoreCase(employeeEntity.Address, searchEmployeeCode)) {
                            employeeListByAddress.add(employeeEntity);
                            return true;
                        }
                        return false;
                    }
                };
                // Runs the predicate on every employee; only the filled buckets are used, not the
                // returned collection.
                CollectionUtils.select(listEmployee, searchByCode);
                // Sắp Xếp
                listEmployeeDisplay.addAll(employeeListByCode);
                listEmployeeDisplay.addAll(employeeListByEmail);
                listEmployeeDisplay.addAll(employeeListByNoUnicode);
                listEmployeeDisplay.addAll(employeeListByContain);
                listEmployeeDisplay.addAll(employeeListByUnit);
                listEmployeeDisplay.addAll(employeeListByAddress);
                listEmployeeDisplay.addAll(employeeListByPhone);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // If the inner block throws, whatever was appended so far is returned; the outer catch
            // returns a new empty list.
            return listEmployeeDisplay;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return new ArrayList<>();
    }


    public static List<EmployeeEntity> searchEmployeeWithCategory(Context context, List<EmployeeEntity> listEmployee, String searchKeyword) {
        try {
            // The full list is copied so name matches can be removed from the copy, which leaves
            // only the rest for searchEmployee.
            List<EmployeeEntity> employeeListByFullText = new ArrayList<>();
            employeeListByFullText.addAll(listEmployee);
            List<EmployeeEntity> employeeListByLastName = new ArrayList<>();
            List<EmployeeEntity> employeeListByNoUnicode = new ArrayList<>();
            List<EmployeeEntity> employeeListByOther = new ArrayList<>();
            List<EmployeeEntity> listEmployeeDisplay = new ArrayList<>();

            String searchEmployee = ContextCommon.stripAcents(searchKeyword.toUpperCase());
            Predicate<EmployeeEntity> searchByCode = new Predicate<EmployeeEntity>() {
                @Override
                public boolean evaluate(EmployeeEntity employeeEntity) {
                    // An accent-free last name starting with the keyword ranks first, then an
                    // accent-free full name containing it; each match is taken out of the copy.
                    if (!Util_String.isNullOrEmpty(employeeEntity.LastName) && StringUtils.startsWithIgnoreCase(employeeEntity.LastNameNoUnicode, searchEmployee)) {
                        employeeListByLastName.add(employeeEntity);
                        employeeListByFullText.remove(employeeEntity);
                        return true;
                    }
                    if (!Util_String.isNullOrEmpty(employeeEntity.FullName) && StringUtils.containsIgnoreCase(employeeEntity.FullNameNoUnicode, searchEmployee)) {
                        employeeListByNoUnicode.add(employeeEntity);
                        employeeListByFullText.remove(employeeEntity);
                        return true;
                    }
                    return false;
                }
            };
            CollectionUtils.select(listEmployee, searchByCode);
            // Only employees without a name match reach the broader search, so no one appears in
            // both groups.
            employeeListByOther = EmployeeCommon.searchEmployee(employeeListByFullText, searchKeyword);
            //add category
            if (!employeeListByLastName.isEmpty() || !employeeListByNoUnicode.isEmpty()) {
                // A blank EmployeeEntity whose LastName is the section title starts the
                // top-matches group, added only when that group has entries.
                EmployeeEntity employeeEntity = new EmployeeEntity();
                employeeEntity.LastName = context.getString(R.string.top_matching_name);
                listEmployeeDisplay.add(employeeEntity);
                listEmployeeDisplay.addAll(employeeListByLastName);
                listEmployeeDisplay.addAll(employeeListByNoUnicode);
            }

            if (employeeListByOther != null && !employeeListByOther.isEmpty()) {
                EmployeeEntity employeeEntity = new EmployeeEntity();
                employeeEntity.LastName = context.getString(R.string.other_result);
                listEmployeeDisplay.add(employeeEntity);
                listEmployeeDisplay.addAll(employeeListByOther);
            }
            // Layout: title, last-name matches, full-name matches, title, other results; an empty
            // group is left out along with its title, and any failure yields an empty list.
            return listEmployeeDisplay;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return new ArrayList<>();
    }
}

/*
 * Builds the string-to-string parameter maps that the app's API calls send, with one static
 * factory for each request shape. Each factory creates a fresh HashMap and puts the request's
 * keys, turning booleans and ints into text with String.valueOf. Most factories then return the
 * map through the one-argument baseRequest, which hands back the same instance unchanged; the
 * two-argument form adds an Authorization entry to the caller's map. A few factories
 * percent-encode date or file-name values with Uri.encode, and the accounting factories add an
 * isManagementPosted flag read from MISACache when they are called. The class has no fields, so
 * the factories need no call order, and each returned map belongs to its caller.
 */
package vn.com.cyretro.amisworld.network;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

/**
 * class ghép tham số gọi api
 */
public class SystaxBusiness {

    /**
     * Returns the very map it receives, with no copy and no extra keys, so a null argument comes
     * back as null and later edits by the caller show in the result. The factories below end with
     * this call, which keeps one place to hook shared request entries.
     */
    public static Map<String, String> baseRequest(Map<String, String> parms) {
        return parms;
    }

    /**
     * Mutates the caller's map by writing the token under "Authorization", then returns that same
     * instance. A null map throws NullPointerException at put. An Authorization entry already
     * present is overwritten, because HashMap keys are unique. A null token is stored as a null
     * value, which HashMap allows.
     */
    public static Map<String, String> baseRequest(Map<String, String> parms, String authorization) {
        parms.put("Authorization", authorization);
        return parms;
    }

    /**
     * The search text goes under the capitalised key "Content", the key that
     * getApproveContentParams, mapDecline and getBoddyWarpper also use. Map keys are
     * case-sensitive, so "Content" and "content" would be separate entries.
     */
    public static Map<String, String> mapKeyWordSearchJournal(String keyWord) {
        Map<String, String> parms = new HashMap<>();
        parms.put("Content", keyWord);
        return baseRequest(parms);
    }

    /**
     * The flag is passed through as text without any check; mapApproved builds an identical
     * one-key map.
     */
    public static Map<String, String> getApproved(String approved) {
        Map<String, String> parms = new HashMap<>();
        parms.put("approved", approved);
        return baseRequest(parms);
    }

    /**
     * Gives the same two keys as loadNewComment. A null commentID is kept as a key with a null
     * value rather than dropped, since HashMap stores nulls.
     */
    public static Map<String, String> loadComments(String newsID, String commentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("newsID", newsID);
        parms.put("commentID", commentID);
        return baseRequest(parms);
    }

    /**
     * Same newsID spelling as loadNewLike, postCommentNew and postNewsLike, so these maps share
     * one key for the news identifier.
     */
    public static Map<String, String> loadNew(String newsID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("newsID", newsID);
        return baseRequest(parms);
    }

    public static Map<String, String> loadNewComment(String newsID, String commentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("newsID", newsID);
        parms.put("commentID", commentID);
        return baseRequest(parms);
    }

    public static Map<String, String> loadPhoto(String photoID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("photoID", photoID);
        return baseRequest(parms);
    }

    /**
     * Photo counterpart of loadNewComment: the id key becomes photoID and commentID stays the
     * same.
     */
    public static Map<String, String> loadPhotoComment(String photoID, String commentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("photoID", photoID);
        parms.put("commentID", commentID);
        return baseRequest(parms);
    }

    public static Map<String, String> loadVideo(String videoID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("videoID", videoID);
        return baseRequest(parms);
    }

    /**
     * Video counterpart of loadPhotoComment, with the id under videoID.
     */
    public static Map<String, String> loadVideoComment(String videoID, String commentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("videoID", videoID);
        parms.put("commentID", commentID);
        return baseRequest(parms);
    }

    /**
     * The keys match the form fields of an OAuth 2.0 password-grant token request, hence the
     * snake_case grant_type among camelCase keys elsewhere. The grant type comes from the caller
     * rather than being fixed here.
     */
    public static Map<String, String> mapLoginParam(String grantType, String username, String password) {
        Map<String, String> parms = new HashMap<>();
        parms.put("grant_type", grantType);
        parms.put("username", username);
        parms.put("password", password);
        return baseRequest(parms);
    }

    /**
     * The argument goes under the short key "EmpID", whereas getDetailEmployee, mapDataEmployee
     * and others use "employeeID".
     */
    public static Map<String, String> mapEmployeeID(String iEmployeeID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("EmpID", iEmployeeID);
        return baseRequest(parms);
    }

    /**
     * All five values arrive as strings, so the caller has already formatted the year, month and
     * flag texts. Keys are PascalCase, unlike the camelCase of getNumberPaid's "year".
     */
    public static Map<String, String> mapSalarySheetParam(String dataType, String isGetCurrentSalarySheet, String salarySheetYear, String salarySheetMonth, String payInPeriod) {
        Map<String, String> parms = new HashMap<>();
        parms.put("DataType", dataType);
        parms.put("IsGetCurrentSalarySheet", isGetCurrentSalarySheet);
        parms.put("SalarySheetYear", salarySheetYear);
        parms.put("SalarySheetMonth", salarySheetMonth);
        parms.put("PayInPeriod", payInPeriod);
        return baseRequest(parms);
    }

    /**
     * Month and year stay as the caller's strings with no range check. HashMap keeps no insertion
     * order, so the order of these puts does not matter.
     */
    public static Map<String, String> mapSalaryDetailWorkingHourParam(String month, String year) {
        Map<String, String> parms = new HashMap<>();
        parms.put("month", month);
        parms.put("year", year);
        return baseRequest(parms);
    }

    /**
     * The salarySheetYear argument is sent under the plain key "year".
     */
    public static Map<String, String> getNumberPaid(String employeeID, String salarySheetYear) {
        Map<String, String> parms = new HashMap<>();
        parms.put("employeeID", employeeID);
        parms.put("year", salarySheetYear);
        return baseRequest(parms);
    }

    /**
     * Shares employeeID and year with getNumberPaid and adds the approval flag under "approved".
     */
    public static Map<String, String> getAttendance(String employeeID, String approved, String salarySheetYear) {
        Map<String, String> parms = new HashMap<>();
        parms.put("employeeID", employeeID);
        parms.put("approved", approved);
        parms.put("year", salarySheetYear);
        return baseRequest(parms);
    }

    /**
     * Uses the key "approvedStatus", where getAttendance uses "approved".
     */
    public static Map<String, String> getAttendanceHistory(String employeeID, String approvedStatus, String year) {
        Map<String, String> parms = new HashMap<>();
        parms.put("employeeID", employeeID);
        parms.put("approvedStatus", approvedStatus);
        parms.put("year", year);
        return baseRequest(parms);
    }

    /**
     * IsApproved is PascalCase while lstAttendanceID is camelCase. getApprovedOverTimeParam builds
     * the same two keys but fixes IsApproved to "true".
     */
    public static Map<String, String> getApproveParams(String lstAttendanceID, String isApproved) {
        Map<String, String> parms = new HashMap<>();
        parms.put("IsApproved", isApproved);
        parms.put("lstAttendanceID", lstAttendanceID);
        return baseRequest(parms);
    }

    public static Map<String, String> getApproveContentParams(String content) {
        Map<String, String> parms = new HashMap<>();
        parms.put("Content", content);
        return baseRequest(parms);
    }

    /**
     * @param lastSync
     * @return params for function
     * @desc api lay danh sach danh muc emotion
     */
    public static Map<String, String> getEmotionCategory(String lastSync) {
        // lastSync is stored unchanged; getEmployee writes the same key from its own argument.
        Map<String, String> parms = new HashMap<>();
        parms.put("lastSync", lastSync);
        return baseRequest(parms);
    }

    /**
     * Two keys, userID and tagName; getUpdateUserTagParam pairs tagName with tagID instead of
     * userID.
     */
    public static Map<String, String> getInsertUserTagParam(String userID, String tagName) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("tagName", tagName);
        return baseRequest(parms);
    }

    /**
     * getUserTagParam, geCurrentJobFilterParam, getJobFilterParam, getInsertJobFilterParam and
     * getUpdateTaskParam all build the same one-key userID map.
     */
    public static Map<String, String> getUserTagParam(String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    public static Map<String, String> geCurrentJobFilterParam(String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    /**
     * Returns a new, empty, mutable map, so a caller may add entries without affecting any other
     * request.
     */
    public static Map<String, String> getAllOrganization() {
        Map<String, String> parms = new HashMap<>();
        return baseRequest(parms);
    }

    public static Map<String, String> getDeleteCommentParam(String commentId) {
        Map<String, String> parms = new HashMap<>();
        parms.put("commentId", commentId);
        return baseRequest(parms);
    }

    public static Map<String, String> getJobFilterParam(String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    public static Map<String, String> getInsertJobFilterParam(String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    /**
     * The filter name travels under the key "sFilterName" and is not encoded.
     */
    public static Map<String, String> getInsertJobFilterBody(String sFilterName) {
        Map<String, String> parms = new HashMap<>();
        parms.put("sFilterName", sFilterName);
        return baseRequest(parms);
    }

    /**
     * The boolean becomes "true" or "false" under "type", pageIndex goes in as given, and the page
     * size is fixed at "20". For example, ("abc", true, 2) yields textSearch=abc, type=true,
     * index=2, pageSize=20.
     */
    public static Map<String, String> getSearchDocumentParam(String text, boolean isSearchByName, int pageIndex) {
        Map<String, String> parms = new HashMap<>();
        parms.put("textSearch", text);
        parms.put("type", String.valueOf(isSearchByName));
        parms.put("index", String.valueOf(pageIndex));
        parms.put("pageSize", "20");
        return baseRequest(parms);
    }

    /**
     * Three strings under userID, taskID and lstTagID; any joining of several tag ids into one
     * string is left to the caller.
     */
    public static Map<String, String> getInsertTaskTagParam(String userID, String taskID, String lstTagID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("taskID", taskID);
        parms.put("lstTagID", lstTagID);
        return baseRequest(parms);
    }

    /**
     * Page size is fixed at "5", smaller than the "20" used by getListJobParam. numberPage is
     * passed as the caller's string.
     */
    public static Map<String, String> getTaskCommentParam(String taskID, String numberPage) {
        Map<String, String> parms = new HashMap<>();
        parms.put("taskID", taskID);
        parms.put("numberPage", numberPage);
        parms.put("pageSize", "5");
        return baseRequest(parms);
    }

    /**
     * Gives the same map as getStartTaskParam and getRemindTaskParam; the endpoint the caller uses
     * is what tells them apart.
     */
    public static Map<String, String> getTaskInfoParam(String userID, String taskID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("taskID", taskID);
        return baseRequest(parms);
    }

    public static Map<String, String> getStartTaskParam(String userID, String taskID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("taskID", taskID);
        return baseRequest(parms);
    }

    /**
     * Java chooses between the getCompletedTaskParam overloads by argument count. This six-string
     * form sends the estimate, the two evaluations and a note, while the four-string form sends
     * actual work and its unit.
     */
    public static Map<String, String> getCompletedTaskParam(String userID, String taskID, String estimateWork, String evaluateProgress, String evaluateQuality, String note) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("taskID", taskID);
        parms.put("estimateWork", estimateWork);
        parms.put("evaluateProgress", evaluateProgress);
        parms.put("evaluateQuality", evaluateQuality);
        parms.put("note", note);
        return baseRequest(parms);
    }

    /**
     * The unit parameter is stored under the key "workUnit".
     */
    public static Map<String, String> getCompletedTaskParam(String userID, String taskID, String actualWork, String unit) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("taskID", taskID);
        parms.put("actualWork", actualWork);
        parms.put("workUnit", unit);
        return baseRequest(parms);
    }

    /**
     * The note is passed raw; no encoding is applied to free text here.
     */
    public static Map<String, String> getCanceledTaskParam(String userID, String taskID, String note) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("taskID", taskID);
        parms.put("note", note);
        return baseRequest(parms);
    }

    /**
     * The comment text goes under "comment", distinct from the "Content" key used for other text
     * bodies.
     */
    public static Map<String, String> getInsertCommentParam(String userID, String taskID, String comment) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("taskID", taskID);
        parms.put("comment", comment);
        return baseRequest(parms);
    }

    public static Map<String, String> getUpdateTaskParam(String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    /**
     * The taskId parameter is written as "taskID", matching the key spelling of the other task
     * factories.
     */
    public static Map<String, String> getDeleteTaskParam(String taskId) {
        Map<String, String> parms = new HashMap<>();
        parms.put("taskID", taskId);
        return baseRequest(parms);
    }

    /**
     * pageSize is String.valueOf(20), i.e. "20". This three-argument overload always creates the
     * textSearch key, even when its value is null. The two-argument overload below leaves the key
     * out entirely.
     */
    public static Map<String, String> getListJobParam(String userID, String numberPage, String textSearch) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("numberPage", numberPage);
        parms.put("pageSize", String.valueOf(20));
        parms.put("textSearch", textSearch);
        return baseRequest(parms);
    }

    /**
     * Same as the overload above without any textSearch key, for unfiltered paging.
     */
    public static Map<String, String> getListJobParam(String userID, String numberPage) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("numberPage", numberPage);
        parms.put("pageSize", String.valueOf(20));
        return baseRequest(parms);
    }

    public static Map<String, String> getRemindTaskParam(String userID, String taskID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("taskID", taskID);
        return baseRequest(parms);
    }

    /**
     * One key, remindContent, holding the caller's text as is.
     */
    public static Map<String, String> getUpdateRemindContentParam(String remindContent) {
        Map<String, String> parms = new HashMap<>();
        parms.put("remindContent", remindContent);
        return  baseRequest(parms);
    }

    /**
     * The argument is stored under "emailSettingUncheck".
     */
    public static Map<String, String> getUpdateEmailSettingUncheckParam(String uncheck) {
        Map<String, String> parms = new HashMap<>();
        parms.put("emailSettingUncheck", uncheck);
        return  baseRequest(parms);
    }

    /**
     * The tag is identified by tagID here rather than by userID as in getInsertUserTagParam.
     */
    public static Map<String, String> getUpdateUserTagParam(String tagID, String tagName) {
        Map<String, String> parms = new HashMap<>();
        parms.put("tagID", tagID);
        parms.put("tagName", tagName);
        return  baseRequest(parms);
    }

    public static Map<String, String> getDeleteUserTagParam(String tagID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("tagID", tagID);
        return  baseRequest(parms);
    }

    /**
     * fromDate and toDate are percent-encoded with Uri.encode before being stored, so "a b/c"
     * becomes "a%20b%2Fc", while userID is stored raw.
     */
    public static Map<String, String> getCalendarParam(String fromDate, String toDate, String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("fromDate", Uri.encode(fromDate));
        parms.put("toDate", Uri.encode(toDate));
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    /**
     * The sFilterID parameter goes under the key "iFilterID", the same key getDeleteJobFilterParam
     * uses.
     */
    public static Map<String, String> getUpdateCurrentJobFilterParam(String sFilterID, String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("iFilterID", sFilterID);
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    /**
     * Pairs taskID with userID; getDeleteCalendarParam instead sends a single calendarID.
     */
    public static Map<String, String> getDeleteCalendarFromTaskParam(String taskID, String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("taskID", taskID);
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    public static Map<String, String> getDeleteCalendarParam(String calendarID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("calendarID", calendarID);
        return baseRequest(parms);
    }

    /**
     * One key, employeeID, matching the spelling in getNumberPaid and mapDataEmployee.
     */
    public static Map<String, String> getDetailEmployee(String employeeID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("employeeID", employeeID);
        return baseRequest(parms);
    }

    /**
     * isFollowed becomes the text "true" or "false" through String.valueOf(boolean).
     */
    public static Map<String, String> getUpdateAllowedPersonsParam(String personBeAllowed, boolean isFollowed) {
        Map<String, String> parms = new HashMap<>();
        parms.put("personBeAllowed", personBeAllowed);
        parms.put("isFollowed", String.valueOf(isFollowed));
        return baseRequest(parms);
    }

    public static Map<String, String> getAuthorizedUserParam(String authorizedUserID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("authorizedUserID", authorizedUserID);
        return baseRequest(parms);
    }

    /**
     * @param orgID    id phòng ban
     * @return List Param
     */
    public static Map<String, String> getListDataForChart(int reportBy, String toDate, String orgID) {
        // reportBy is turned into decimal text, for example 2 gives "2". This overload sends a
        // toDate string and the next sends an int year; Java picks between them by the type of the
        // second argument.
        Map<String, String> parms = new HashMap<>();
        parms.put("reportBy", String.valueOf(reportBy));
        parms.put("toDate", toDate);
        parms.put("orgID", orgID);
        return baseRequest(parms);
    }

    /**
     * Both reportBy and year are converted with String.valueOf(int), so a year of 0 is still sent
     * as "0".
     */
    public static Map<String, String> getListDataForChart(int reportBy, int year, String orgID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("reportBy", String.valueOf(reportBy));
        parms.put("year", String.valueOf(year));
        parms.put("orgID", orgID);
        return baseRequest(parms);
    }

    /**
     * Dates are stored raw here, unlike getCalendarParam, which encodes them.
     */
    public static Map<String, String> getListDataForEmployeeStatistical(String fromDate, String toDate, String orgID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("fromDate", fromDate);
        parms.put("toDate", toDate);
        parms.put("orgID", orgID);
        return baseRequest(parms);
    }

    /**
     * One key, parentID, for a single level of the organisation tree.
     */
    public static Map<String, String> getOrganization(String parentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("parentID", parentID);
        return baseRequest(parms);
    }

    /**
     * Two caller-supplied strings, employeeID and dataType, passed unchanged.
     */
    public static Map<String, String> mapDataEmployee(String employeeID, String dataType) {
        Map<String, String> parms = new HashMap<>();
        parms.put("employeeID", employeeID);
        parms.put("dataType", dataType);
        return baseRequest(parms);
    }

    public static Map<String, String> mapDecline(String content) {
        Map<String, String> parms = new HashMap<>();
        parms.put("Content", content);
        return baseRequest(parms);
    }

    /**
     * Builds the same map as getApproved.
     */
    public static Map<String, String> mapApproved(String approved) {
        Map<String, String> parms = new HashMap<>();
        parms.put("approved", approved);
        return baseRequest(parms);
    }

    public static Map<String, String> pickListType(String pickListType) {
        Map<String, String> parms = new HashMap<>();
        parms.put("pickListType", pickListType);
        return baseRequest(parms);
    }

    /**
     * The yearFilter argument is sent under the key "year".
     */
    public static Map<String, String> mapMissionURLHistory(String approvedStatus, String yearFilter) {
        Map<String, String> parms = new HashMap<>();
        parms.put("approvedStatus", approvedStatus);
        parms.put("year", yearFilter);
        return baseRequest(parms);
    }

    public static Map<String, String> mapMissionAllowanceID(String missionAllowanceID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("missionAllowanceID", missionAllowanceID);
        return baseRequest(parms);
    }

    /**
     * missionIDS goes under lstMissionID and decisionCode under isApproved, with a lower-case i,
     * unlike the IsApproved of getApproveParams.
     */
    public static Map<String, String> mapApproveParam(String missionIDS, String decisionCode) {
        Map<String, String> parms = new HashMap<>();
        parms.put("lstMissionID", missionIDS);
        parms.put("isApproved", decisionCode);
        return baseRequest(parms);
    }

    public static Map<String, String> mapEssContactProfileParam(String dataType) {
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        return baseRequest(parms);
    }

    /**
     * The status argument is written under the key "acceptPaid".
     */
    public static Map<String, String> mapAccptionParam(String salarySheetDetailID, String status) {
        Map<String, String> parms = new HashMap<>();
        parms.put("salarySheetDetailID", salarySheetDetailID);
        parms.put("acceptPaid", status);
        return baseRequest(parms);
    }

    public static Map<String, String> mapCommentID(String commentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("commentID", commentID);
        return baseRequest(parms);
    }

    public static Map<String, String> mapCertID(String certID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("certID", certID);
        return baseRequest(parms);
    }

    public static Map<String, String> mapAttendanceID(String attendanceID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("attendanceID", attendanceID);
        return baseRequest(parms);
    }

    /**
     * loadType is stored under journalLoadType and loadNew under isLoadNewer; both stay as the
     * caller's text.
     */
    public static Map<String, String> loadListJournal(String journalID, String loadType, String loadNew) {
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID", journalID);
        parms.put("journalLoadType", loadType);
        parms.put("isLoadNewer", loadNew);
        return baseRequest(parms);
    }

    public static Map<String, String> loadJournalComment(String journalID, String commentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID", journalID);
        parms.put("commentID", commentID);
        return baseRequest(parms);
    }

    /**
     * Two keys, commentID and likeID, both passed through unchanged.
     */
    public static Map<String, String> loadUserLike(String commentID, String likeID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("commentID", commentID);
        parms.put("likeID", likeID);
        return baseRequest(parms);
    }

    /**
     * Here the loadType argument goes under isLoadNewer, not journalLoadType as in
     * loadListJournal.
     */
    public static Map<String, String> loadListJournalEmployee(String journalID, String employeeID, String loadType) {
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID", journalID);
        parms.put("employeeID", employeeID);
        parms.put("isLoadNewer", loadType);
        return baseRequest(parms);
    }

    /**
     * Equivalent to getNewsDataByCategory(3, categoryId, "-1"): top is fixed at "3" and newsId at
     * "-1".
     */
    public static Map<String, String> getNewsData(String categoryId) {
        Map<String, String> parms = new HashMap<>();
        parms.put("top", String.valueOf(3));
        parms.put("categoryId", categoryId);
        parms.put("newsId", String.valueOf(-1));
        return baseRequest(parms);
    }

    /**
     * Sends only top="3", with no categoryId or newsId keys at all.
     */
    public static Map<String, String> getNewsData() {
        Map<String, String> parms = new HashMap<>();
        parms.put("top", String.valueOf(3));
        return baseRequest(parms);
    }

    /**
     * top is converted with String.valueOf(int), while categoryId and newId pass through as given.
     */
    public static Map<String, String> getNewsDataByCategory(int top, String categoryId, String newId) {
        Map<String, String> parms = new HashMap<>();
        parms.put("top", String.valueOf(top));
        parms.put("categoryId", categoryId);
        parms.put("newsId", newId);
        return baseRequest(parms);
    }

    /**
     * The newID parameter is written as "newsID"; isLike is the caller's text, not a boolean
     * conversion.
     */
    public static Map<String, String> postNewsLike(String newID, String isLike) {
        Map<String, String> parms = new HashMap<>();
        parms.put("newsID", newID);
        parms.put("isLike", isLike);
        return baseRequest(parms);
    }

    public static Map<String, String> loadNewLike(String newID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("newsID", newID);
        return baseRequest(parms);
    }

    public static Map<String, String> postPhotoLike(String photoID, String isLike) {
        Map<String, String> parms = new HashMap<>();
        parms.put("photoID", photoID);
        parms.put("isLike", isLike);
        return baseRequest(parms);
    }

    public static Map<String, String> loadPhotoLike(String photoID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("photoID", photoID);
        return baseRequest(parms);
    }

    /**
     * Only the photo id is put here, so any comment text must travel separately from this map.
     */
    public static Map<String, String> postPhotoComment(String photoID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("photoID", photoID);
        return baseRequest(parms);
    }

    public static Map<String, String> postVideoLike(String videoID, String isLike) {
        Map<String, String> parms = new HashMap<>();
        parms.put("videoID", videoID);
        parms.put("isLike", isLike);
        return baseRequest(parms);
    }

    public static Map<String, String> loadVideoLike(String videoID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("videoID", videoID);
        return baseRequest(parms);
    }

    /**
     * Video counterpart of postPhotoComment, carrying only videoID.
     */
    public static Map<String, String> postVideoComment(String videoID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("videoID", videoID);
        return baseRequest(parms);
    }

    public static Map<String, String> loadJournalLike(String journalID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID", journalID);
        return baseRequest(parms);
    }

    /**
     * Produces the same commentID and isLike keys as postLikeComment.
     */
    public static Map<String, String> loadJournalCommentLike(String commentID, String isLike) {
        Map<String, String> parms = new HashMap<>();
        parms.put("commentID", commentID);
        parms.put("isLike", isLike);
        return baseRequest(parms);
    }

    /**
     * One key, journalID, shared with loadJournalLike, deleteJournal and getJournalByIDParam.
     */
    public static Map<String, String> postJournalComment(String journalID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID", journalID);
        return baseRequest(parms);
    }

    public static Map<String, String> getJournalCommentLike(String commentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("commentID", commentID);
        return baseRequest(parms);
    }

    public static Map<String, String> postCommentNew(String newsID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("newsID", newsID);
        return baseRequest(parms);
    }

    public static Map<String, String> postLikeComment(String commentID, String isLike) {
        Map<String, String> parms = new HashMap<>();
        parms.put("commentID", commentID);
        parms.put("isLike", isLike);
        return baseRequest(parms);
    }

    /**
     * The key is "NewsCommentID" with a capital N, while getDetailNewCommentParam uses
     * "newsCommentID". Keys are case-sensitive, so these are different entries.
     */
    public static Map<String, String> postEditNewComment(String newsCommentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("NewsCommentID", newsCommentID);
        return baseRequest(parms);
    }

    /**
     * Uses the same journalCommentID key as getDetailJournalCommentParam.
     */
    public static Map<String, String> postEditJournalComment(String journalCommentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("journalCommentID", journalCommentID);
        return baseRequest(parms);
    }

    public static Map<String, String> getDetailPhotoCommentParam(String photoCommentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("photoCommentID", photoCommentID);
        return baseRequest(parms);
    }

    public static Map<String, String> getDetailNewCommentParam(String newsCommentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("newsCommentID", newsCommentID);
        return baseRequest(parms);
    }

    public static Map<String, String> getDetailVideoCommentParam(String videoCommentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("videoCommentID", videoCommentID);
        return baseRequest(parms);
    }

    public static Map<String, String> getDetailJournalCommentParam(String journalCommentID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("journalCommentID", journalCommentID);
        return baseRequest(parms);
    }

    /**
     * isLoadNewer and iPageSize come from String.valueOf of a boolean and an int. listType also
     * goes through String.valueOf, so a null listType becomes the text "null", while a null
     * lastSyncDate or listNotifyType stays a null value.
     */
    public static Map<String, String> getListNotification(String notificationType, boolean isLoadNewer, int pageSize, String listType, String lastSyncDate, String listNotifyType) {
        Map<String, String> parms = new HashMap<>();
        parms.put("isLoadNewer", String.valueOf(isLoadNewer));
        parms.put("iPageSize", String.valueOf(pageSize));
        parms.put("listType", String.valueOf(listType));
        parms.put("lastSyncDate", lastSyncDate);
        parms.put("listNotifyType", listNotifyType);
        return baseRequest(parms);
    }

    /**
     * jobFilterID is stored under "iFilterID", paired with userID.
     */
    public static Map<String, String> getDeleteJobFilterParam(String jobFilterID, String userID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("iFilterID", jobFilterID);
        parms.put("userID", userID);
        return baseRequest(parms);
    }

    /**
     * The key OverTimeRegistrationID is PascalCase, with the argument passed through.
     */
    public static Map<String, String> getOvertimeDetailParam(String overTimeRegistrationID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("OverTimeRegistrationID", overTimeRegistrationID);
        return baseRequest(parms);
    }

    /**
     * Keys NotifyType and HRNotifyID are PascalCase; the comment variant below uses a lower-case
     * "hrNotifyID".
     */
    public static Map<String, String> getNotificationEmployeeParam(String notificationType, String hrNotifyID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("NotifyType", notificationType);
        parms.put("HRNotifyID", hrNotifyID);
        return baseRequest(parms);
    }

    public static Map<String, String> getNotificationEmployeeCommentParam(String hrNotifyID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("hrNotifyID", hrNotifyID);
        return baseRequest(parms);
    }

    /**
     * decisionIDs goes under lstNotifyID, and isRead becomes "true" or "false" under IsRead.
     */
    public static Map<String, String> getNotificationReadParam(String decisionIDs, boolean isRead) {
        Map<String, String> parms = new HashMap<>();
        parms.put("lstNotifyID", decisionIDs);
        parms.put("IsRead", String.valueOf(isRead));
        return baseRequest(parms);
    }

    /**
     * Both keys are present with empty-string values, so they are sent as empty rather than being
     * left out.
     */
    public static Map<String, String> getOverTimeParam() {
        Map<String, String> parms = new HashMap<>();
        parms.put("attendanceID", "");
        parms.put("listOverTimeRegistrationID", "");
        return baseRequest(parms);
    }

    /**
     * isChecked is turned into "true" or "false"; the two ids pass through as given.
     */
    public static Map<String, String> getListAuditAssetDetailParam(String auditAssetID, String organizationUnitID, boolean isChecked) {
        Map<String, String> parms = new HashMap<>();
        parms.put("auditAssetID", auditAssetID);
        parms.put("organizationUnitID", organizationUnitID);
        parms.put("isChecked", String.valueOf(isChecked));
        return baseRequest(parms);
    }

    /**
     * The status key is set to the fixed text "2"; only the audit id comes from the caller.
     */
    public static Map<String, String> getFinishAuditAssetParam(String auditAssetID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("auditAssetID", auditAssetID);
        parms.put("status", "2");
        return baseRequest(parms);
    }

    public static Map<String, String> getAuditAssetCountingParam(String auditAssetID, String organizationUnitID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("auditAssetID", auditAssetID);
        parms.put("organizationUnitID", organizationUnitID);
        return baseRequest(parms);
    }

    /**
     * Three raw strings: assetCode, auditAssetID and organizationUnitID.
     */
    public static Map<String, String> getAuditAssetDetailParam(String assetCode, String auditAssetID, String organizationUnitID) {
        Map<String, String> parms = new HashMap<>();
        parms.put("assetCode", assetCode);
        parms.put("auditAssetID", auditAssetID);
        parms.put("organizationUnitID", organizationUnitID);
        return baseRequest(parms);
    }

    /**
     * The isAllAsset argument is stored under the key "isChecked".
     */
    public static Map<String, String> getSearchListAuditAssetDetailParam(String auditAssetID, boolean isAllAsset) {
        Map<String, String> parms = new HashMap<>();
        parms.put("auditAssetID", auditAssetID);
        parms.put("isChecked", String.valueOf(isAllAsset));
        return baseRequest(parms);
    }

    /**
     * page goes into skip unchanged and take is fixed at "20", so page 3 gives skip=3, take=20.
     */
    public static Map<String, String> getMyAssetParam(int page) {
        Map<String, String> parms = new HashMap<>();
        parms.put("skip", String.valueOf(page));
        parms.put("take", String.valueOf(20));
        return baseRequest(parms);
    }

    /**
     * The identifyCode argument is sent under "dataType".
     */
    public static Map<String, String> getIdentifyV2Param(String identifyCode) {
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType",identifyCode);
        return baseRequest(parms);
    }

    /**
     * Keys are PascalCase, and IsGeneral becomes "true" or "false"; the dates pass unencoded.
     */
    public static Map<String,String> getOpportunityPoolDashboardParam(String fromDate, String toDate, String organizationUnitID,boolean isGeneral, String unitID){
        Map<String,String> parms = new HashMap<>();
        parms.put("FromDate",fromDate);
        parms.put("ToDate",toDate);
        parms.put("OrganizationUnitID",organizationUnitID);
        parms.put("IsGeneral",String.valueOf(isGeneral));
        parms.put("UnitID",unitID);
        return baseRequest(parms);
    }

    /**
     * isLocation decides which key receives the id. For example, ("t", "x", false, true) gives
     * assetTallyID=t, organizationUnitID="", locationID=x, isCompleted=false.
     */
    public static Map<String,String> getTallyDetailListParam(String tallyID, String organizationOrlocationsID, boolean isCompleted,boolean isLocation){
        Map<String, String> parms = new HashMap<>();
        parms.put("assetTallyID",tallyID);
        // One of the two keys holds the id and the other gets an empty string, so both keys are
        // present on either branch.
        if(isLocation) {
            parms.put("organizationUnitID", "");
            parms.put("locationID", organizationOrlocationsID);
        }else {
            parms.put("organizationUnitID", organizationOrlocationsID);
            parms.put("locationID", "");
        }
        parms.put("isCompleted",String.valueOf(isCompleted));
        return baseRequest(parms);
    }

    /**
     * Unlike getTallyDetailListParam, both organizationUnitID and locationID come from the caller
     * here, and either may be filled.
     */
    public static Map<String,String> getAssetLocationParam(String assetTallyID, String organizationUnitID, String locationID){
        Map<String, String> parms = new HashMap<>();
        parms.put("assetTallyID",assetTallyID);
        parms.put("organizationUnitID",organizationUnitID);
        parms.put("locationID",locationID);
        return baseRequest(parms);
    }

    /**
     * isAuditAsset is converted with String.valueOf(boolean).
     */
    public static Map<String,String> getAssetOrganizationParam(String organizationUnitID, String assetReportID, boolean isAuditAsset){
        Map<String, String> parms = new HashMap<>();
        parms.put("organizationUnitID",organizationUnitID);
        parms.put("assetReportID",assetReportID);
        parms.put("isAuditAsset", String.valueOf(isAuditAsset));
        return baseRequest(parms);
    }

    public static Map<String,String> getAssetOrganizationParamNew(String assetTallyID){
        Map<String, String> parms = new HashMap<>();
        parms.put("assetTallyID",assetTallyID);
        return baseRequest(parms);
    }

    /**
     * The key AssetTypeID starts with a capital A among camelCase keys; organiationUnitID is
     * stored under organizationUnitID.
     */
    public static Map<String,String> getTallyAssetChildOrganizationParam(String assetTallyID, String assetTypeID, String organiationUnitID){
        Map<String, String> parms = new HashMap<>();
        parms.put("assetTallyID",assetTallyID);
        parms.put("AssetTypeID",assetTypeID);
        parms.put("organizationUnitID",organiationUnitID);
        return baseRequest(parms);
    }

    /**
     * Same as the organisation variant, with locationID in place of organizationUnitID.
     */
    public static Map<String,String> getTallyAssetChildLocationParam(String assetTallyID, String assetTypeID, String locationID){
        Map<String, String> parms = new HashMap<>();
        parms.put("assetTallyID",assetTallyID);
        parms.put("AssetTypeID",assetTypeID);
        parms.put("locationID",locationID);
        return baseRequest(parms);
    }

    /**
     * The organisation list arrives as one string under organizationUnitList; any joining is done
     * by the caller.
     */
    public static Map<String,String> getDeleteAssetTallyDetailOrganizationParam(String assetTallyID, String assetTypeID, String organizationUnitList){
        Map<String, String> parms = new HashMap<>();
        parms.put("assetTallyID",assetTallyID);
        parms.put("AssetTypeID",assetTypeID);
        parms.put("organizationUnitList",organizationUnitList);
        return baseRequest(parms);
    }

    /**
     * One key, pageCommentID.
     */
    public static Map<String,String> getDeleteDocumentCommentParam(String pageCommentID){
        Map<String, String> parms = new HashMap<>();
        parms.put("pageCommentID",pageCommentID);
        return baseRequest(parms);
    }


    public static Map<String,String> getDocumentDetailParam(String documentPageID){
        Map<String, String> parms = new HashMap<>();
        parms.put("documentPageID",documentPageID);
        return baseRequest(parms);
    }

    /**
     * Two keys, sender and receiver, holding the caller's strings.
     */
    public static Map<String,String> getBirthdayGift(String sender, String receiver){
        Map<String, String> parms = new HashMap<>();
        parms.put("sender",sender);
        parms.put("receiver",receiver);
        return baseRequest(parms);
    }

    public static Map<String,String> getOrganizationByGrade(String grade){
        Map<String, String> parms = new HashMap<>();
        parms.put("grade",grade);
        return baseRequest(parms);
    }


    public static Map<String,String> addBirthDayComment(String userID){
        Map<String, String> parms = new HashMap<>();
        parms.put("userID",userID);
        return baseRequest(parms);
    }

    /**
     * fromDate and endDate are percent-encoded with Uri.encode, while organizationID is stored
     * raw.
     */
    public static Map<String,String> getMISAFinancialParam(String fromDate, String endDate, String organizationID,Boolean includeRevenue){
        Map<String, String> parms = new HashMap<>();
        parms.put("fromDate",Uri.encode(fromDate));

        parms.put("endDate",Uri.encode(endDate));
        parms.put("organizationID",organizationID);
        // The parameter is a boxed Boolean, so null is possible; null is sent as "true", and
        // otherwise the value's own text is sent.
        parms.put("includeRevenue",includeRevenue == null ? String.valueOf(true):String.valueOf(includeRevenue));
        return baseRequest(parms);
    }

    /**
     * companyCode and userName pass through unchanged.
     */
    public static Map<String,String> getSystemVersionParam(String companyCode, String userName){
        Map<String, String> parms = new HashMap<>();
        parms.put("companyCode",companyCode);
        parms.put("userName",userName);
        return baseRequest(parms);
    }

    /**
     * Both dates are percent-encoded, as in getCalendarParam.
     */
    public static Map<String,String> getValidateAttendanceParam(String fromDate, String toDate){
        Map<String, String> parms = new HashMap<>();
        parms.put("fromDate",Uri.encode(fromDate));
        parms.put("toDate",Uri.encode(toDate));
        return baseRequest(parms);
    }

    /**
     * The organizationID argument is sent under the key "organizationUnitID".
     */
    public static Map<String,String> getEssConfigV2Param(String organizationID){
        Map<String, String> parms = new HashMap<>();
        parms.put("organizationUnitID",organizationID);
        return baseRequest(parms);
    }

    /**
     * The code argument is stored under "detailCode".
     */
    public static Map<String,String> getFiguresSumeryDetailParam(String code){
        Map<String, String> parms = new HashMap<>();
        parms.put("detailCode",code);
        return baseRequest(parms);
    }

    /**
     * deviceType and mode are ints converted to decimal text, and appID is a constant string
     * written into every map this method builds.
     */
    public static Map<String,String> getRegisterOrUnRegisterDevice(String deviceToken, int deviceType,int mode){
        Map<String, String> parms = new HashMap<>();
        parms.put("deviceToken",deviceToken);
        parms.put("deviceType",String.valueOf(deviceType));
        parms.put("appID", "YOUR_APP_ID");
        parms.put("mode",String.valueOf(mode));
        return baseRequest(parms);
    }

    /**
     * IsApproved is fixed at "true", and forceUpdate becomes "true" or "false" under ForceUpdate.
     */
    public static Map<String,String> getApprovedOverTimeParam(String approveID, boolean forceUpdate){
        Map<String, String> parms = new HashMap<>();
        parms.put("lstAttendanceID",approveID);
        parms.put("IsApproved",String.valueOf(true));
        parms.put("ForceUpdate",String.valueOf(forceUpdate));
        return baseRequest(parms);
    }

    public static Map<String,String> deleteStatusJournal(String journalID){
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID",journalID);
        return baseRequest(parms);
    }

    /**
     * isBlockByUser is the caller's text rather than a converted boolean.
     */
    public static Map<String,String> blockJournal(String journalID, String isBlockByUser){
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID",journalID);
        parms.put("isBlockByUser",isBlockByUser);
        return baseRequest(parms);
    }

    public static Map<String,String> unBlockUserByID(String blockUserID){
        Map<String, String> parms = new HashMap<>();
        parms.put("blockUserID",blockUserID);
        return baseRequest(parms);
    }

    /**
     * The isReportUser argument is sent under the key "isBlockJournal".
     */
    public static Map<String,String> reportJournal(String journalID, String isReportUser){
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID",journalID);
        parms.put("isBlockJournal",isReportUser);
        return baseRequest(parms);
    }

    /**
     * statusJournal goes under isStatus, paired with organizationUnitID.
     */
    public static Map<String,String> postStatusJournal(String statusJournal, String organizationUnitID){
        Map<String, String> parms = new HashMap<>();
        parms.put("isStatus",statusJournal);
        parms.put("organizationUnitID",organizationUnitID);
        return baseRequest(parms);
    }

    /**
     * page goes into skip unchanged and take is fixed at "20". includeDependentBranch comes from
     * the checkbox flag, and isManagementPosted is read from the cache at call time, so two calls
     * can differ if that setting changes in between.
     */
    public static Map<String,String> getSMEEmployeeDebtParam(int page,String strKeyword, String branchID, String toDate, boolean isCheckboxChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("skip",String.valueOf(page));
        parms.put("take",String.valueOf(20));
        parms.put("keyword",strKeyword);
        parms.put("branchID",branchID);
        parms.put("toDate",toDate);
        parms.put("includeDependentBranch",String.valueOf(isCheckboxChecked));
        parms.put("isManagementPosted",String.valueOf(isManagementPosted()));
        return baseRequest(parms);
    }


    /**
     * Same paging and flag keys as getSMEEmployeeDebtParam, plus the object type under
     * "objectype".
     */
    public static Map<String,String> getSearchAccountObject(int page, String strKeyword, String branchID,String objectype, String toDate, boolean isCheckboxChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("skip",String.valueOf(page));
        parms.put("take",String.valueOf(20));
        parms.put("keyword",strKeyword);
        parms.put("branchID",branchID);
        parms.put("objectype",objectype);
        parms.put("toDate",toDate);
        parms.put("includeDependentBranch",String.valueOf(isCheckboxChecked));
        parms.put("isManagementPosted",String.valueOf(isManagementPosted()));
        return baseRequest(parms);
    }

    /**
     * skip, typeRecord and statusApprove are ints converted to text, and take is fixed at "20".
     */
    public static Map<String,String> getOvertimeParam(int skip, int typeRecord, int status, int year){
        Map<String, String> parms = new HashMap<>();
        parms.put("skip",String.valueOf(skip));
        parms.put("take",String.valueOf(20));
        parms.put("typeRecord",String.valueOf(typeRecord));
        parms.put("statusApprove",String.valueOf(status));
        // A year of 0 leaves the key out entirely. For example, (0, 1, 2, 0) gives only skip,
        // take, typeRecord and statusApprove; any non-zero year, negative included, adds "year".
        if (year != 0){
            parms.put("year",String.valueOf(year));
        }
        return baseRequest(parms);
    }

    /**
     * categoryID goes under inventoryCategoryID, and the keyword is percent-encoded with
     * Uri.encode under filterText, so "a b" becomes "a%20b".
     */
    public static Map<String,String> getListFinancialProductParam(String branchID, String categoryID, int skip,String keyword ,boolean isChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("branchID",branchID);
        parms.put("inventoryCategoryID",categoryID);
        parms.put("skip",String.valueOf(skip));
        parms.put("take",String.valueOf(20));
        parms.put("filterText", Uri.encode(keyword));
        parms.put("includeDependentBranch",String.valueOf(isChecked));
        return baseRequest(parms);
    }

    /**
     * The key is "organizationUnitId" with a lower-case d, different from the "organizationUnitID"
     * used elsewhere.
     */
    public static Map<String,String> getListFinancialOrganizationParam(String organizationID, boolean isCheck){
        Map<String, String> parms = new HashMap<>();
        parms.put("organizationUnitId",organizationID);
        parms.put("includeDependentBranch",String.valueOf(isCheck));
        return baseRequest(parms);
    }

    /**
     * One key, permissionCode, passed through unchanged.
     */
    public static Map<String,String> getSMEBranchParam(String permissionCode){
        Map<String, String> parms = new HashMap<>();
        parms.put("permissionCode",permissionCode);
        return baseRequest(parms);
    }

    /**
     * Adds the cache-derived isManagementPosted flag alongside the caller's keyword, branch, date
     * and checkbox values.
     */
    public static Map<String,String> getSMEInventoryParam(String keyword, String branchId, String toDate, boolean isChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("keyword",keyword);
        parms.put("branchID",branchId);
        parms.put("toDate",toDate);
        parms.put("includeDependentBranch",String.valueOf(isChecked));
        parms.put("isManagementPosted",String.valueOf(isManagementPosted()));
        return baseRequest(parms);
    }

    /**
     * The keyword argument is sent as "inventoryItemCode"; the rest matches getSMEInventoryParam.
     */
    public static Map<String,String> getSMEInventoryDetailParam(String keyword, String branchId, String toDate, boolean isChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("inventoryItemCode",keyword);
        parms.put("branchID",branchId);
        parms.put("toDate",toDate);
        parms.put("includeDependentBranch",String.valueOf(isChecked));
        parms.put("isManagementPosted",String.valueOf(isManagementPosted()));
        return baseRequest(parms);
    }


    /**
     * Sends employeeID along with the shared branch, date, dependent-branch and management-posted
     * keys.
     */
    public static Map<String,String> getSMEEmployeeDebtDetailParam(String employeeID, String branchId, String toDate, boolean isChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("employeeID",employeeID);
        parms.put("branchID",branchId);
        parms.put("toDate",toDate);
        parms.put("includeDependentBranch",String.valueOf(isChecked));
        parms.put("isManagementPosted",String.valueOf(isManagementPosted()));
        return baseRequest(parms);
    }

    /**
     * The keyword argument is sent under "accnumber".
     */
    public static Map<String,String> getSMEBalanceParam(String keyword, String branchId, String toDate, boolean isChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("accnumber",keyword);
        parms.put("branchID",branchId);
        parms.put("toDate",toDate);
        parms.put("includeDependentBranch",String.valueOf(isChecked));
        parms.put("isManagementPosted",String.valueOf(isManagementPosted()));
        return baseRequest(parms);
    }


    /**
     * The key is "branchId" with a lower-case d here and in getClosingCreditAmount, while the
     * other SME factories use "branchID".
     */
    public static Map<String,String> getClosingDebitAmount(String objetcID, String branchId, String toDate, boolean isChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("objectID",objetcID);
        parms.put("branchId",branchId);
        parms.put("toDate",toDate);
        parms.put("includeDependentBranch",String.valueOf(isChecked));
        parms.put("isManagementPosted",String.valueOf(isManagementPosted()));
        return baseRequest(parms);
    }

    /**
     * Builds the same keys as getClosingDebitAmount; only the endpoint the caller uses separates
     * them.
     */
    public static Map<String,String> getClosingCreditAmount(String objectID, String branchId, String toDate, boolean isChecked){
        Map<String, String> parms = new HashMap<>();
        parms.put("objectID",objectID);
        parms.put("branchId",branchId);
        parms.put("toDate",toDate);
        parms.put("includeDependentBranch",String.valueOf(isChecked));
        parms.put("isManagementPosted",String.valueOf(isManagementPosted()));
        return baseRequest(parms);
    }

    // đọc cài đặt sổ kế toán "ACT_BOOK" từ cache, giá trị 1 trả về true
    private static boolean isManagementPosted() {
        // Starts false, so both a cached value other than 1 and a failed read give false.
        boolean isPosted = false;
        try {
            if (MISACache.getInstance().getInt("ACT_BOOK", 0) == 1) {
                isPosted = true;
            }
        } catch (Exception e) {
            // The exception is passed to MISACommon.handleException instead of being rethrown, so
            // building the request goes on with isPosted still false.
            MISACommon.handleException(e);
        }
        return isPosted;
    }

    /**
     * The ID argument is stored under "salarySheetID".
     */
    public static Map<String,String> getSalaryFeedbackDateParam(String ID){
        Map<String, String> parms = new HashMap<>();
        parms.put("salarySheetID",ID);
        return baseRequest(parms);
    }


    /**
     * Returns the map directly instead of through baseRequest; since the one-argument baseRequest
     * returns its input, the result is the same.
     */
    public static Map<String,String> deleteLateInEarlyOut(String lateInEarlyOutID){
        Map<String, String> parms = new HashMap<>();
        parms.put("lateInEarlyOutID",lateInEarlyOutID);
        return parms;
    }

    /**
     * Same one-key map as deleteLateInEarlyOut, also returned without baseRequest.
     */
    public static Map<String,String> getLateInEarlyOutDetail(String lateInEarlyOutID){
        Map<String, String> parms = new HashMap<>();
        parms.put("lateInEarlyOutID",lateInEarlyOutID);
        return parms;
    }

    /**
     * The year is always included, even when it is 0, unlike getOvertimeParam, which leaves it out
     * for 0; take is fixed at "20".
     */
    public static Map<String,String> getLateInEarlyOutHistory(int type, int skip, int year){
        Map<String, String> parms = new HashMap<>();
        parms.put("type",String.valueOf(type));
        parms.put("skip",String.valueOf(skip));
        parms.put("take",String.valueOf(20));
        parms.put("year",String.valueOf(year));
        return baseRequest(parms);
    }

    /**
     * page goes into skip unchanged, with take="20".
     */
    public static Map<String,String> getLateInEarlyOutNotOrNeedApprove(int page){
        Map<String, String> parms = new HashMap<>();
        parms.put("skip",String.valueOf(page));
        parms.put("take",String.valueOf(20));
        return baseRequest(parms);
    }

    /**
     * The messTemplateID argument is stored under "smsTemplateID".
     */
    public static Map<String,String> deleteMessTemplate(String messTemplateID){
        Map<String, String> parms = new HashMap<>();
        parms.put("smsTemplateID",messTemplateID);
        return baseRequest(parms);
    }

    /**
     * One key, commentID, matching mapCommentID.
     */
    public static Map<String,String> deleteJournalComment(String commentID){
        Map<String, String> parms = new HashMap<>();
        parms.put("commentID",commentID);
        return baseRequest(parms);
    }

    public static Map<String,String> deleteJournal(String journalID){
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID",journalID);
        return baseRequest(parms);
    }

    /**
     * isLike is the caller's text, stored alongside journalID.
     */
    public static Map<String,String> addJournalLike(String journalID, String isLike){
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID",journalID);
        parms.put("isLike",isLike);
        return baseRequest(parms);
    }

    public static Map<String,String> getJournalByIDParam(String journalID){
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID",journalID);
        return baseRequest(parms);
    }

    /**
     * The file name is percent-encoded with Uri.encode, so "a b/c" is stored as "a%20b%2Fc".
     */
    public static Map<String,String> getRemoveFileParam(String removeValue){
        Map<String, String> parms = new HashMap<>();
        parms.put("fileName",Uri.encode(removeValue));
        return baseRequest(parms);
    }

    /**
     * CompanyCode uses a capital C, while getSystemVersionParam uses "companyCode".
     */
    public static Map<String,String> requestLogin(String companyCode){
        Map<String, String> parms = new HashMap<>();
        parms.put("CompanyCode",companyCode);
        return baseRequest(parms);
    }

    /**
     * The lastSyncID argument is stored under "lastSync".
     */
    public static Map<String,String> getEmployee(String lastSyncID){
        Map<String, String> parms = new HashMap<>();
        parms.put("lastSync",lastSyncID);
        return baseRequest(parms);
    }

    public static Map<String,String> getEmotion(String lastSyncID){
        Map<String, String> parms = new HashMap<>();
        parms.put("lastSync",String.valueOf(-1));
        return baseRequest(parms);
    }

    /**
     * Produces the same one-key map as downloadEmotionCategory.
     */
    public static Map<String,String> getEmotionByCategory(String categoryID){
        Map<String, String> parms = new HashMap<>();
        parms.put("emotionCategoryID", categoryID);
        return baseRequest(parms);
    }

    /**
     * The keyword argument goes under "keyWord" with a capital W.
     */
    public static Map<String,String> getProductExpiredProductParam(String keyword){
        Map<String, String> parms = new HashMap<>();
        parms.put("keyWord",keyword);
        return baseRequest(parms);
    }

    public static Map<String,String> downloadEmotionCategory(String categoryID){
        Map<String, String> parms = new HashMap<>();
        parms.put("emotionCategoryID",categoryID);
        return baseRequest(parms);
    }

    /**
     * The keys TrainingID and Register are PascalCase, and register becomes "true" or "false".
     */
    public static Map<String,String> getTrainingUpdateData(String trainingID, boolean register){
        Map<String, String> parms = new HashMap<>();
        parms.put("TrainingID", trainingID);
        parms.put("Register", String.valueOf(register));
        return baseRequest(parms);
    }

    public static Map<String,String> getTrainingData(String trainingID){
        Map<String, String> parms = new HashMap<>();
        parms.put("TrainingID", trainingID);
        return baseRequest(parms);
    }

    /**
     * The benefitID argument is sent as "EmployeeBenefitID".
     */
    public static Map<String,String> getBenefitData(String benefitID){
        Map<String, String> parms = new HashMap<>();
        parms.put("EmployeeBenefitID", benefitID);
        return baseRequest(parms);
    }

    /**
     * Uses the shared "Content" key for a text body.
     */
    public static Map<String,String> getBoddyWarpper(String content){
        Map<String, String> parms = new HashMap<>();
        parms.put("Content", content);
        return baseRequest(parms);
    }

    /**
     * Reads the value stored under MISAConstant.KEY_AUTHORIZATION through getStringDecrypt each
     * time it is called, rather than taking it as an argument. It then writes that value under
     * "Authorization", much like the two-argument baseRequest.
     */
    public static Map<String,String> sendFeedBack(){
        Map<String, String> parms = new HashMap<>();
        String tocken =  MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_AUTHORIZATION);
        parms.put("Authorization", tocken);
        return baseRequest(parms);
    }

    /**
     * The isLoadNewData argument goes under "isLoadNewer", the key loadListJournal uses.
     */
    public static Map<String,String> mapSearchJournal(String journalID, String isLoadNewData){
        Map<String, String> parms = new HashMap<>();
        parms.put("journalID",journalID);
        parms.put("isLoadNewer",isLoadNewData);
        return baseRequest(parms);
    }

    /**
     * Phương thức lấy giá trị cài đặt cho mobile phone
     */
    public static Map<String,String> getUserMobileSettingParam(){
        // settingType is the fixed text "0", with no caller input.
        Map<String, String> parms = new HashMap<>();
        parms.put("settingType", "0");
        return baseRequest(parms);
    }
}

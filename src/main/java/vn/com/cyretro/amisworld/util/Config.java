/*
 * Holds the app's shared string constants: header and form field names, stored-preference keys, a
 * few absolute links, and the server endpoint addresses, most of which are built by appending a
 * path to BASE_URL. Every member is static, so callers read the fields directly and no instance
 * state exists. The endpoint fields are computed once, in declaration order, when the class is
 * first initialized, using whatever BASE_URL holds at that moment. setBaseURL reassigns BASE_URL
 * alone, so the prebuilt endpoint fields keep the address they were built with. The class also
 * carries integer codes for HTTP methods and a package-visible ServerType field.
 */
package vn.com.cyretro.amisworld.util;

import vn.com.cyretro.amisworld.model.ServerType;

/**
 * Offers only static members; the implicit public constructor still exists, so nothing stops an
 * instance from being created, but an instance would add no state.
 */
public class Config {
    public static String BASE_URL = "https://api.app.example/";


    /**
     * Absolute link that is not derived from BASE_URL, so it reads the same whatever base is set.
     * Being a final String initialized with a literal, it is a compile-time constant that the
     * compiler copies into the classes that use it; changing it means recompiling those callers
     * too.
     */
    public static final String URL_FEEDBACK_HISTORY = "https://feedback.app.example/Feedback/services/FeedbackService.svc/json/GetCustomerFeedbackLink";
    /**
     * Compile-time constant, so reading it neither initializes Config nor touches BASE_URL. The
     * value differs from the field name, so code that stores and reads the same preference must
     * both go through this field to stay consistent.
     */
    public static final String LOGGIN_SHARED_FREF = "logged";
    /**
     * Compile-time constant copied into each caller's class file at build time, so a caller
     * compiled against an older value keeps that older value until it is rebuilt.
     */
    public static final String VERSION_NAME = "R67.1";


    /**
     * Together with the next field, names the two fields of an OAuth 2.0 error response, which
     * fits the grant_type key and the oauth endpoint also defined here.
     */
    public static final String ERROR = "error";
    public static final String ERROR_DESCRIPTION = "error_description";
    /**
     * Standard HTTP header name; HTTP treats header names case-insensitively, but code comparing
     * it to header keys with String.equals would be case-sensitive.
     */
    public static final String KEY_AUTHORIZATION = "Authorization";
    /**
     * With KEY_PASSWORD and KEY_GRANT_TYPE these are the lower-case parameter names of an OAuth
     * password-grant form; the server compares them exactly, so the case matters.
     */
    public static final String KEY_USER = "username";
    public static final String KEY_PASSWORD = "password";
    /**
     * Standard HTTP header name, distinct from KEY_BODY below, whose value is the single word
     * "Content".
     */
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String KEY_BODY = "Content";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_GRANT_TYPE = "grant_type";
    /**
     * These keys use mixed-case values, unlike the lower-case OAuth keys above; any receiver that
     * matches them case-sensitively needs the spelling exactly as written.
     */
    public static final String KEY_COMPANYCODE = "CompanyCode";
    public static final String KEY_USER_AMIS = "UserAmis";
    public static final String KEY_EMOTIONHOST = "EmotionHost";
    public static final String KEY_IS_LOGIN_MISA_ID = "IsLoginMisaID";
    /**
     * Holds only a relative path, not joined to BASE_URL like the URL_ fields further down, so a
     * full address needs a base prepended by the caller; because it is a constant it also does not
     * move when the base changes.
     */
    public static final String URL_UPDATE_PHOTO_ESS = "api/UpdatePhotoESS";
    public static final String URL_UPLOAD_AVATAR = "api/UploadAvatar";
    public static final String KEY_USER_ID = "UserID";
    /**
     * Key value differs from the field name; lookups must use this field rather than retyping the
     * name.
     */
    public static final String KEY_MISA_ID_REFRESH_TOKEN = "MISAIDRefreshToken";
    /**
     * Ends with an open "username=" parameter, so the caller appends the user name directly. A
     * name containing "&", "+" or "#" would alter the query unless it is percent-encoded before
     * appending. The returnUrl value is already percent-encoded in the literal.
     */
    public static final String LINK_FORGOT_PASSWORD = "https://id.app.example/account/forgotpassword?returnUrl=%2Fconnect&username=";
    /**
     * Key whose value equals its own field name, so a stored entry written under this key shows
     * the same text in storage.
     */
    public static final String KEY_APPLOZIC = "KEY_APPLOZIC";

    /**
     * A fixed value rather than a key name, unlike the DeviceName, DeviceType and VersionName keys
     * that follow.
     */
    public static final String OS_TYPE = "Android";
    public static final String KEY_DEVICE_NAME = "DeviceName";
    public static final String KEY_DEVICE_TYPE = "DeviceType";
    public static final String KEY_VERSION_NAME = "VersionName";

    /**
     * Key whose value equals its own field name; the spelling is kept exactly, since changing it
     * would orphan anything already stored under the old key.
     */
    public static final String KEY_CONTACT_PERMISION = "KEY_CONTACT_PERMISION";

    /**
     * Reassigns BASE_URL only. Calling this static method first triggers Config's class
     * initialization if it has not run, so every derived URL_ field is built from the initial base
     * before the assignment happens. No check is done: passing null stores null, and later code
     * that computes BASE_URL + "api/X" gets "nullapi/X", because Java string concatenation turns
     * null into "null".
     */
    public static void setBaseURL(String link) {
        BASE_URL = link;
    }

    public static final String URL_LOGIN = BASE_URL + "oauth";
    public static final String URL_GET_SYSTEM_VERSION = BASE_URL + "api/System";
    public static final String URL_GET_LICENSE_SUB_APP = BASE_URL + "api/Account/GetLicenseSubAppNew";
    /**
     * Paths under "apiSYSDBOption/" have no slash between "api" and the rest, so they form their
     * own path root on the server, separate from "api/".
     */
    public static final String URL_GET_IS_DOMAIN_MISA = BASE_URL + "apiSYSDBOption/IsDomainMISA";
    public static final String URL_GET_IS_MISA_USE_V2 = BASE_URL + "apiSYSDBOption/IsMisaJscUsedACT2";
    public static final String URL_GET_IS_FROM_V1_AND_NO_DBACT2 = BASE_URL + "apiSYSDBOption/IsFromV1AndNoDBACT2";
    public static final String URL_GET_ORGANIZATION = BASE_URL + "api/Organization";
    public static final String URL_SEARCH_JOURNAL = BASE_URL + "api/SearchJournal";
    public static final String URL_GET_JOURNAL_BY_ID = BASE_URL + "api/GetJournalByJournalID";
    public static final String EMPLOYEE_INFO_CONTACT = BASE_URL + "api/EmployeeInfoContact2";
    public static final String EMPLOYEE_ADDRESS = BASE_URL + "api/EmployeeAddress2";
    public static final String EMPLOYEE_EMERGENCY = BASE_URL + "api/EmployeeEmergencyContact2";
    public static final String URL_CHECK_UPDATE_PERMISSION = BASE_URL + "api/CheckUpdatePermision";
    public static final String URL_MISSIONALLOWANCEUPDATEAPPROVED = BASE_URL + "api/MissionAllowanceUpdateApproved";
    public static final String URL_MISSIONALLOWANCEHISTORY = BASE_URL + "api/MissionAllowanceHistory";
    public static final String URL_JOURNAL_REPORT = BASE_URL + "api/JournalReport";
    public static final String URL_SALARY_SHEET = BASE_URL + "api/SalarySheet";
    public static final String URL_SALARY_DETAIL_WORKING_HOUR = BASE_URL + "api/GetTimeSheetDetail";
    public static final String URL_SALARY_SHEET_COMMENT = BASE_URL + "api/SalarySheetComment";
    public static final String URL_SALARY_FEED_BACK_DATE = BASE_URL + "api/GetFeedBackDateSalary";
    public static final String URL_LIST_SALARY_SHEET = BASE_URL + "api/ListSalarySheet";
    public static final String URL_CERTIFICATETYPE = BASE_URL + "api/CertificateType";
    public static final String URL_PICKLIST = BASE_URL + "api/PickList";
    public static final String URL_UNBLOCK_USER = BASE_URL + "api/UnblockUser";
    public static final String URL_BLOCK_JOURNAL_REPORT = BASE_URL + "api/BlockJournalReport";
    public static final String URL_ATTENDANCE = BASE_URL + "api/Attendance";
    public static final String URL_ATTENDANCE_APPROVE_WAITING = BASE_URL + "api/AttendanceApproveWaiting";
    public static final String URL_MISSIONALLOWANCE = BASE_URL + "api/MissionAllowance";
    public static final String URL_MISSIONALLOWANCEBYAPPROVED = BASE_URL + "api/MissionAllowanceByApproved";
    public static final String URL_ATTENDANCE_TYPE = BASE_URL + "api/AttendanceType";
    public static final String URL_JOURNAL_LIKE = BASE_URL + "api/JournalLike";
    public static final String URL_SMS = BASE_URL + "api/SMS";
    /**
     * Unlike its neighbours this field is not final, yet it is still computed once from the
     * initial BASE_URL at class initialization. Nothing in this class reassigns it, so it changes
     * only if other code assigns it directly.
     */
    public static String URL_EMPLOYEE_RELATIONSHIP = BASE_URL + "api/EmployeeRelationship2";
    public static final String URL_EXPENSEITEM = BASE_URL + "api/ExpenseItem";
    /**
     * Also non-final and built at class initialization. A reassignment from elsewhere would
     * replace the whole address, not just the path, because the base is already baked into the
     * stored string.
     */
    public static String URL_EMPLOYEE_EMPLOYEECERTIFICATE = BASE_URL + "api/EmployeeCertificate2";
    public static final String URL_NEWS_LIKE = BASE_URL + "api/NewsLike";
    public static final String URL_JOURNAL_COMMENT = BASE_URL + "api/JournalComment";
    public static final String URL_INSERT_JOURNAL_COMMENT = BASE_URL + "api/InsertJournalComment";
    public static final String URL_INSERT_PHOTO_COMMENT = BASE_URL + "api/InsertPhotoComment";
    public static final String URL_INSERT_VIDEO_COMMENT = BASE_URL + "api/InsertVideoComment";
    public static final String URL_DETAIL_NEW_COMMENT = BASE_URL + "api/DetailNewsComment";
    public static final String URL_DETAIL_JOURNAL_COMMENT = BASE_URL + "api/DetailJournalComment";
    public static final String URL_DETAIL_PHOTO_COMMENT = BASE_URL + "api/DetailPhotoComment";
    public static final String URL_DETAIL_VIDEO_COMMENT = BASE_URL + "api/DetailVideoComment";
    public static final String URL_NEW_COMMENT = BASE_URL + "api/NewsComment";
    public static final String URL_INSERT_NEW_COMMENT = BASE_URL + "api/InsertNewsComment";
    public static final String URL_PHOTO = BASE_URL + "api/Photo";
    public static final String URL_PHOTO_LIKE = BASE_URL + "api/PhotoLike";
    public static final String URL_BIRTHDAY_COMMENT = BASE_URL + "api/BirthDayComment";
    public static final String URL_PHOTO_COMMENT = BASE_URL + "api/PhotoComment";
    public static final String URL_VIDEO_COMMENT = BASE_URL + "api/VideoComment";
    public static final String URL_VIDEO = BASE_URL + "api/Video";
    public static final String URL_VIDEO_LIKE = BASE_URL + "api/VideoLike";
    public static final String URL_VIDEO_COMMENT_LIKE = BASE_URL + "api/VideoCommentLike";
    public static final String URL_UPDATE_JOURNAL_COMMENT = BASE_URL + "api/UpdateJournalComment";
    public static final String URL_UPDATE_PHOTO_COMMENT = BASE_URL + "api/UpdatePhotoComment";
    public static final String URL_UPDATE_VIDEO_COMMENT = BASE_URL + "api/UpdateVIDEOComment";
    public static final String URL_ESSCONFIG = BASE_URL + "api/EssConfig";
    public static final String URL_ESSCONFIG_V2 = BASE_URL + "api/EssConfigV2";
    /**
     * Carries a fixed query string, so a caller adding parameters must start with "&" rather than
     * "?". Appending "?x=1" would produce a second question mark inside the query.
     */
    public static final String URL_IDENTIFY_NUMBER_PLACE_LOCATION = BASE_URL + "api/IdentifyNumberPlaceLocation?kind=1&parentID=VN";
    public static final String URL_JOURNAL_COMMENT_LIKE = BASE_URL + "api/JournalCommentLike";
    public static final String URL_NEW_COMMENT_LIKE = BASE_URL + "api/NewsCommentLike";
    public static final String URL_PHOTO_COMMENT_LIKE = BASE_URL + "api/PhotoCommentLike";
    public static final String URL_EMPLOYEE = BASE_URL + "api/Employee";
    public static final String URL_EMPLOYEE2 = BASE_URL + "api/Employee2";
    public static final String URL_SAVE_IDENTIFY = BASE_URL + "api/EmployeeInfoContact2_IdentifyNumber";
    public static final String URL_UPDATE_FOLLOW_EMPLOYEE = BASE_URL + "api/UpdateAllowedPersons";

    /**
     * Request-method codes run GET=0, POST=1, PUT=2, DELETE=3 regardless of the declaration order
     * shown. They are plain static ints, not final, so they are not constant expressions: Java
     * rejects them as case labels in a switch, and any code may overwrite them. Comparisons must
     * therefore use if/else or ==.
     */
    public static int POST_METHOD = 1;
    public static int GET_METHOD = 0;
    public static int DELETE_METHOD = 3;
    public static int PUT_METHOD = 2;
    /**
     * Declared after the method codes but initialized in the same single pass, in textual order.
     * BASE_URL was already assigned above, so this still sees the initial base. Java rejects a
     * read of BASE_URL by simple name in an initializer placed before its declaration, so the base
     * must stay declared first.
     */
    public static final String URL_JOURNAL = BASE_URL + "api/Journal";
    public static final String URL_INSERT_JOURNAL_PERMISSION = BASE_URL + "api/InsertJournalPermission";
    public static final String URL_EMOTIONCATEGORY = BASE_URL + "api/EmotionCategory";
    public static final String URL_DOWNLOADEMOTIONCATEGORY = BASE_URL + "api/DownloadEmotionCategory";
    public static final String URL_EMOTION = BASE_URL + "api/Emotion";
    public static final String URL_EMOTIONRENCENT = BASE_URL + "api/EmotionRencent";
    public static final String URL_NEW = BASE_URL + "api/News";
    public static final String URL_DEVICE = BASE_URL + "api/Device";
    public static final String URL_NOTIFY = BASE_URL + "api/Notification";
    public static final String URL_UNREAD_NOTIFY = BASE_URL + "api/CountNotification";
    public static final String URL_USER_MOBILE_SETTING = BASE_URL + "api/UserMobileSetting";
    public static final String URL_HRMRELATIONSHIP = BASE_URL + "api/HRMRelationship";
    public static final String URL_EMPLOYEE_STRUCTURE = BASE_URL + "api/EmployeeStatistic";
    public static final String URL_EMPLOYEE_COUNT = BASE_URL + "api/EmployeeChartStatistic";
    public static final String URL_EMPLOYEE_CHANGE = BASE_URL + "api/EmployeeChartTurnover";
    public static final String URL_EMPLOYEE_COUNT_STATISTICAL = BASE_URL + "api/EmployeeStatisticNumber";
    public static final String URL_EMPLOYEE_CHANGE_STATISTICAL = BASE_URL + "api/EmployeeStatisticTurnover";
    public static final String URL_FORMAT_NUMBER = BASE_URL + "api/GetNumberFormatInfo";
    public static final String URL_ORGANIZATION_FOR_USER = BASE_URL + "api/OrganizationForLoginUser";
    public static final String URL_TRAINING = BASE_URL + "api/EmployeeTraining";
    public static final String URL_UPDATE_TRAINING = BASE_URL + "api/UpdateEmployeeTraining";
    /**
     * Versioned variants such as this "_V2" path sit beside the plain path as separate fields.
     * Each points at a distinct server path, so choosing one over the other changes which endpoint
     * is called; the suffix alone decides it.
     */
    public static final String URL_UPDATE_TRAINING_V2 = BASE_URL + "api/UpdateEmployeeTraining_V2";
    public static final String URL_BENEFIT = BASE_URL + "api/EmployeeBenefit";
    public static final String URL_UPDATE_BENEFIT = BASE_URL + "api/UpdateEmployeeBenefit";
    public static final String URL_AGE_CATEGORY = BASE_URL + "api/AgeCategory";
    public static final String URL_LIST_BENEFIT = BASE_URL + "api/NotificationBenefit";
    public static final String URL_LIST_TRAINING = BASE_URL + "api/NotificationTranning";
    public static final String URL_LIST_TRAINING_V2 = BASE_URL + "api/NotificationTranning_v2";
    public static final String URL_NOTIFY_NUMBER = BASE_URL + "api/NotifyEx";
    public static final String URL_TOP_3_NEWS = BASE_URL + "api/GetTopNews";
    public static final String URL_NEWS_BY_CATEGORY = BASE_URL + "api/GetNewsByCategory";
    public static final String URL_CATEGORY_IN_HOME = BASE_URL + "api/GetNewsCategoryShowInHome";
    public static final String URL_CATEGORY = BASE_URL + "api/GetNewsCategory";
    public static final String URL_CATEGORY_MENU = BASE_URL + "api/GetNewsCategoryShowMenu";
    public static final String URL_BRANCH = BASE_URL + "api/ListBranch";
    public static final String URL_BRANCH_HRM = BASE_URL + "api/ListBranchHRM";
    public static final String URL_INSERT_JOB = BASE_URL + "api/InsertTask";
    public static final String URL_UPDATE_JOB = BASE_URL + "api/UpdateTask";
    public static final String URL_GET_USER_FILTER = BASE_URL + "api/GetUserTaskFilter";
    public static final String URL_GET_LIST_JOB = BASE_URL + "api/GetUserTaskByDefaultFilter";
    public static final String URL_GET_LIST_JOB_WITH_KEY_SEARCH = BASE_URL + "api/SearchTaskByDefaultFilter";
    public static final String URL_GET_CURRENT_USER_FILTER = BASE_URL + "api/GetCurrentUserFilter";
    public static final String URL_UPDATE_CURRENT_JOB_FILTER = BASE_URL + "api/UpdateCurrentTaskFilter";
    public static final String URL_DELETE_JOB_FILTER = BASE_URL + "api/DeleteUserFilter";
    public static final String URL_INSERT_JOB_FILTER = BASE_URL + "api/InsertUserFilter";
    public static final String URL_GET_JOB_TYPE = BASE_URL + "api/GetAllActiveTaskType";
    public static final String URL_GET_JOB_TAG = BASE_URL + "api/GetAllUserTags";
    public static final String URL_INSERT_USER_JOB_TAG = BASE_URL + "api/InsertUserTag";
    public static final String URL_UPDATE_USER_JOB_TAG = BASE_URL + "api/UpdateTMSTag";
    public static final String URL_DELETE_USER_JOB_TAG = BASE_URL + "api/DeleteUserTag";
    public static final String URL_INSERT_JOB_TAG = BASE_URL + "api/InsertSelectedTaskTag";
    public static final String URL_REMIND_TASK = BASE_URL + "api/RemindTask";
    public static final String URL_CANCEL_TASK = BASE_URL + "api/CanceledTask";
    public static final String URL_DELETE_TASK = BASE_URL + "api/DeleteTask";
    public static final String URL_GET_TASK_INFO = BASE_URL + "api/GetTaskByID";
    public static final String URL_GET_TASK_COMMENT = BASE_URL + "api/GetTaskCommentByTaskID";
    public static final String URL_GET_TASK_COMMENT_V2 = BASE_URL + "api/GetTaskCommentByTaskID_V2";
    public static final String URL_INSERT_TASK_COMMENT = BASE_URL + "api/AddNewComment";
    public static final String URL_INSERT_TASK_COMMENT_V2 = BASE_URL + "api/AddNewComment_V2";
    public static final String URL_UPDATE_TASK_COMMENT = BASE_URL + "api/UpdateTaskComment";
    public static final String URL_UPDATE_TASK_COMMENT_V2 = BASE_URL + "api/UpdateTaskComment_V2";
    public static final String URL_DELETE_TASK_COMMENT = BASE_URL + "api/DeleteTaskComment";
    public static final String URL_DELETE_TASK_COMMENT_V2 = BASE_URL + "api/DeleteTaskCommentV2";
    public static final String URL_REMOVE_FILE_ATTACH = BASE_URL + "api/DeleteFileTMS";
    public static final String URL_COMPLETED_TASK = BASE_URL + "api/CompletedTask";
    public static final String URL_UPDATE_TASK_RATING = BASE_URL + "api/UpdateTaskRating";
    public static final String URL_START_TASK = BASE_URL + "api/StartTask";
    public static final String URL_GET_REMIND_CONTENT = BASE_URL + "api/GetRemindContent";
    public static final String URL_UPDATE_REMIND_CONTENT = BASE_URL + "api/UpdateRemindContent";
    public static final String URL_GET_LIST_OPTION_EMAIL = BASE_URL + "api/GetListOptionTemplateEmail";
    public static final String URL_GET_EMAIL_SETTING_UNCHECK = BASE_URL + "api/GetEmailSettingUncheck";
    public static final String URL_UPDATE_EMAIL_SETTING_UNCHECK = BASE_URL + "api/UpdateEmailSettingUncheck";
    public static final String URL_GET_AUTHORIZED_PERSON = BASE_URL + "api/GetAllAuthorizedPersonsFollowUser";
    public static final String URL_GET_USER_WORK_AS_PERSON = BASE_URL + "api/GetUserWorkAsPerson";
    public static final String URL_INSERT_AUTHORIZED_PERSON = BASE_URL + "api/InsertNewAuthorizedUser";
    public static final String URL_DELETE_AUTHORIZED_PERSON = BASE_URL + "api/DeleteAuthorizedUser";
    public static final String URL_FINANCIAL_GET_BRANCH = BASE_URL + "apiActMobileReport/GetSysBranchByUser";
    public static final String URL_FINANCIAL_GET_FIGURES_SUMMARY = BASE_URL + "apiActMobileReport/GetFiguresSummary";
    public static final String URL_FINANCIAL_GET_FIGURES_SUMMARY_DETAIL = BASE_URL + "apiActMobileReport/GetFiguresSummaryDetail";
    public static final String URL_FINANCIAL_GET_REVENUE = BASE_URL + "apiActMobileReport/Revenue";
    public static final String URL_FINANCIAL_GET_EXPENSE = BASE_URL + "apiActMobileReport/GetExpense";
    public static final String URL_FINANCIAL_GET_PROFIT = BASE_URL + "apiActMobileReport/GetProfit";
    public static final String URL_FINANCIAL_GET_REVENUE_EXPENSE_PROFIT = BASE_URL + "apiActMobileReport/GetRevenueExpenseProfit";
    public static final String URL_FINANCIAL_GET_FINANCIAL_ORGANIZATION = BASE_URL + "apiActMobileReport/GetOrganizationUnitByBranch";
    public static final String URL_FINANCIAL_GET_PRODUCT = BASE_URL + "apiActMobileReport/GetInventoryItemByBranch";
    public static final String URL_FINANCIAL_GET_PRODUCT_CATEGORY = BASE_URL + "apiActMobileReport/GetInventoryItemCategory";
    public static final String URL_FINANCIAL_GET_HEALTH_COMPANY = BASE_URL + "apiActMobileReport/GetAnalysisHealthCompany";
    public static final String URL_FINANCIAL_GET_DEBT_DEBIT = BASE_URL + "apiActMobileReport/GetReceivableAnalysis";
    public static final String URL_FINANCIAL_GET_DEBT_CREDIT = BASE_URL + "apiActMobileReport/PaymentableAnalysis";
    public static final String URL_GET_SMS_TEMPLATE = BASE_URL + "api/getSMSTemplate";
    public static final String URL_INSERT_UPDATE_SMS_TEMPLATE = BASE_URL + "api/InsertUpdateSMSTemplate";
    public static final String URL_DELETE_SMS_TEMPLATE = BASE_URL + "api/DeleteSMSTemplate";
    public static final String URL_UPDATE_CURRENT_SMS_TEMPLATE = BASE_URL + "api/UpdateCurrentSMSTemplate";
    public static final String URL_GET_ESTIMATE_WORK = BASE_URL + "api/GetTaskReportWorkTimeGeneral";
    public static final String URL_GET_PROCESS_QUANTITY_BY_EMPLOYEE = BASE_URL + "api/GetTaskReportProcessAndQuantityByEmployee";
    public static final String URL_GET_PROCESS_QUANTITY = BASE_URL + "api/GetReportProgressAndQuality";
    public static final String URL_GET_TASK_CALENDAR = BASE_URL + "api/GetCalendarByTime";
    public static final String URL_INSERT_TASK_CALENDAR = BASE_URL + "api/InsertCalendar";
    public static final String URL_DELETE_TASK_CALENDAR = BASE_URL + "api/DeleteCalendar";
    public static final String URL_DELETE_CALENDAR_FROM_TASK = BASE_URL + "api/DeleteCalendarFromTask";
    public static final String URL_UPDATE_TASK_CALENDAR = BASE_URL + "api/UpdateCalendar";
    public static final String URL_GET_OVER_TIME = BASE_URL + "api/GetOverTimeRegistrationForAttendance";
    public static final String URL_VALIDATE_ATTENDANCE = BASE_URL + "api/ValidateSaveAttendance";
    public static final String URL_INSERT_UPDATE_ATTENDANCE = BASE_URL + "api/InsertUpdateAttendaceV2";
    public static final String URL_APPROVED_OVER_TIME = BASE_URL + "api/UpdateMultiAttendanceWhenApproved";
    /**
     * The CRM report group lives under "apiCRMReport/". These entries, like the rest, are fixed at
     * class initialization and do not follow a later setBaseURL call.
     */
    public static final String URL_GET_OPPORTUNITY_COUNT_STATISTIC = BASE_URL + "apiCRMReport/GetPoolOpportunityQuantityStatic";
    public static final String URL_GET_OPPORTUNITY_PROCESS = BASE_URL + "apiCRMReport/GetPoolOpportunityProcess";
    public static final String URL_GET_OPPORTUNITY_PROPORTION = BASE_URL + "apiCRMReport/GetPoolOpportunityProportion";
    public static final String URL_GET_OPPORTUNITY_CANCEL_REASON = BASE_URL + "apiCRMReport/GetPoolOpportunityCancelReason";
    public static final String URL_GET_OPPORTUNITY_UN_PROCESSED = BASE_URL + "apiCRMReport/GetPoolOpportunityUnprocessed";
    public static final String URL_GET_OPPORTUNITY_SELLER_PROCESS = BASE_URL + "apiCRMReport/GetPoolOpportunitySellerProcess";
    public static final String URL_GET_OPPORTUNITY_PROCESS_QUALITY = BASE_URL + "apiCRMReport/GetSellProcessQuantity";
    public static final String URL_GET_OPPORTUNITY_QUANTITY_BY_CUSTOMER = BASE_URL + "apiCRMReport/GetOpportunityQuantityByCustomer";
    public static final String URL_GET_OPPORTUNITY_TIME_PER_OPPORTUNITY = BASE_URL + "apiCRMReport/GetAverageTimeToProcessPoolOpportunity";
    public static final String URL_GET_PRODUCT_LIST = BASE_URL + "apiCRMReport/GetProductList";
    public static final String URL_GET_CANCEL_REASON = BASE_URL + "apiCRMReport/GetCancelReason";
    public static final String URL_GET_CRM_ORGANIZATION = BASE_URL + "apiCRMReport/GetCrmOrganizationRoleByUser";
    public static final String URL_GET_CRM_ORGANIZATION_BY_COMPANY_AND_BRANCH = BASE_URL + "apiCRMReport/GetOrganizationUnitByCompanyAndBranch";
    public static final String URL_GET_CRM_BUSINESS_GROUP = BASE_URL + "apiCRMReport/GetBusinessGroupList";
    public static final String URL_GET_CRM_USER_PERMISSION = BASE_URL + "apiCRMReport/GetUserPermissionCanReadCrmReport";
    public static final String URL_GET_OPPORTUNITY_TIME_PER_OPPORTUNITY_AVERAGE = BASE_URL + "apiCRMReport/GetCoordinatorAverageTimeToProcessPoolOpportunity";
    public static final String URL_GET_OPPORTUNITY_POOL_DASHBOARD = BASE_URL + "api/GetOpportunityPoolReport";
    /**
     * This group's root, "ACTQuickSearchReport/", has no "api" prefix at all, so the joined
     * address is the base followed directly by that segment.
     */
    public static final String URL_SME_GET_USER_PERMISSION = BASE_URL + "ACTQuickSearchReport/GetUserPermissionCanReadACTQuickSearchReport";
    public static final String URL_SME_GET_EMPLOYEE_DEBT = BASE_URL + "ACTQuickSearchReport/GetEmployeeDebPaging";
    public static final String URL_SME_GET_EMPLOYEE_DEBT_DETAIL = BASE_URL + "ACTQuickSearchReport/GetDetailDebtOfEmployee";
    public static final String URL_SME_GET_INVENTORY = BASE_URL + "ACTQuickSearchReport/GetClosingQuantityAndClosingAmountInStock";
    public static final String URL_SME_GET_INVENTORY_DETAIL = BASE_URL + "ACTQuickSearchReport/GetClosingQuantityAndClosingAmountFollowStock";
    public static final String URL_SME_GET_BALANCE = BASE_URL + "ACTQuickSearchReport/GetClosingAccount";
    public static final String URL_SME_GET_BALANCE_DETAIL = BASE_URL + "ACTQuickSearchReport/GetClosingAccountByParent";
    public static final String URL_SME_GET_CUSTOMER_SUPPLIER_DEBT = BASE_URL + "ACTQuickSearchReport/GetSearchAccountObject";
    public static final String URL_SME_GET_CLOSING_DEBIT_AMOUNT = BASE_URL + "ACTQuickSearchReport/GetClosingDebitAmount";
    public static final String URL_SME_GET_CLOSING_CREDIT_AMOUNT = BASE_URL + "ACTQuickSearchReport/GetClosingCreditAmount";
    public static final String URL_SME_GET_BRANCH = BASE_URL + "ACTQuickSearchReport/GetOrganizationUnitHavePermisionByPermissionCode";
    public static final String URL_SME_GET_BOOK_PERMISSION = BASE_URL + "ACTQuickSearchReport/GetACTBookPermissionByUser";
    /**
     * Expiry-date inventory paths share the "ACTInventoryByExpiryDate/" root, joined straight onto
     * the base like the group above.
     */
    public static final String URL_PRODUCT_EXPIRED = BASE_URL + "ACTInventoryByExpiryDate/GetClosingQuantityInventoryByExpireDate";
    public static final String URL_PRODUCT_EXPIRED_DETAIL = BASE_URL + "ACTInventoryByExpiryDate/GetClosingQuantityInventoryDetailByExpireDate";
    public static final String URL_PRODUCT_EXPIRED_PRODUCT = BASE_URL + "ACTInventoryByExpiryDate/SearchInventoryItemByKey";
    public static final String URL_PRODUCT_EXPIRED_INVENTORY = BASE_URL + "ACTInventoryByExpiryDate/SearchStockByKey";
    /**
     * The asset counting group shares the "apiAssetCounting/" root. Two organization-unit lookups
     * below differ only by a "_NEW" suffix on the field name, and each still points at its own
     * distinct server path.
     */
    public static final String URL_COUNTING_ASSET_TALLY_LIST = BASE_URL + "apiAssetCounting/GetAssetTallyList";
    public static final String URL_COUNTING_ASSET_TALLY_DETAIL_LIST = BASE_URL + "apiAssetCounting/GetAssetTallyDetailList";
    public static final String URL_COUNTING_ASSET_TALLY_LOCATION_BY_LOCATION_PARENT = BASE_URL + "apiAssetCounting/GetAssetLocationByLocationParent";
    public static final String URL_COUNTING_ASSET_TALLY_LOCATION = BASE_URL + "apiAssetCounting/GetAssetLocation";
    public static final String URL_COUNTING_ASSET_TALLY_DELETE_DETAIL_LOCATION = BASE_URL + "apiAssetCounting/DeleteAssetTallyMobileDetailByAssetTallyID";
    public static final String URL_ASSET_CHILD_ORGANIZATION_UNIT_BY_ORGANIZATION_UNIT_ID = BASE_URL + "apiAssetCounting/GetChildOUnitByOUIDAndAssetReport";
    public static final String URL_ASSET_CHILD_ORGANIZATION_UNIT_BY_ORGANIZATION_UNIT_ID_NEW = BASE_URL + "apiAssetCounting/GetAssetOrganizationUnitRaiseData";
    public static final String URL_CHECK_ASSET_AUDIT_LIST = BASE_URL + "apiAssetCounting/GetAuditAssetList";
    public static final String URL_COUNTING_UPDATE_ASSET_TALLY = BASE_URL + "apiAssetCounting/UpdateAssetTallyDetail";
    public static final String URL_COUNTING_ASSET_TALLY_CHILD_ORGANIZATION = BASE_URL + "apiAssetCounting/GetChildAssetTallyDetailListByOrganizationUnitID";
    public static final String URL_COUNTING_ASSET_TALLY_CHILD_LOCATION = BASE_URL + "apiAssetCounting/GetChildAssetTallyDetailListByLocationId";
    public static final String URL_COUNTING_DELETE_ASSET_TALLY_DETAIL_ORGANIZATION = BASE_URL + "apiAssetCounting/DeleteAssetTallyDetailByOrganizationUnitList";
    public static final String URL_GET_LIST_AUDIT_ASSET_DETAIL = BASE_URL + "apiAssetCounting/GetListAuditAssetDetail";
    public static final String URL_UPDATE_AUDIT_ASSET_DETAIL = BASE_URL + "apiAssetCounting/UpdateAuditAssetDetail";
    public static final String URL_SEARCH_AUDIT_ASSET_DETAIL = BASE_URL + "apiAssetCounting/SearchListAuditAssetDetail";
    public static final String URL_GET_AUDIT_ASSET_DETAIL_FROM_ASSET_CODE = BASE_URL + "apiAssetCounting/GetAuditAssetDetailFromAssetCode";
    public static final String URL_GET_ASSET_TYPE_LIST = BASE_URL + "apiAssetCounting/GetAssetTypeList";
    public static final String URL_INSERT_EXTERNAL_ASSET = BASE_URL + "apiAssetCounting/InsertExternalAsset";
    public static final String URL_GET_AUDIT_ASSET_COUNTING = BASE_URL + "apiAssetCounting/GetAuditAssetCounting";
    public static final String URL_UPDATE_AUDIT_ASSET = BASE_URL + "apiAssetCounting/UpdateAuditAssetStatus";
    public static final String URL_REQUIRE_FIELD_UPDATE_CONTACT = BASE_URL + "api/RequiredFieldYourSelfUpdateInFor";
    /**
     * Dashboard chart paths here use the "chartdata/" root; two further dashboard fields reuse the
     * "apiActMobileReport/" root from the financial group.
     */
    public static final String URL_DASH_BOARD_REVENUE = BASE_URL + "chartdata/RevenueReport";
    public static final String URL_DASH_BOARD_EMPLOYEE = BASE_URL + "chartdata/HumanReport";
    public static final String URL_DASH_BOARD_FINANCIAL_MISA = BASE_URL + "apiActMobileReport/GetAcountDataChart";
    public static final String URL_DASH_BOARD_FINANCIAL = BASE_URL + "apiActMobileReport/GetAcountDataChartCustomer";
    public static final String URL_SEARCH_DOCUMENT = BASE_URL + "api/GetListDocumentCanSeeByUser";
    public static final String URL_DOCUMENT_DETAIL = BASE_URL + "api/DetailDocumentPage";
    public static final String URL_DOCUMENT_COMMENT_LIST = BASE_URL + "api/GetListCommentByDocumentPageID";
    public static final String URL_ADD_DOCUMENT_COMMENT = BASE_URL + "api/InsertDocumentPageComment";
    public static final String URL_DELETE_DOCUMENT_COMMENT = BASE_URL + "api/DeleteDocumentPageComment";
    public static final String URL_SEND_BIRTHDAY_CARD = BASE_URL + "api/SendBirthdayCard";
    public static final String URL_GET_ALL_BIRTHDAY_GIFT = BASE_URL + "api/GetAllHappyBirthdayCard";
    public static final String URL_GET_ALL_BIRTHDAY_THANKS = BASE_URL + "api/GetAllHappyBirthdayThanks";
    public static final String URL_GET_BIRTHDAY_GIFT = BASE_URL + "api/GetBirthdayCardByUser";
    /**
     * "asset/" and the following "overtimeregister/" paths are further path roots. Only the
     * segment text differs; the join rule of base plus path without a leading slash is the same.
     */
    public static final String URL_GET_MY_ASSET = BASE_URL + "asset/GetAllMyAssignedAssets";
    public static final String URL_ADD_EDIT_OVERTIME = BASE_URL + "overtimeregister/InsertUpdateOvertimeRegisterRecord";
    public static final String URL_GET_OVERTIME = BASE_URL + "overtimeregister/GetOvertimeRegisterRecords";
    public static final String URL_GET_OVERTIME_DETAIL = BASE_URL + "overtimeregister/DetailOvertimeRegisterRecord";
    public static final String URL_ACCEPT_OR_DECLINE_OVERTIME = BASE_URL + "overtimeregister/ConfirmOvertimeRegister";
    public static final String URL_DELETE_OVERTIME = BASE_URL + "overtimeregister/DeleteOvertimeRegisterRecord";
    public static final String URL_GET_ACCEPT_OVERTIME_COUNT = BASE_URL + "overtimeregister/GetCountFromOvertimeNeedToConfirm";
    public static final String URL_CHECK_EMPLOYEE_INACTIVE = BASE_URL + "api/CheckEmployeeInactive";
    public static final String URL_GET_CONTACT_SETTING = BASE_URL + "api/GetContactSetting";
    /**
     * Path with a nested segment under "api/", so the full address has two path levels after
     * "api".
     */
    public static final String URL_REGISTER_STRINGEE = BASE_URL + "api/Stringee/Register";
    public static final String URL_BRANCH_OPTION = BASE_URL + "api/GetBranchOption";
    public static final String URL_GET_BRANCH_USE_OPTION = BASE_URL + "api/GetBranch";
    /**
     * The late-in/early-out group nests every action under "api/LateInEarlyOut/"; renaming that
     * segment would require changing all nine fields together.
     */
    public static final String URL_LATER_IN_EARLY_OUT_NOT_APPROVED = BASE_URL + "api/LateInEarlyOut/NotApproved";
    public static final String URL_LATER_IN_EARLY_OUT_NEED_APPROVE = BASE_URL + "api/LateInEarlyOut/NeedApprove";
    public static final String URL_LATER_IN_EARLY_OUT_HISTORY = BASE_URL + "api/LateInEarlyOut/History";
    public static final String URL_LATER_IN_EARLY_OUT_DETAIL = BASE_URL + "api/LateInEarlyOut/Detail";
    public static final String URL_LATER_IN_EARLY_OUT_INSERT = BASE_URL + "api/LateInEarlyOut/Insert";
    public static final String URL_LATER_IN_EARLY_OUT_UPDATE = BASE_URL + "api/LateInEarlyOut/Update";
    public static final String URL_LATER_IN_EARLY_OUT_DELETE = BASE_URL + "api/LateInEarlyOut/Delete";
    public static final String URL_LATER_IN_EARLY_OUT_APPROVED_OR_DISAPPROVED = BASE_URL + "api/LateInEarlyOut/ApprovedOrDisApproved";
    public static final String URL_LATER_IN_EARLY_OUT_GET_WATTING_INFO_COUNT = BASE_URL + "api/LateInEarlyOut/GetWaitingInfoCount";
    public static final String URL_GET_APPROVER = BASE_URL + "api/GetEmployeeApproveAttendance";
    /**
     * Dashboard fields under "api/WallNew/" share one nested segment the same way as the
     * late-in/early-out group.
     */
    public static final String URL_GET_MISA_DASHBOARD_ROLE = BASE_URL + "api/WallNew/GetRoleDashboardByUserID";
    public static final String URL_GET_MISA_DASHBOARD_ORGANIZATION = BASE_URL + "api/WallNew/GetOrganizationUnitForCombobox";
    public static final String URL_GET_MISA_DASHBOARD_CHART = BASE_URL + "api/WallNew/GetBusinessInfoChartsData";
    public static final String URL_GET_MISA_DASHBOARD_FINANCIAL = BASE_URL + "api/WallNew/GetFinanceBusinessInfoData";
    public static final String URL_CHECK_USE_CRM_2 = BASE_URL + "api/WallNew/IsUsedCRM2";
    /**
     * Ends with a fixed query parameter, so as with the identify-number location path, extra
     * parameters must be appended with "&" and not a second "?".
     */
    public static final String URL_CHECK_HAVE_CRM2_PERMISSION = BASE_URL + "chartdata/IsEmployeeHavePermissionGetReport?dashboardCode=RevenueCharts";

    /**
     * Package-private static field with no initializer, so it holds null until some code in the
     * same package assigns it. Nothing in this class assigns it, and code outside the package
     * cannot reach it by name.
     */
    static ServerType type;
}

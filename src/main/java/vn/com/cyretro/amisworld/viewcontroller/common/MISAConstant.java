package vn.com.cyretro.amisworld.viewcontroller.common;

/**
 * Key names the app shares between screens: MISACache keys and Intent extra names. Each value is
 * what gets stored or sent, so keep it unchanged even if a constant is renamed.
 */
public class MISAConstant {

    // region MISACache keys
    /**
     * The "Bearer ..." token of the signed-in user, stored encrypted.
     */
    public static final String KEY_AUTHORIZATION = "KEY_AUTHORIZATION";
    /**
     * The signed-in user's password, stored encrypted so the app can sign in again.
     */
    public static final String KEY_PASS_WORD = "KEY_PASS_WORD";
    public static final String KEY_NEED_REGISTER_DEVICE = "KEY_NEED_REGISTER_DEVICE";
    public static final String SYNC_ONLY_EMPLOYEE = "SYNC_ONLY_EMPLOYEE";
    public static final String SECURITY_CODE = "SECURITY_CODE";
    public static final String USE_SECURITY_CODE = "USE_SECURITY_CODE";
    public static final String USE_FINGER_AUTHENTICATION = "USE_FINGER_AUTHENTICATION";
    public static final String IS_LOCK_APP = "IS_LOCK_APP";
    public static final String TIME_OPEN_APP = "TIME_OPEN_APP";
    // endregion

    // region Intent extras
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_CHILD_TYPE = "KEY_CHILD_TYPE";
    public static final String PUSH_TYPE = "PUSH_TYPE";
    public static final String ATTENDANCE = "ATTENDANCE";
    public static final String BUSINESS_ID = "BUSINESS_ID";
    public static final String JOB_ID = "JOB_ID";
    public static final String NOTIFY_ID = "NOTIFY_ID";
    public static final String OBJECT_TYPE = "OBJECT_TYPE";
    public static final String NEED_LOGOUT = "NEED_LOGOUT";
    public static final String NEED_SHOW_TOAST = "NEED_SHOW_TOAST";
    // endregion
}

package vn.com.cyretro.amisworld.util;

import android.content.Context;
import android.content.SharedPreferences;

import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * MISA cache
 */
public class MISACache {

    /**
     * Key of permission
     */
    public static final String KEYPERMISSION = "Key permission";
    private final String PREF_NAME = "Amis_Cached";
    private static MISACache _Cache;
    private SharedPreferences.Editor _editor;
    private SharedPreferences _sharedPreferences;
    private NotifiBirthDayParam notifiBirthDayParam ;


    /**
     * AmiswordApplication.getInstance() must be non-null here, so first use must come after the
     * application object exists.
     */
    private MISACache() {
        _sharedPreferences = AmiswordApplication.getInstance().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        _editor = _sharedPreferences.edit();
    }

    /**
     * get instance of MISA cache
     */
    public static synchronized MISACache getInstance() {
        // Synchronized, so concurrent first calls create only one instance; one shared editor
        // serves all writers.
        if (_Cache == null) {
            _Cache = new MISACache();
        }
        return _Cache;
    }

    /**
     * remove value by key
     */
    public void clear(String key) {
        _editor.remove(key);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        _editor.commit();
    }

    /**
     * clearAll value
     */
    public void clearAll() {
        _editor.clear();
        _editor.commit();
    }

    /**
     * get boolean from shared preference.
     *
     */
    public boolean getBoolean(String key) {
        return _sharedPreferences.getBoolean(key, false);
    }

    /**
     * get int value from shared preference
     *
     */
    public int getInt(String key) {
        // Returns -1 when the key is missing, so a stored -1 cannot be told apart from absence;
        // use contains to check.
        return _sharedPreferences.getInt(key, -1);
    }

    /**
     * get string value from shared preference
     *
     */
    public String getString(String key) {
        // Returns null when the key is missing.
        return _sharedPreferences.getString(key, null);
    }
    /**
     * get decrypted string value from shared preference
     *
     */
    public String getStringDecrypt(String key) {
        // A missing key is decrypted as "", and any decryption failure also returns "".
        String encrypted=_sharedPreferences.getString(key,"");
        String decrypted="";
        try{
             decrypted= MISACommon.decrypt(encrypted);
        }catch (Exception e){
            MISACommon.handleException(e);
        }

        return decrypted;
    }

    /**
     * put boolean value to shared preference.
     *
     */
    public void putBoolean(String key, boolean value) {
        // A null key is ignored without writing.
        if(key==null)
            return;
        _editor.putBoolean(key, value);
        _editor.commit();
    }

    /**
     * put int value to shared preference.
     *
     */
    public void putInt(String key, int value) {
        if(key==null)
            return;
        _editor.putInt(key, value);
        _editor.commit();
    }
    /**
     * put long value to shared preference.
     *
     */
    public void putLong(String key, long value) {
        if(key==null)
            return;
        _editor.putLong(key, value);
        _editor.commit();
    }

    /**
     * put string value to shared preference.
     *
     */
    public void putString(String key, String value) {
        if(key==null)
            return;
        if(value == null){
            _editor.remove(key);
        }
        _editor.putString(key, value);
        _editor.commit();
    }
    /**
     * put encrypted string value to shared preference.
     *
     */
    public void putStringEncrypt(String key, String value) {
        String returnEncrypt="";
        try{
             // If encryption throws, an empty string is stored under the key.
             returnEncrypt=MISACommon.encrypt(value);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        _editor.remove(key);
        _editor.commit();
        _editor.putString(key, returnEncrypt);
        _editor.commit();
    }

    /**
     * get boolean from shared preference.
     *
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return _sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * get int value from shared preference
     *
     */
    public int getInt(String key, int defaultValue) {
        return _sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * get string value from shared preference
     *
     */
    public String getString(String key, String defaultValue) {
        return _sharedPreferences.getString(key, defaultValue);
    }

    public boolean contains(String key) {
        return _sharedPreferences.contains(key);
    }


    /**
     * get long from key
     */
    public long getLong(String keyHasRead) {
        // Returns -1 when the key is missing, as getInt does.
        return _sharedPreferences.getLong(keyHasRead , -1);
    }

    /**
     * Held in memory only, not in preferences, so it is lost when the process ends.
     */
    public NotifiBirthDayParam getNotifiBirthDayParam() {
        return notifiBirthDayParam;
    }

    public void setNotifiBirthDayParam(NotifiBirthDayParam notifiBirthDayParam) {
        this.notifiBirthDayParam = notifiBirthDayParam;
    }
}

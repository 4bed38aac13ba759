/*
 * Wraps one private SharedPreferences file as a lazily built singleton, with typed getters and
 * putters over string keys. Every write goes through one shared Editor and is committed at once,
 * so each put or clear is written out before it returns. Getters without a default return false,
 * -1 or null when a key is absent.
 */
package vn.com.cyretro.amisworld.util;

import android.content.SharedPreferences;

import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;

public class CacheNoClear {
    /**
     * Opened with mode 0, the private mode, so only this app can read the file.
     */
    private final String PREF_NAME = "Amis_No_Clear_Cache";
    /**
     * Built on the first getInstance call; the constructor needs AmiswordApplication's instance to
     * exist already.
     */
    private static CacheNoClear _Cache;
    private SharedPreferences _sharedPreferences;
    /**
     * The one editor reused by every write; each commit writes out all changes made through it so
     * far.
     */
    private SharedPreferences.Editor _editor;
    public static final String OBJECT_SHARE_LINK = "OBJECT_SHARE_LINK";
    public static final String NEED_SHOW_EMPLOYEE_INTRODUCE = "NEED_SHOW_EMPLOYEE_INTRODUCE";
    public static final String NEED_SHOW_DASH_BOARD_INTRODUCE = "NEED_SHOW_DASH_BOARD_INTRODUCE";
    private NotifiBirthDayParam notifiBirthDayParam;

    private CacheNoClear() {
        _sharedPreferences = AmiswordApplication.getInstance().getSharedPreferences(PREF_NAME, 0);
        this._editor = _sharedPreferences.edit();
    }

    /**
     * Synchronized so two threads calling at the same time cannot each build an instance.
     */
    public synchronized static CacheNoClear getInstance() {
        if (_Cache == null) _Cache = new CacheNoClear();
        return _Cache;
    }

    public void clear(String name) {
        _editor.remove(name);
        _editor.commit();
    }

    /**
     * Removes every key in this preferences file only, leaving other preference files alone.
     */
    public void clearAll() {
        _editor.clear();
        _editor.commit();
    }

    public boolean getBoolean(String name) {
        return _sharedPreferences.getBoolean(name, false);
    }

    /**
     * A stored -1 and a missing key look the same here; use contains or the overload with a
     * default to tell them apart.
     */
    public int getInt(String name) {
        return _sharedPreferences.getInt(name, -1);
    }

    public String getString(String name) {
        return _sharedPreferences.getString(name, null);
    }

    public void putBoolean(String name, boolean value) {
        if (name == null)
            return;
        _editor.putBoolean(name, value);
        _editor.commit();
    }

    public void putInt(String name, int value) {
        if (name == null)
            return;
        _editor.putInt(name, value);
        _editor.commit();
    }

    public void putLong(String name, long value) {
        if (name == null)
            return;
        _editor.putLong(name, value);
        _editor.commit();
    }

    public void putString(String name, String value) {
        if (name == null)
            return;
        // A null value removes the key, and putString with null also counts as a removal, so the
        // key is gone after commit.
        if (value == null)
            _editor.remove(name);
        _editor.putString(name, value);
        _editor.commit();
    }

    public boolean getBoolean(String name, boolean value) {
        return _sharedPreferences.getBoolean(name, value);
    }

    public int getInt(String name, int value) {
        return _sharedPreferences.getInt(name, value);
    }

    public String getString(String name, String value) {
        return _sharedPreferences.getString(name, value);
    }

    public boolean contains(String name) {
        return _sharedPreferences.contains(name);
    }

    public long getLong(String name) {
        return _sharedPreferences.getLong(name, -1);
    }

    /**
     * Kept only in memory on the singleton; it is never written to preferences.
     */
    public void setNotifiBirthDayParam(NotifiBirthDayParam notifiBirthDayParam) {
        this.notifiBirthDayParam = notifiBirthDayParam;
    }
}

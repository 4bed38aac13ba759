/*
 * Lazily created single wrapper over one private SharedPreferences file that stores primitives and
 * strings by key. The first getInstance call reads the context from MSDBManager's singleton, so
 * that must be set up beforehand. Getters fall back to null, false or -1 when a key is absent, so
 * contains is the way to tell a stored -1 or false from a missing key.
 */
package misa.com.vn.common;

import android.content.Context;
import android.content.SharedPreferences;

import misa.com.vn.sqlite.dao.MSDBManager;

public class MISACache {
    private static MISACache _Cache;
    private final String    PREF_NAME    = "SharedPreferences_Cached";
    private SharedPreferences _sharedPreferens;
    /**
     * One editor is shared by all writes, and each put or remove is followed by commit, so the
     * change is on disk when the method returns.
     */
    private SharedPreferences.Editor _editor;


    private MISACache() {
        _sharedPreferens = MSDBManager.getSingleton().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        _editor = _sharedPreferens.edit();
    }

    public synchronized static MISACache getInstance(){
        if (_Cache == null){
            _Cache = new MISACache();
        }
        return _Cache;
    }

    public void clear(String key){
        _editor.remove(key);
        _editor.commit();
    }

    public void clearAll(){
        _editor.clear();
        _editor.commit();
    }


    public String getString(String key) {
        return _sharedPreferens.getString(key,null);
    }

    public void putBoolean(String key,boolean values) {
        // A null key is ignored silently, here and in the other put methods.
        if (key == null) return;

        _editor.putBoolean(key,values);
        _editor.commit();
    }

    public void putInt(String key,int values) {
        if (key == null) return;

        _editor.putInt(key,values);
        _editor.commit();
    }

    public void putLong(String key, long values) {
        if (key == null) return;

        _editor.putLong(key,values);
        _editor.commit();
    }

    public void putString(String key,String values) {
        if (key == null) return;

        // With a null value, the key ends up removed.
        if (values == null){
            _editor.remove(key);
        }

        _editor.putString(key,values);
        _editor.commit();
    }

    public String getString(String key, String values) {
        return _sharedPreferens.getString(key,values);
    }

    public boolean contains(String key){
        return _sharedPreferens.contains(key);
    }

    public boolean getBoolean(String key) {
        return _sharedPreferens.getBoolean(key,false);
    }

    public int getInt(String key) {
        return _sharedPreferens.getInt(key,-1);
    }

    public long getLong(String key) {
        return _sharedPreferens.getLong(key, -1);
    }

}

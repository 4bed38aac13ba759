/*
 * Chooses between a Vietnamese text and a default text by checking whether Constants.getLanguage()
 * equals "VN". The overload takes resource ids and looks up only the chosen one through the given
 * Context.
 */
package vn.com.cyretro.amisworld.util;

import android.content.Context;

public class Convert {
    public static String getDefaulLanquage(String textVN, String textDefaultUS){
        return vn.com.cyretro.amisworld.util.Constants.getLanguage().equals(vn.com.cyretro.amisworld.util.Constants.text_defaultUAGE)
                ? textVN : textDefaultUS;
    }
    public static String getDefaulLanquage(Context mContext, int textVN, int textDefaultUS){
        return vn.com.cyretro.amisworld.util.Constants.getLanguage().equals(vn.com.cyretro.amisworld.util.Constants.text_defaultUAGE)
                ? mContext.getResources().getString(textVN) : mContext.getResources().getString(textDefaultUS);
    }
}

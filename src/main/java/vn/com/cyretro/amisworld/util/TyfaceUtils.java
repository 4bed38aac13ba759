package vn.com.cyretro.amisworld.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Replaces one of the system's default typefaces by a font from the app's assets, so every view
 * that uses that default draws with the app font.
 */
public class TyfaceUtils {

    /**
     * Loads the asset font and stores it in the Typeface constant whose name is defaultFontName,
     * or, if there is none, the first one whose name starts with it ("SANS" gives SANS_SERIF).
     * A failure (missing asset, platform refusing the change) leaves the system font in place.
     */
    public static void overrideFont(Context context, String defaultFontName, String customFontAssetPath) {
        try {
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), customFontAssetPath);
            Field target = null;
            for (Field field : Typeface.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == Typeface.class
                        && field.getName().startsWith(defaultFontName)) {
                    if (field.getName().equals(defaultFontName) || target == null) {
                        target = field;
                    }
                }
            }
            if (target != null) {
                target.setAccessible(true);
                target.set(null, customTypeface);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}

package com.solravo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import blankj.utilcode.util.Utils;

import java.util.Locale;

public final class AppUtil {
    private AppUtil() {
    }

    private static Locale locale() {
        return Utils.getApp().getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * The app's current language code, e.g. "zh" or "en".
     */
    public static String getLanguage() {
        return locale().getLanguage();
    }

    /**
     * True when the app runs in Simplified Chinese for mainland China.
     */
    public static boolean isZhCN() {
        Locale locale = locale();
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

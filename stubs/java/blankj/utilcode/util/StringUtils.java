// Stand-in for the app's modified copy of utilcode: hands on to com.blankj:utilcodex
package blankj.utilcode.util;

import androidx.annotation.StringRes;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return com.blankj.utilcode.util.StringUtils.isEmpty(s);
    }

    public static String getString(@StringRes int id) {
        return com.blankj.utilcode.util.StringUtils.getString(id);
    }
}

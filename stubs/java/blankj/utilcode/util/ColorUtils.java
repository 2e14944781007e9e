// Stand-in for the app's modified copy of utilcode: hands on to com.blankj:utilcodex
package blankj.utilcode.util;

import androidx.annotation.ColorRes;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(@ColorRes int id) {
        return com.blankj.utilcode.util.ColorUtils.getColor(id);
    }
}

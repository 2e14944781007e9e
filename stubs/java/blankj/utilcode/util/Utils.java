// Stand-in for the app's modified copy of utilcode: hands on to com.blankj:utilcodex
package blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    /**
     * The modified copy's test switch: true shows extra licence diagnostics. Off here.
     */
    public static boolean isTest = false;

    private Utils() {
    }

    public static void init(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
    }

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}

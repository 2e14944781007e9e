// Stand-in for the app's modified copy of utilcode: hands on to com.blankj:utilcodex
package blankj.utilcode.util;

public final class PathUtils {
    private PathUtils() {
    }

    public static String getExternalAppDocumentsPath() {
        return com.blankj.utilcode.util.PathUtils.getExternalAppDocumentsPath();
    }
}

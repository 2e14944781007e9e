// Stand-in for the app's modified copy of utilcode: hands on to com.blankj:utilcodex
package blankj.utilcode.util;

public final class ServiceUtils {
    private ServiceUtils() {
    }

    public static void startService(Class<?> cls) {
        com.blankj.utilcode.util.ServiceUtils.startService(cls);
    }
}

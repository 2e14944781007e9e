// Stand-in for the app's modified copy of utilcode: hands on to com.blankj:utilcodex
package blankj.utilcode.util;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static com.blankj.utilcode.util.NetworkUtils.NetworkType getNetworkType() {
        return com.blankj.utilcode.util.NetworkUtils.getNetworkType();
    }
}

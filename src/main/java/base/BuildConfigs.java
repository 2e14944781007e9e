/*
 * Static accessor for the generated BuildConfig debug flag.
 */
package base;

import com.solravo.appbase.BuildConfig;

public final class BuildConfigs {
    private BuildConfigs() {
    }

    public static boolean DEBUG() {
        return BuildConfig.DEBUG;
    }
}

package rtk;

import com.solravo.appbase.R;

/**
 * String resource ids looked up through methods.
 */
public final class Rstring {
    private Rstring() {
    }

    public static int not_found_storage() {
        return R.string.not_found_storage;
    }
}

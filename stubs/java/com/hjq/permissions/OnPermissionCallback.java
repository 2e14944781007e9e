// Stand-in for XXPermissions' OnPermissionCallback (not served here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when a denied permission may no longer be asked for (no rationale shown). */
    void onDenied(List<String> permissions, boolean never);
}

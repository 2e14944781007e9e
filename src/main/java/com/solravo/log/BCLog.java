package com.solravo.log;

import android.util.Log;

import java.util.function.Supplier;

/**
 * Log channels. The message is built only when logged, so callers pass it as a lambda.
 */
public enum BCLog {
    MemoryLog,
    SdkLog,
    VipBug,
    BugCoordinateSystem;

    public void log(Supplier<String> message) {
        Log.d(name(), message.get());
    }

    /**
     * Logs the message after the subject it is about.
     */
    public void log(Object subject, Supplier<String> message) {
        Log.d(name(), subject + ": " + message.get());
    }
}

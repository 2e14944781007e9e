package com.solravo;

/**
 * The app's sales channel, sent to the licence and user servers. The host app sets it at start-up.
 */
public final class AppChannel {
    public static int customChannel;

    private AppChannel() {
    }
}

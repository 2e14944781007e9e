package com.solravo.event;

/**
 * Posted when the member's remaining offline time may have changed. isNet is true once two hours
 * have passed since the last network request.
 */
public class CountDownEvent {
    public final boolean isNet;

    public CountDownEvent() {
        this(false);
    }

    public CountDownEvent(boolean isNet) {
        this.isNet = isNet;
    }
}

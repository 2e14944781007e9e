// Stand-in for the licence SDK (not served here): it ALWAYS refuses. No key, code, date or setting
// grants a VIP, a register/intl code, offline time or trials.
package com.solravo.utils;

import android.content.Context;

public final class SdkUtils {
    // verify() answers {"code":<int>,"msg":<string>}; code 0 would be success, here it is always 1.
    private static final String REFUSAL = "{\"code\":1,\"msg\":\"licence refused\"}";
    private static final String NO_VIP = "{\"level\":0,\"intlLevel\":0,\"controlLevel\":0,"
            + "\"eduLevel\":0,\"isInExpireDate\":false,\"isIntlInExpireDate\":false,"
            + "\"isControlInExpireDate\":false,\"isBoundDevice\":false,"
            + "\"isControlBoundDevice\":false,\"isCADFree\":false}";

    private static volatile long lastNetRequestTime;

    private SdkUtils() {
    }

    /**
     * Records the request time and refuses; see {@link #REFUSAL} for the answer's format.
     */
    public static String verify(Context context, String appType, String language, long versionCode,
                                int channel, String machineCode, String deviceBoundId,
                                String registerCode, String intlCode, String sessionToken,
                                String extra) {
        lastNetRequestTime = System.currentTimeMillis();
        return REFUSAL;
    }

    public static boolean isVipValidate() {
        return false;
    }

    public static boolean isRegCodeValidate() {
        return false;
    }

    public static boolean isIntlCodeValidate() {
        return false;
    }

    /**
     * Remaining offline time in ms; nothing ever grants any.
     */
    public static long availableTime() {
        return 0;
    }

    public static int remainingTrialTimes() {
        return 0;
    }

    /**
     * The VIP info JSON that VipManager.setVipInfo parses: level 0, nothing valid.
     */
    public static String vipInfo() {
        return NO_VIP;
    }

    /**
     * Would count used time off the remaining time; there is none to count.
     */
    public static void tick() {
    }

    /**
     * Epoch ms of the last verify call, 0 before the first.
     */
    public static long lastNetRequestTime() {
        return lastNetRequestTime;
    }
}

/*
 * Lists the update channels, pairing a display name read from string resources with a fixed flag
 * string. getNameList returns the names in declaration order, so a position in that list maps back
 * to its channel through valueOf(int).
 */
package com.solravo.model;

import blankj.utilcode.util.StringUtils;

import com.solravo.appbase.R;

import java.util.ArrayList;
import java.util.List;

public enum OtaChannelEnum {
    /**
     * Names are read once, when the enum class initializes, so a later locale change does not
     * update them.
     */
    STABLE(StringUtils.getString(R.string.ota_channel_stable), "stable"),
    RC(StringUtils.getString(R.string.ota_channel_rc), "rc"),
    BETA(StringUtils.getString(R.string.ota_channel_beta), "beta"),
    ALPHA(StringUtils.getString(R.string.ota_channel_alpha), "alpha"),
    DEV(StringUtils.getString(R.string.ota_channel_dev), "dev");

    private final String name;

    private final String flag;

    OtaChannelEnum(String name, String flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public static List<String> getNameList() {
        List<String> list = new ArrayList<>();
        for (OtaChannelEnum value : OtaChannelEnum.values()) {
            list.add(value.getName());
        }
        return list;
    }

    /**
     * Overloads the built-in valueOf(String) and matches by ordinal, so index 2 gives BETA; any
     * index outside 0 to 4 falls back to STABLE instead of throwing.
     */
    public static OtaChannelEnum valueOf(int index) {
        for (OtaChannelEnum value : OtaChannelEnum.values()) {
            if (value.ordinal() == index) {
                return value;
            }
        }
        return OtaChannelEnum.STABLE;
    }
}

package com.solravo.device;

import com.solravo.device.enums.DeviceTypeEnum;

/**
 * The connected device. deviceType stays null while no device is connected.
 */
public class Device {
    private static final Device INSTANCE = new Device();

    public DeviceTypeEnum deviceType;
    public boolean oneKeyFixValid;

    public static Device getInstance() {
        return INSTANCE;
    }
}

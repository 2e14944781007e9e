/*
 * Kinds of connected device; RTK is the only one defined.
 */
package com.solravo.device.enums;

public enum DeviceTypeEnum {
    DEVICE_TYPE_RTK
}

/*
 * Holds string constants for order types; strings of this kind are what PayPal.createOrder sends
 * as orderType and later passes back to onOrderPaySuccess.
 */
package com.solravo.pay;

public class OrderType {

    public static final String ORDER_TYPE_SURVEYOR_ACTIVATE = "surveyor_activate";
    public static final String ORDER_TYPE_SURVEYOR_365 = "surveyor_365";
    public static final String ORDER_TYPE_SURVEYOR_90 = "surveyor_90";
    public static final String ORDER_TYPE_SURVEYOR_30 = "surveyor_30";
    public static final String ORDER_TYPE_ONEKEYFIX_1 = "onekeyfix_1";
    public static final String ORDER_TYPE_ONEKEYFIX_3 = "onekeyfix_3";
    public static final String ORDER_TYPE_ONEKEYFIX_7 = "onekeyfix_7";
    public static final String ORDER_TYPE_ONEKEYFIX_30 = "onekeyfix_30";

    public static final String ORDER_TYPE_SURVEYOR_1095 = "surveyor_1095";
    public static final String ORDER_TYPE_SURVEYOR_LIFE_TIME = "surveyor_lifetime";

    /**
     * The intl_ values are distinct keys from their unprefixed counterparts, so any comparison
     * must use the exact string.
     */
    public static final String ORDER_TYPE_INTL_SURVEYOR_30 = "intl_surveyor_30";
    public static final String ORDER_TYPE_INTL_SURVEYOR_365 = "intl_surveyor_365";
    public static final String ORDER_TYPE_INTL_SURVEYOR_LIFE_TIME = "intl_surveyor_lifetime";
}

package com.solravo.event;

/**
 * 标识支付完成
 */
public class PayOverEvent {
}

/*
 * Sent with event code 3. price is primitive, so it always appears in the JSON.
 */
package com.alnelor.channelsdk.bean;

/**
 * 	支付结果
 */
public class PurchaseResultBean {

	public int resultCode;

	public String orderId;

	public String playerId;

	public double price;
}

/*
 * Only stores the order; toString joins the fields for the log line of BDGameSDK.pay.
 */
package com.baidu.platformsdk;

/**
 * Stand-in for the Baidu SDK's pay order (see com.baidu.gamesdk.BDGameSDK).
 */
public class PayOrderInfo {

	private String cooperatorOrderSerial;

	private String productName;

	private long totalPriceCent;

	private int ratio;

	private String extInfo;

	private String cpUid;

	public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
		this.cooperatorOrderSerial = cooperatorOrderSerial;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotalPriceCent(long totalPriceCent) {
		this.totalPriceCent = totalPriceCent;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setCpUid(String cpUid) {
		this.cpUid = cpUid;
	}

	@Override
	public String toString() {
		return "order=" + cooperatorOrderSerial + " product=" + productName + " priceCent=" + totalPriceCent
				+ " ratio=" + ratio + " extInfo=" + extInfo + " cpUid=" + cpUid;
	}
}

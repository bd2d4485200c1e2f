/*
 * Gson in CallbackUtil.exitCallback turns this into {"resultCode":n} and sends it with event code
 * 5.
 */
package com.alnelor.channelsdk.bean;

/**
 * 	退出结果
 */
public class ExitResultBean {

	public int resultCode;
}

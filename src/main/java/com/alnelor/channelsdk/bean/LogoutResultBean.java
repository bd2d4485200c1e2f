/*
 * Gson in CallbackUtil.logoutCallback turns this into {"resultCode":n} and sends it with event
 * code 4.
 */
package com.alnelor.channelsdk.bean;

/**
 * 	登出结果
 */
public class LogoutResultBean {

	public int resultCode;
}

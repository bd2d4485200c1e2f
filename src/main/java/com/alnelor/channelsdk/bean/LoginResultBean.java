/*
 * Sent with event code 2. Gson leaves out any field that is null.
 */
package com.alnelor.channelsdk.bean;

/**
 * 	登录结果
 */
public class LoginResultBean {

	public int resultCode;

	public String userId;

	public String sessionId;

	public String extMsg;
}

/*
 * Gson in CallbackUtil.initCallback turns this into {"resultCode":n} and sends it with event code
 * 1.
 */
package com.alnelor.channelsdk.bean;

/**
 * 	初始化结果
 */
public class InitResultBean {

	public int resultCode;
}

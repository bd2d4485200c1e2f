/*
 * One method carries all results, so an implementation switches on eventCode to know which bean
 * the JSON holds.
 */
package com.alnelor.channelsdk.callback;

/**
 * Receives every channel result: the event code (1 init, 2 login, 3 purchase, 4 logout, 5 exit)
 * and the matching result bean as JSON.
 */
public interface IResponseCallback {

	void onFinished(int eventCode, String data);
}

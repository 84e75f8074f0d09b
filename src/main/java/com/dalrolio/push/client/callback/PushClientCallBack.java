/*
 * Callback contract for reporting a successful push registration and its key.
 */
package com.dalrolio.push.client.callback;

public interface PushClientCallBack {
	public void onPushRegistSuccess(String registkey);
}

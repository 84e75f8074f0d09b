/*
 * Forwards push registration success to a wrapped callback, skipping a null one and logging its
 * exceptions instead of rethrowing them.
 */
package com.dalrolio.push.client.callback;

import com.dalrolio.utils.ElexLog;

public class PushClientCallBackWrapper implements PushClientCallBack {

	private PushClientCallBack gameCallback = null;
	
	public PushClientCallBackWrapper(PushClientCallBack gameCallback){
		this.gameCallback = gameCallback;
	}
	
	@Override
	public void onPushRegistSuccess(String registkey) {
		if(gameCallback != null){
			try {
				ElexLog.i("push regist success, begin to call game callback");
				gameCallback.onPushRegistSuccess(registkey);
			} catch (Exception e) {
				ElexLog.e("catch exception", e);
			}
			
		}

	}

}

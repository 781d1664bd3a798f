/* Stand-in for the 360 SDK's callback type, which its services answer with a JSON string. */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	public void onFinished(String data);
}

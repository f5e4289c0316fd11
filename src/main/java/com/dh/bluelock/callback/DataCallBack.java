/*
 * A single callback that delivers a result, an IoT status and error text as strings.
 */
package com.dh.bluelock.callback;

public interface DataCallBack {
	public void onDataResult(String result, String iotStatus, String errorInfo);
}

/*
 * Reports an initialization result with two codes and zero or more status strings.
 */
package com.dh.bluelock.callback;

public interface InitLockCallBack {
	public void initLockCallBack(int blestatus, int doorLockStatus, String ...iotStatus);
}

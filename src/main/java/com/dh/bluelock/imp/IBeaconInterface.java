/*
 * Declares iBeacon calls that return nothing and answer through callbacks; FacadeTest casts a
 * facade to this type and gets readIbeaconConfig's answer through readDeviceConfigCallBack.
 */
package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

public interface IBeaconInterface {
	void scanBeaconDevice(int timeout, boolean strictFilter);

	void readIbeaconConfig(LEDevice device, String deviceId, String userCode);

	void setIbeaconConfig(LEDevice device, String deviceId, String userCode, int major, int minor, int txPower, int interval);

	void setIbeaconUUID(LEDevice device, String deviceId, String userCode, String uuid);
}

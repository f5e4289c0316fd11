/*
 * Declares the results a lock client reports back, one method per operation, such as scanning,
 * connecting, reading versions and configuration, and changing passwords, keys, names and the
 * clock. Because it extends BlueLockPubCallBackExt, and that extends InitLockCallBack, an
 * implementer must also handle the extended and initialization results. Many methods carry only a
 * state or error code, and several also pass a blestatus value.
 */
package com.dh.bluelock.callback;

import com.dh.bluelock.object.LEDevice;

public interface BlueLockPubCallBack extends BlueLockPubCallBackExt{
	void onBleInit(int state);

	void scanDeviceCallBack(LEDevice device, int rssi, int recordPacketLen);

	void scanDeviceEndCallBack(int state);

	void connectingDeviceCallBack(int state);

	void connectDeviceCallBack(int state, int blestatus);

	void disconnectDeviceCallBack(int state, int blestatus);

	void servicefoundCallBack(int state, int blestatus);

	void readVerInfoCallBack(int state, String hardVersion, String softVersion, int blestatus);

	void readDeviceInfoCallBack(int state, String deviceName, int blestatus);

	/**
	 * The two readDeviceConfigCallBack overloads differ only by the trailing int, so an
	 * implementer must supply both.
	 */
	void readDeviceConfigCallBack(int state, int intNear, int intFar, int incornerState, int BlockState);

	void readDeviceConfigCallBack(int state, int near, int far, int cornerState, int blockState, int v);

	void setDeviceConfigCallBack(int error);

	void modifyDevicePasswordCallBack(int error);

	void initDevicePasswordCallBack(int error);

	void setCustomCallBack(int error);

	void adjustSensitivityCallBack(int error);

	void modifyDeviceNamCallBack(int error);

	void readInputStatusCallBack(int state, int throughSw);

	void openCloseDeviceCallBack(int state, int open, String... charr);

	void openCloseDeviceIICallBack(int state, int open, String... dathr);

	void resetDeviceCallBack(int state);

	void registeDeviceCallBack(int incountByte);

	void readPaswdAndCardKeyCallBack(int state, int readNumber, int totalNumber, String readRecoder, int blestatus);

	void addPaswdAndCardKeyCallBack(int error);

	void deletePaswdAndCardKeyCallBack(int error);

	void readClockCallBack(int state, int year, int month, int day, int hour, int minute, int second);

	void setClockCallBack(int state);

	void configWifiCallBack(int state);

	void configServerCallBack(int state);
}

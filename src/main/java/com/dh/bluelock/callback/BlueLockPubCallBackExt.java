/*
 * Adds result methods for the Wi-Fi heartbeat, flash key storage, device and community units, lock
 * records, the GPRS APN, LoRa settings and the factory test. It also inherits the initialization
 * result from InitLockCallBack.
 */
package com.dh.bluelock.callback;

import java.util.List;

public interface BlueLockPubCallBackExt extends InitLockCallBack{
	void configWifiHeartBeatCallBack(int blestatus);

	void flashAddKeyCallBack(int blestatus);

	void flashReadKeyWithIndexCallBack(int blestatus);

	void flashDeleteKeyCallBack(int blestatus);

	void setDefaultDeviceCallBack(int blestatus);

	void confDeviceIdAndUnitCallBack(int blestatus);

	void readDeviceUnitCallBack(int blestatus, String device_id, String unit);

	void readDeviceUnitCallBack(int blestatus, String unit, String area, String sysType, String supportCard, String clientType);

	/**
	 * readKeyName here and oneRecord below use the raw List type, so their element types are not
	 * checked when compiling.
	 */
	void readCommunityUnitCallBack(int blestatus, int numberIndex, int totalNumber, List readKeyName);

	void confCommunityUnitCallBack(int blestatus);

	void delCommunityUnitCallBack(int blestatus);

	void readLockRecordCallBack(int blestatus, int i, int recordBigIndex, List oneRecord);

	void delLockRecordCallBack(int blestatus);

	void readGPRSAPNCallBack(int blestatus, String apnStr);

	void setGPRSAPNCallBack(int blestatus);

	void setLoraLockConfCallBack(int blestatus);

	void readLoraLockConfCallBack(int blestatus, int presetFlag, int loraGroup, int onOff, int halfAutoSlave, int slaveTotal);

	void setLoraSlaveListCallBack(int blestatus);

	void factoryTestCallBack(int blestatus);
}

/*
 * Declares the lock operations that OneKeyInterface inherits: broadcast info lookup, lock
 * initialisation, default device, Bluetooth unlock, adding a card for a time window, flash key add
 * and delete, open records, the clock, and configuration.
 */
package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

public  interface  RentlyImp {
	
    /**
     * Takes only a sign string and no device. BlueLockPubCallBackBase has a matching
     * lockBroadcastInfoCallBack that receives an LEDevice and a list.
     */
    void getLockBroadcastInfo(String sign);
	void onekeyInitLock(LEDevice leDev, String psignuserId, String devicePassword);
	void onekeyDefaultDevice(LEDevice leDev, String psignuserId, String devicePassword);
	void oneKeyBtUnLock(LEDevice leDev, String userSign, String devicePassword,int backup);
	void onekeyAddCard(LEDevice leDev, String userId, String devicePassword, int channelType,
			String channelStringId, String  channelName, Date beginTime, Date endTime, int channelCode);
	void oneKeyFlashDeleteKey(LEDevice leDev, String userId, String devicePassword, int tag, String dId);
	void	oneKeyFlashAddKey(LEDevice leDev,String userId,String devicePassword,int tag,List flash, List cards,List ids);
	void oneKeyReadOpenRecord(LEDevice leDev, String userId, String devicePassword, int tag);
	void oneKeySetClock(LEDevice lediDevice, String userId, String devicePassword, Date time);
    void oneKeyReadClock(LEDevice leDev, String userId, String devicePassword);
    void oneKeyConfigDevice(LEDevice leDev, String userId,String devicePassword, int mode, int autoState, int inputType,int inputEffect, int option);

}

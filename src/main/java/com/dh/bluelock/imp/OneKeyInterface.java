/*
 * Declares the oneKey family of lock operations. Each takes the target LEDevice, and most also
 * take a user id and device password. Many mirror a BlueLockPubImp command, for example
 * oneKeyReadVerInfo and readVerInfo, or oneKeyChangeDevPsw and modifyDevicePassword. It extends
 * RentlyImp and redeclares six of its methods with identical signatures, so one implementation
 * serves both interfaces. Beyond the BlueLockPubImp set, it adds community unit, iBeacon, GPRS
 * APN, LoRa, open record and factory test operations, several of which match read and set
 * callbacks on BlueLockPubCallBack.
 */
package com.dh.bluelock.imp;

import android.content.Context;

import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

public interface OneKeyInterface extends RentlyImp {

	/**
	 * Unlike readDeviceInfo, this takes a supportAes flag next to the custom id.
	 */
	void oneKeyReadDeviceInfo(LEDevice leDev, String customId,boolean supportAes);

	void oneKeyReadVerInfo(LEDevice leDev);

	/**
	 * Three configuration forms. The seven-argument one matches the first setDeviceConfig. The
	 * eight-argument one adds option and is also declared in RentlyImp. The five-argument one
	 * takes auto-lock and invalid periods, like the second setDeviceConfig.
	 */
	void oneKeyConfigDevice(LEDevice leDev, String userId,
			String devicePassword, int mode, int autoState, int inputType,
			int inputEffect);

	void oneKeyConfigDevice(LEDevice leDev, String userId,
			String devicePassword, int mode, int autoState, int inputType,
			int inputEffect, int option);

	void oneKeyConfigDevice(LEDevice leDev, String userId,
			String devicePassword, int autoLock, List invalidPeriod);

	void oneKeyReadDeviceConfig(LEDevice leDev, String userId,String dhPassword);

	void oneKeyChangeDevPsw(LEDevice leDev, String customId,
			String newPassword, String rsaPasword);

	void oneKeyInitDevicePassword(LEDevice leDev, String customId, String newPassword,
			String rsaPasword);

	void oneKeyAdjustSensitivity(LEDevice leDev, String userId, String devicePassword, int sensitivity);

	void oneKeyChangeDevName(LEDevice leDev, String userId,
			String devicePassword, String devName);
	void oneKeyOpenDevice(LEDevice leDev,String userId,String devicePassword);
	/**
	 * The only open variant that returns a value; it takes a Context and an id string instead of a
	 * device and credentials.
	 */
	String oneKeyOpenDevice(Context context, String id);
	void oneKeyOpenDevice(LEDevice leDev,String userId,String devicePassword,int openDelay);
	void oneKeyCloseDevice(LEDevice leDev,String userId,String devicePassword);

	void oneKeyOpenDeviceUserId(LEDevice leDev,String userId,String devicePassword, String customId,String cardId);

	void oneKeyOpenDeviceEx(LEDevice leDev,String userId,String devicePassword,String eCardId);

	void oneKeyopenLockWithUserSign(LEDevice leDev,String userSign,int openDelay);

	/**
	 * Three ways to add a password or card key: with an id range (beginId, endId and deas), with a
	 * single Date, or with a begin and end Date.
	 */
	void oneKeyAddPaswdAndCardKey(LEDevice leDev, String userId,
			String devicePassword, int tag, String secretStr, String desId,
			int beginId, int endId, int deas);

	void oneKeyAddPaswdAndCardKey(LEDevice leDev, String userId,
						   String devicePassword, int tag, String secretStr, String desId,
						   Date date);
	void oneKeyAddPaswdAndCardKey(LEDevice leDev, String userId,
			String devicePassword, int tag, String secretStr, String desId,
			 Date beginTime, Date endTime);
	void oneKeyDeletePaswdAndCardKey(LEDevice leDev, String userId,
			String devicePassword, int tag, String secid);

	void oneKeyReadPaswdAndCardKey(LEDevice leDev, String customId,
			String newPassword, int type);

	void oneKeyFlashAddKey(LEDevice leDev, String userId,
			String devicePassword, int tag, List flash, List cards);

	void oneKeyFlashAddKey(LEDevice leDev,String userId,String devicePassword,int tag,List flash, List cards,List ids);
	
	void oneKeyFlashDeleteKey(LEDevice leDev, String userId,
							  String devicePassword, int tag, String didStr);

	void oneKeyReadClock(LEDevice leDev, String userId, String devicePassword);

	/**
	 * Takes one Date where BlueLockPubImp.setClock takes six separate integers.
	 */
	void oneKeySetClock(LEDevice lediDevice, String userId, String devicePassword, Date startTime);
	void oneKeyDisconnectDevice(LEDevice device);

	
	
	/**
	 * Same parameter list as BlueLockPubImp.configServer.
	 */
	void oneKeyConfigServer(LEDevice leDev,String userId,String devicePassword,int mode,int serverPort,int wifiPassword,int heartBeat,int serverCmd, String ipStr);


	void oneKeyServiceConfigDevice(LEDevice leDev, String id, String pwd,
			int it1, int it2);

	void oneKeySetDefaultDevice(LEDevice leDev, String id, String pwd);

	void oneKeyReadIbeaconConfig(LEDevice leDev, String id, String pwd);

	void oneKeySetIbeaconConfig(LEDevice leDev, String id, String pwd, int it1,
			int it2, int it3, int it4);

	void oneKeySetIbeaconUUID(LEDevice leDev, String id, String pwd,
			String dataString);

	void oneKeyRegisteDevice(LEDevice leDev, String id, String pwd,
			String dataString);

	void oneKeyReadDeviceUnit(LEDevice leDev, String id, String pwd);

	void oneKeyConfDeviceIdAndUnit(LEDevice leDev, String id, String pwd,
			int communityid, int unitid, String lockName);

	/**
	 * Same as the six-argument form, with extra unit strings passed as varargs.
	 */
	void oneKeyConfDeviceIdAndUnit(LEDevice leDev, String id, String pwd,  int communityid,int unitid, String lockName, String... unitInfo);

	/**
	 * Pairs with readCommunityUnitCallBack, which reports a total, the current position and a
	 * device list.
	 */
	void oneKeyReadCommunityUnit(LEDevice leDev, String id, String pwd,
			int index);

	void oneKeyConfCommunityUnit(LEDevice leDev, String id, String pwd,
			List unitList);

	void oneKeyDelCommunityUnit(LEDevice leDev, String id, String pwd,
			int index, int tag);

	void oneKeyReadOpenRecord(LEDevice leDev, String id, String pwd, int index);

	void oneKeyDelOpenRecord(LEDevice leDev, String id, String pwd,  int index);

	void oneKeyReadGPRSAPN(LEDevice leDev, String id, String pwd);

	void oneKeySetGPRSAPN(LEDevice leDev, String id, String pwd,
						  String dataString);

	void oneKeySetLoraLockConf(LEDevice leDev, String id, String pwd,
			List dataString);

	void oneKeyReadLoraLockConf(LEDevice leDev, String id, String pwd);

	void oneKeySetLoraSlaveList(LEDevice leDev, String id, String pwd,
			List dataString);

	void oneKeyFactoryTest(LEDevice leDev, String id, String pwd, int it1,
			List dataString);

}

package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.BlueLockScanConnector;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.imp.LeOperator;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facade that turns each one-key request into a single reused DeviceOperationCallback, marks the
 * state as connecting and then connects; the operation itself runs from that callback once the
 * link is up.
 */
public class DhLockPub extends BaseLockPub implements DataCallBack,IBeaconInterface{
	/**
	 * single instance
	 */
	static DhLockPub instance = null;
	private Context context;
	/**
	 * scan connector
	 */
	private BlueLockScanConnector avLockImpl;
	/**
	 * LeOperator
	 */
	private LeOperator leOperator;
	Handler callbackHandler;
	DeviceOperationCallback connectCallBack;
	BlueLockPubCallBack callBack;
	
	/**
	 * handleBle Data Service
	 */
	BluetoothBoardService boardService;
	/**
	 * bluetooth adapter
	 */
	BluetoothAdapter bluetoothAdapter;
	/**
	 * registered callbacks, each mapped to whether it is active
	 */
	ConcurrentHashMap callBacks;
	private Handler handler;
	/**
	 * broadcast intent filter
	 */
	private IntentFilter intentFilter;
	private int connectState = 1;

	@Override
	public void oneKeyServiceConfigDevice(LEDevice led,String userId,String userKey,int lockTime,int closeWay){
		super.oneKeyServiceConfigDevice(led, userId, userKey,lockTime,closeWay);
	
		// One DeviceOperationCallback is created lazily and reused by every one-key method, so
		// each call must overwrite every field its operation reads; fields it leaves alone keep
		// the values of an earlier call.
		if(connectCallBack == null){
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "",15);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(15);
		connectCallBack.setLockTime(lockTime);
		connectCallBack.setCloseWay(closeWay);
		// Set to 2 before connectDevice so that a connection event arriving during connectDevice
		// already sees an operation pending.
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeySetDefaultDevice(LEDevice led,String userId, String userKey) {
		super.oneKeySetDefaultDevice(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "",
					33);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(33);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyFlashAddKey(LEDevice led, String userId, String userKey,
			int pswStorageType, List passwordAList,List cardListA, List fingerPrintListA) {
		// A null or empty card list takes the overload without cards, which also clears any card
		// list left on the shared callback.
		if (cardListA == null || cardListA.isEmpty())
			oneKeyFlashAddKey(led, userId, userKey, pswStorageType,
					passwordAList, fingerPrintListA);
		else {
			super.oneKeyFlashAddKey(led, userId, userKey, pswStorageType,
					passwordAList, fingerPrintListA);
			if (connectCallBack == null) {
				connectCallBack = new DeviceOperationCallback(this, led,
						led.getDevicePsw(), "", "", 17);
			}
			connectCallBack.setLeDevice(led);
			connectCallBack.setUserKey(userKey);
			connectCallBack.setOperateType(17);
			// These lists are stored as given, so later changes by the caller to the same list
			// objects are seen by the callback.
			connectCallBack.setCardList(cardListA);// set card list
			connectCallBack.setPswStorageType(pswStorageType);//set add key store type
			connectCallBack.setPasswordList(passwordAList);// set password A
			connectCallBack.setFingerPrintList(fingerPrintListA);// set finger prints A
			connectState = 2;
			addResultCallBack(connectCallBack);
			connectDevice(led);
		}
	}
	
	@Override
	public void oneKeyFlashAddKey(LEDevice led, String userId, String userKey,
			int pswStorageType, List passwordAList,
			List fingerPrintListA) {
		super.oneKeyFlashAddKey(led, userId, userKey, pswStorageType, passwordAList, fingerPrintListA);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 17);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(17);
		// Cleared explicitly because the shared callback may still hold cards from an earlier call
		// with cards.
		connectCallBack.setCardList(null);// set card list
		connectCallBack.setPswStorageType(pswStorageType);//set add key store type
		connectCallBack.setPasswordList(passwordAList);// set password A
		connectCallBack.setFingerPrintList(fingerPrintListA);// set finger prints A
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyFlashDeleteKey(LEDevice led, String userId, String userKey,
			int pswStorageType, String hexPswAdd) {
		super.oneKeyFlashDeleteKey(led, userId, userKey, pswStorageType, hexPswAdd);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 19);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(19);
		connectCallBack.setPswStorageType(pswStorageType);//set delete key store type
		connectCallBack.setPswAddress(hexPswAdd);// set password address
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyReadClock(LEDevice led, String userId, String userKey) {
		super.oneKeyReadClock(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 24);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(24);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}

	@Override
	public void oneKeySetClock(LEDevice led, String userId, String userKey,
			Date date) {
		super.oneKeySetClock(led, userId, userKey, date);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 25);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setDate(date);
		connectCallBack.setOperateType(25);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}

	@Override
	public void oneKeyReadIbeaconConfig(LEDevice led, String userId, String userKey) {
		super.oneKeyReadIbeaconConfig(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 20);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(20);
		connectState = 2;
		addResultCallBack(connectCallBack);
		// Only device type 32, read as hex, is connected for this operation; a null type, or any
		// other type, reports -11 at once without connecting. A type string that is not valid hex
		// makes parseInt throw here.
		if (led.getDeviceType() != null && Integer.parseInt(led.getDeviceType(), 16) == 32) {
			connectDevice(led);
		} else {
			// The single callBack and every registered callback whose map value is true receive
			// the same -11 result; callbacks mapped to false are skipped.
			if(null != callBack){
				callBack.readDeviceConfigCallBack(-11, 0, 0, 0, 0);
			}
			// The map is a ConcurrentHashMap, so callbacks can be added or removed during this
			// loop without a ConcurrentModificationException.
			for(Iterator iterator = callBacks.keySet().iterator(); iterator.hasNext();){
				BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
				if((Boolean)callBacks.get(pubCallBack)){
					pubCallBack.readDeviceConfigCallBack(-11, 0, 0, 0, 0);
				}
			}
		}
	}
	
	@Override
	public void oneKeySetIbeaconConfig(LEDevice led, String userId, String userKey,
			int major, int minor, int txPower, int interval) {
		super.oneKeySetIbeaconConfig(led, userId, userKey, major, minor, txPower, interval);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 21);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setMajor(major);
		connectCallBack.setMinor(minor);
		connectCallBack.setTxPower(txPower);
		connectCallBack.setInterval(interval);
		connectCallBack.setOperateType(21);
		connectState = 2;
		addResultCallBack(connectCallBack);
		// Same device-type gate as reading the iBeacon config: only type 32 (hex) connects, every
		// other type gets -11.
		if (led.getDeviceType() != null
				&& Integer.parseInt(led.getDeviceType(), 16) == 32)
			connectDevice(led);
		else{
			if(null != callBack){
				callBack.setDeviceConfigCallBack(-11);
			}
			for(Iterator iterator = callBacks.keySet().iterator(); iterator.hasNext();){
				BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
				if((Boolean)callBacks.get(pubCallBack)){
					pubCallBack.setDeviceConfigCallBack(-11);
				}
			}
		}
	}
	
	@Override
	public void oneKeySetIbeaconUUID(LEDevice led, String userId,String userKey, String uuid) {
		super.oneKeySetIbeaconUUID(led, userId, userKey, uuid);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 22);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setUuid(uuid);
		connectCallBack.setOperateType(22);
		connectState = 2;
		addResultCallBack(connectCallBack);
		// Same device-type gate; the -11 failure here is reported through readInputStatusCallBack.
		if (led.getDeviceType() != null
				&& Integer.parseInt(led.getDeviceType(), 16) == 32)
			connectDevice(led);
		else{
			if(null != callBack){
				callBack.readInputStatusCallBack(-11, 0);
			}
			for(Iterator iterator = callBacks.keySet().iterator(); iterator.hasNext();){
				BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
				if((Boolean)callBacks.get(pubCallBack)){
					pubCallBack.readInputStatusCallBack(-11, 0);
				}
			}
		}
	}

	/**
	 * Registered code
	 * 
	 * @param led
	 * @param deviceNumber
	 */
	@Override
	public void oneKeyRegisteDevice(LEDevice led, String userId, String userKey,
			String deviceNumber) {
		super.oneKeyRegisteDevice(led, userId, userKey, deviceNumber);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 34);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setDeviceNumber(deviceNumber);
		connectCallBack.setOperateType(34);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * Reads Lock Unit
	 * 
	 * @param led
	 */
	@Override
	public void oneKeyReadDeviceUnit(LEDevice led, String userId, String userKey) {
		super.oneKeyReadDeviceUnit(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 36);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(36);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * Initializes Lock Unit
	 * 
	 * @param led
	 */
	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice led,String userId,String userKey,int cUnit,int pUnit,String psw,String... grpId 
			){
		// A null varargs array, passed explicitly, falls back to the overload without group ids.
		// An empty array takes this branch and leaves both group ids at -1.
		if(grpId == null){
			oneKeyConfDeviceIdAndUnit(led,userId,userKey,cUnit,pUnit,psw);
		}else{
			super.oneKeyConfDeviceIdAndUnit(led, userId, userKey, cUnit, pUnit, psw);
			if (connectCallBack == null) {
				connectCallBack = new DeviceOperationCallback(this, led,
						led.getDevicePsw(), "", "", 35);
			}
			// Reset first so a group id from an earlier call never survives when fewer ids are
			// passed this time.
			connectCallBack.setFirstGroupId(-1);
			connectCallBack.setSecondGroupId(-1);
			// An empty password is replaced by "FFFFFFFF". A null psw throws here instead.
			if(psw.isEmpty()){
				psw = "FFFFFFFF";
			}
			connectCallBack.setLeDevice(led);
			connectCallBack.setUserKey(userKey);
			connectCallBack.setCUnit(cUnit);
			connectCallBack.setPUnit(pUnit);
			connectCallBack.setUnitPsw(psw);
			
			// Only the first two group ids are used; any extra ones are ignored. Each must parse
			// as a decimal int or parseInt throws.
			if(grpId.length > 0){
				connectCallBack.setFirstGroupId(Integer.parseInt(grpId[0]));
			}
			if(grpId.length >= 2){
				connectCallBack.setSecondGroupId(Integer.parseInt(grpId[1]));
			}
			connectCallBack.setOperateType(35);
			connectState = 2;
			addResultCallBack(connectCallBack);
			connectDevice(led); 	
		}
	}
	/**
	 * Initializes Lock Unit
	 * 
	 * @param led
	 */
	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice led,String userId,String userKey,int cUnit,int pUnit,String psw){
		super.oneKeyConfDeviceIdAndUnit(led, userId, userKey, cUnit, pUnit, psw);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 35);
		}
		if(psw.isEmpty()){
			psw = "FFFFFFFF";
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setCUnit(cUnit);
		connectCallBack.setPUnit(pUnit);
		connectCallBack.setUnitPsw(psw);
		// The overload without group ids always clears both group ids to -1 on the shared
		// callback.
		connectCallBack.setFirstGroupId(-1);
		connectCallBack.setSecondGroupId(-1);
		connectCallBack.setOperateType(35);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}	
	/**
	 * 
	 * @param led
	 * @param uMode
	 */
	@Override
	public void oneKeyReadCommunityUnit(LEDevice led,String userId,String userKey,int uMode){
		super.oneKeyReadCommunityUnit(led, userId, userKey,uMode);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 38);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setUnitMode(uMode);
		connectCallBack.setOperateType(38);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * 
	 * @param led
	 * @param communityUnit
	 */
	@Override
	public void oneKeyConfCommunityUnit(LEDevice led,String userId,String userKey,List communityUnit){
		super.oneKeyConfCommunityUnit(led, userId, userKey, communityUnit);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 39);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setCommunityUnitList(communityUnit);
		connectCallBack.setOperateType(39);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * 
	 * @param led
	 * @param pUnit
	 * @param cUnit
	 */
	@Override
	public void oneKeyDelCommunityUnit(LEDevice led,String userId,String userKey,int pUnit,int cUnit){
		super.oneKeyDelCommunityUnit(led, userId, userKey, pUnit, cUnit);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 40);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setCommunityCode(pUnit);
		connectCallBack.setChildUnit(cUnit);
		connectCallBack.setOperateType(40);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	/**
	 * 
	 * @param led
	 * @param recordCode
	 */
	@Override
	public void oneKeyReadOpenRecord(LEDevice led,String userId,String userKey,int recordCode){
		super.oneKeyReadOpenRecord(led, userId, userKey, recordCode);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 41);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		// The single record code is wrapped in a one-element list because the callback takes its
		// values as a list.
		List<Integer> recordCodes = new ArrayList<Integer>();
		recordCodes.add(recordCode);
		connectCallBack.setValueList(recordCodes);
		connectCallBack.setOperateType(41);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * 
	 * @param led
	 * @param communitycode
	 */
	@Override
	public void oneKeyDelOpenRecord(LEDevice led,String userId,String userKey,int communitycode){
		super.oneKeyDelOpenRecord(led, userId, userKey, communitycode);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 42);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setCommunityCode(communitycode);
		connectCallBack.setOperateType(42);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyReadGPRSAPN(LEDevice led,String userId,String userKey){
		super.oneKeyReadGPRSAPN(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 43);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(43);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeySetGPRSAPN(LEDevice led,String userId,String userKey,String apn){
		super.oneKeySetGPRSAPN(led, userKey, userId, apn);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 44);
		}
		// The APN is wrapped in a one-element parameter list for the callback.
		List<String> apnLists = new ArrayList<String>();
		apnLists.add(apn);
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setParamList(apnLists);
		connectCallBack.setOperateType(44);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeySetLoraLockConf(LEDevice led, String userId,String userKey,List pList){
		super.oneKeySetLoraLockConf(led, userKey, userId, pList);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 47);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setValueList(pList);
		connectCallBack.setOperateType(47);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	@Override
	public void oneKeyReadLoraLockConf(LEDevice led, String userId,String userKey){
		super.oneKeyReadLoraLockConf(led, userKey, userId);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 48);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(48);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	@Override
	public void oneKeySetLoraSlaveList(LEDevice led, String userKey,String userId,List pList){
		super.oneKeySetLoraSlaveList(led, userKey, userId, pList);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 49);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(49);
		connectCallBack.setParamList(pList);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyFactoryTest(LEDevice led, String userId,String userKey,int testCode,List pList){
		super.oneKeyFactoryTest(led, userKey, userId, testCode, pList);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 51);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setUserKey(userKey);
		connectCallBack.setOperateType(51);
		// A null list is replaced by a new one so the test code can still be put in front.
		if(null == pList){
			pList = new ArrayList<String>();
		}
		// The test code goes at index 0 as 2-digit padded hex, ahead of the caller's parameters.
		// Example: testCode 10 gives "0A" if toPaddedHex pads to uppercase hex. A list passed in
		// is changed in place, and an unmodifiable list throws here.
		pList.add(0,BlueLockUtils.toPaddedHex(testCode, 2));
		connectCallBack.setParamList(pList);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public String generateVisitPassword(String userId, String mark, int visitTime) {
		// The visit time is clamped to 15..1440 before the code is built. Example: 5 becomes 15,
		// 2000 becomes 1440, 60 stays 60.
		if(visitTime < 15){
			visitTime = 15;
		}else if(visitTime > 1440){
			visitTime = 1440;
		}
		return BlueLockUtils.buildTimeSlotCode(userId, mark, visitTime);
	}
	
	@Override
	public String generateVisitPassword(String userId, String mark,
			Date date, int visitTime) {
		// Same 15..1440 clamp as the overload without a date.
		if(visitTime < 15){
			visitTime = 15;
		}else if(visitTime > 1440){
			visitTime = 1440;
		}
		return BlueLockUtils.buildDateCode(userId, mark, date, visitTime);
	}

	@Override
	public String generateVisitCodeWithIds(String aesKey, String dynKey, Date time, int communityNumber, int keyType,int unitNumber, int uid) {
		// aesKey and dynKey are accepted but not passed on; the code is built from the time and
		// the ids only.
		return BlueLockUtils.buildCode(time, communityNumber, keyType, unitNumber, uid);
	}
	
	@Override
	public String generateVisitCodeWithIds(String aesKey, String dynKey, Date time, int communityNumber, int keyType,int unitNumber, int uid, int genQrcodeWay) {
		String qrCode = "";
		switch (genQrcodeWay) {
		// Ways 1 to 5 and any unknown way all use buildCode; only way 6 uses buildCodeB.
		case 1:case 2:case 3:case 4:case 5:
			qrCode = BlueLockUtils.buildCode(time, communityNumber, keyType, unitNumber, uid);
			break;
		case 6:
			qrCode = BlueLockUtils.buildCodeB(time, communityNumber, keyType, unitNumber, uid);
			break;
		default:
			qrCode = BlueLockUtils.buildCode(time, communityNumber, keyType, unitNumber, uid);
			break;
		}
		return qrCode; 
	}

	@Override
	public String generateVisitCodeWithDate(String aesKey, String dynKey, int communityNumber, int ufNumber,Date time,Date startTime,Date endTime) {
		return BlueLockUtils.buildScheduleCode(communityNumber,ufNumber, time, startTime, endTime);
	}
	
	@Override
	public String generateVisitCodeWithDate(String aesKey, String dynKey, int communityNumber, int ufNumber,Date time,Date startTime,Date endTime,int genQrcodeWay) {
		String qrCode = "";
		switch (genQrcodeWay) {
		// Ways 1 to 5 and any unknown way go through the overload without a way, which uses
		// buildScheduleCode; only way 6 uses buildScheduleCodeB.
		case 1:case 2:case 3:case 4:case 5:
			qrCode = generateVisitCodeWithDate(aesKey, dynKey, communityNumber, ufNumber, time, startTime, endTime);
			break;
		case 6:
			qrCode = BlueLockUtils.buildScheduleCodeB(communityNumber, ufNumber, time, startTime, endTime);
			break;
		default:
			qrCode = generateVisitCodeWithDate(aesKey, dynKey, communityNumber, ufNumber, time, startTime, endTime);
			break;
		}
		return qrCode;
	}
	
	@Override
	public String generateVisitCodeWithDate(String aesKey, String dynKey, Date time,int visitTime,boolean isFamily) {
		return BlueLockUtils.buildWeekCode(aesKey, dynKey, time, visitTime,isFamily);
	}
	
	@Override
	public String generateVisitCodeWithTimeV3(String aesKey, String dynKey,
			Date time, int startH, int startM, int sevenToOne, int oneToFour) {
		// startM is accepted but not passed to buildYearCodeB.
		return BlueLockUtils.buildYearCodeB(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
	}

	@Override
	public String generateVisitCodeWithTime(String aesKey,String dynKey,Date time, int startH,int startM,int sevenToOne, int oneToFour,int genQrcodeWay) {
		String qrCode = "";
		switch (genQrcodeWay) {
		// Only ways 1 and 2 pass startM on, through buildYearCode; ways 3 to 6 and unknown ways
		// use builders that take no minute. Ways 5 and 6 share buildYearCodeD, and unknown ways
		// fall back to buildYearCodeC.
		case 1:
			qrCode = BlueLockUtils.buildYearCode(aesKey, dynKey, time, startH, startM, sevenToOne, oneToFour);
			break;
		case 2:
			qrCode = BlueLockUtils.buildYearCode(aesKey, dynKey, time, startH, startM, sevenToOne, oneToFour);
			break;
		case 3:
			qrCode = BlueLockUtils.buildYearCodeB(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		case 4:
			qrCode = BlueLockUtils.buildYearCodeC(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		case 5:
			qrCode = BlueLockUtils.buildYearCodeD(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		case 6:
			qrCode = BlueLockUtils.buildYearCodeD(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		default :
			qrCode = BlueLockUtils.buildYearCodeC(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		}
		return qrCode;
	}

	@Override
	public String generateVisitCodeWithTime(String aesKey, String dynKey,
			Date time, Date endTime, int communityNumber, int genQrcodeWay) {
		String qrCode = "";
		// Only way 6 builds a range code; every other way returns an empty string.
		switch (genQrcodeWay) {
		case 6:
			qrCode = BlueLockUtils.buildRangeCode(aesKey, dynKey, time, endTime, communityNumber);
			break;
		}
		return qrCode;
	}
	
	@Override
	public LEDevice getOperateLEDevice() {
		// leOperator is checked before avLockImpl, so its device wins when both exist; null when
		// neither is set.
		if(leOperator != null){
			return leOperator.getLeDevice();
		}else if (avLockImpl != null) {
			return avLockImpl.getLeDevice();
		}
		return null;
	}
	
	/**
	 * Clears all pending messages, plus message 25 on callbackHandler, so nothing queued by an
	 * earlier operation fires into the next one.
	 */
	@Override
	public void preOneKey() {
		cancelAllMessages();
		callbackHandler.removeMessages(25);
		BlueLockUtils.logDebug("========preOneKey=======");
	}

	/**
	 * Sends the add password and card key command when the board service is connected,
	 * otherwise reports -1 (no service) or -2 (not connected) to the callbacks.
	 */
	static void sendAddPaswdAndCardKey(DhLockPub pub, String userId, String userKey, int keyType,
			String password, String cardNumber, Date startDate, Date endDate) {
		// Operation 16 is begun before any check, so it is begun even when the result is a
		// failure.
		pub.beginOperation(16);
		BluetoothBoardService service = pub.boardService;
		// The iterator is taken once before the branches; each branch that walks it does so only
		// once, so it is not reused after being exhausted.
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			// Without a board service, -1 goes to callBack and to every callback mapped to true,
			// and nothing is sent.
			if (service == null) {
				if (pub.callBack != null) {
					pub.callBack.addPaswdAndCardKeyCallBack(-1);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(pubCallBack)) {
						pubCallBack.addPaswdAndCardKeyCallBack(-1);
					}
				}
				return;
			}
			// A connection state of 2 is the only state that sends; the command is built and sent,
			// and no result callback is fired here.
			if (2 == service.getConnectionState()) {
				String cmdData = BlueLockUtils.buildAddPaswdAndCardCommand(userId, userKey, keyType,
						password, cardNumber, startDate, endDate);
				BlueLockUtils.logDebug("cmdData:" + cmdData);
				service.sendCommand(cmdData);
				return;
			}
			// Any other connection state reports -2 to callBack and to every callback mapped to
			// true.
			if (pub.callBack != null) {
				pub.callBack.addPaswdAndCardKeyCallBack(-2);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(pubCallBack)) {
					pubCallBack.addPaswdAndCardKeyCallBack(-2);
				}
			}
		} catch (Exception ex) {
			return;
		}
	}
	
}

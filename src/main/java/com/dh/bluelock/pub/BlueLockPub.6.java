/*
 * Runs device operations by filling one shared DeviceOperationCallBack with a call's arguments and
 * a numeric operation type, then starting a connection; it also builds visitor codes through
 * BlueLockUtils. Each device method first lets BaseLockPub run its own version of the call. It
 * then creates connectMode on first use, overwrites its fields, sets state to 2, registers it with
 * addResultCallBack and calls connectDevice. Because every operation reuses connectMode, only one
 * operation's parameters are held at a time. Immediate answers (-11, -9) go to callBack and to
 * every callBackMap listener whose flag is true. The generate methods do no device I/O; they clamp
 * inputs or pick a builder by type.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.BlueLockScanConnector;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.imp.LeOperator;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BlueLockPub extends BaseLockPub implements DataCallBack, IBeaconInterface{
	static BlueLockPub instance = null;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Primary listener; when non-null it gets the immediate -11 and -9 answers before any listener
	 * in callBackMap.
	 */
	BlueLockPubCallBack callBack;
	/**
	 * Keys are BlueLockPubCallBack listeners and values are Boolean flags; only keys mapped to
	 * true receive the immediate answers. Because it is a ConcurrentHashMap, values cannot be
	 * null, so the Boolean unboxing in the loops cannot meet a null. Iterating its key set does
	 * not throw ConcurrentModificationException if listeners change meanwhile.
	 */
	ConcurrentHashMap callBackMap;
	/**
	 * Starts at 1; every operation sets it to 2 before registering connectMode and connecting.
	 */
	int state=1;
	/**
	 * Wall-clock milliseconds of the last notifyOpenCloseDevice call.
	 */
	long lastOperateTime=0;
	/**
	 * Single operation object shared by every device method and created lazily with the first
	 * caller's op type. Later calls only change it through setters. Fields an operation doesn't
	 * set keep the values left by the previous operation, which is why the six-argument
	 * oneKeyFlashAddKey clears the password list explicitly.
	 */
	DeviceOperationCallBack connectMode;
	/**
	 * Consulted first by getOperateLEDevice; cardHelper is the fallback.
	 */
	private LeOperator lockHelper;
	private BlueLockScanConnector cardHelper;
	/**
	 * Both assignments in this class set it to 2, so each switch on it takes case 2.
	 */
	private int mode;
	Handler handler;
	@Override
	public void oneKeyFlashAddKey(LEDevice leDevice, String adminPwd,String userCode, int keyId, List keys, List passwordSets, List cards) {
		if(passwordSets!=null&&!passwordSets.isEmpty()){
			// BaseLockPub gets the six-argument form; the password sets only reach connectMode.
			super.oneKeyFlashAddKey(leDevice, adminPwd, userCode, keyId, keys, cards);
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",17);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(userCode);
			connectMode.setOpType(17);
			connectMode.setPwdList(passwordSets);
			connectMode.setFlashKeyIndex(keyId);
			connectMode.setKeyList(keys);
			connectMode.setCardList(cards);
			// Same closing sequence as every device method here: state 2, register connectMode,
			// then connect to the device.
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
			return;
		}
		// Null or empty passwordSets end up here, where the password list is set to null rather
		// than left from an earlier call.
		oneKeyFlashAddKey(leDevice, adminPwd, userCode, keyId, keys, cards);
	}

	@Override
	public void oneKeyFlashDeleteKey(LEDevice leDevice, String adminPwd,String userCode, int keyType, String keyValue) {
		super.oneKeyFlashDeleteKey(leDevice, adminPwd,userCode, keyType, keyValue);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",19);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(19);
		connectMode.setFlashKeyIndex(keyType);
		connectMode.setFlashKey(keyValue);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyFlashAddKey(LEDevice leDevice, String adminPwd,String userCode, int keyId, List keys, List cards) {
		super.oneKeyFlashAddKey(leDevice, adminPwd, userCode, keyId, keys, cards);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",17);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(17);
		// Clears any password list left on the shared connectMode by the seven-argument overload.
		connectMode.setPwdList(null);
		connectMode.setFlashKeyIndex(keyId);
		connectMode.setKeyList(keys);
		connectMode.setCardList(cards);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadClock(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeyReadClock(leDevice, adminPwd, userCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",24);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(24);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	
	@Override
	public void oneKeySetClock(LEDevice leDevice, String adminPwd,String userCode, Date date) {
		super.oneKeySetClock(leDevice, adminPwd, userCode, date);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",25);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setClockTime(date);
		connectMode.setOpType(25);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadIbeaconConfig(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeyReadIbeaconConfig(leDevice, adminPwd, userCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",20);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(20);
		state = 2;
		// Registration and state 2 happen before the type check, so they stay in place even when
		// the early return below is taken.
		addResultCallBack(connectMode);
		// only device type 0x20 supports this; other devices are answered with -11 at once
		if(leDevice.getDeviceType()==null||Integer.parseInt(leDevice.getDeviceType(),16)!=0x20){
    		if(callBack!=null)
    			callBack.readDeviceConfigCallBack(-11, 0, 0, 0, 0);
    		// Fans the same -11 answer out to every listener flagged true; listeners flagged false
    		// are skipped.
    		for (Iterator i = ((AbstractMap) callBackMap).keySet().iterator();i.hasNext();) {
    			BlueLockPubCallBack cb = (BlueLockPubCallBack)i.next();
				boolean isDeviceCard = (Boolean)callBackMap.get(cb);
				if(isDeviceCard)
					cb.readDeviceConfigCallBack(-11, 0, 0, 0, 0);
			}
    		return;
    	}
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeySetIbeaconConfig(LEDevice leDevice, String adminPwd,String userCode, int major, int minor, int contant, int version) {
		super.oneKeySetIbeaconConfig(leDevice, adminPwd,userCode, major, minor, contant, version);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",21);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setIbeaconMajor(major);
		connectMode.setIbeaconMinor(minor);
		connectMode.setIbeaconTxPower(contant);
		connectMode.setIbeaconInterval(version);
		connectMode.setOpType(21);
		state = 2;
		addResultCallBack(connectMode);
		// Same hex type gate as oneKeyReadIbeaconConfig; other devices get
		// setDeviceConfigCallBack(-11) and no connection.
		if(leDevice.getDeviceType()==null||Integer.parseInt(leDevice.getDeviceType(),16)!=0x20){
    		if(callBack!=null)
    			callBack.setDeviceConfigCallBack(-11);
    		for (Iterator i = ((AbstractMap) callBackMap).keySet().iterator();i.hasNext();) {
    			BlueLockPubCallBack cb = (BlueLockPubCallBack)i.next();
				boolean isDeviceCard = (Boolean)callBackMap.get(cb);
				if(isDeviceCard)
					cb.setDeviceConfigCallBack(-11);
			}
    		return;
    	}
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeySetIbeaconUUID(LEDevice leDevice, String adminPwd,String userCode, String uuid) {
		super.oneKeySetIbeaconUUID(leDevice, adminPwd,userCode, uuid);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",22);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setIbeaconUuid(uuid);
		connectMode.setOpType(22);
		state = 2;
		addResultCallBack(connectMode);
		if(leDevice.getDeviceType()==null||Integer.parseInt(leDevice.getDeviceType(),16)!=0x20){
    		if(callBack!=null)
    			callBack.readInputStatusCallBack(-11, 0);
    		for (Iterator i = ((AbstractMap) callBackMap).keySet().iterator();i.hasNext();) {
    			BlueLockPubCallBack cb = (BlueLockPubCallBack)i.next();
				boolean isDeviceCard = (Boolean)callBackMap.get(cb);
				if(isDeviceCard)
					cb.readInputStatusCallBack(-11, 0);
			}
    		return;
    	}
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyRegisteDevice(LEDevice leDevice, String adminPwd,String userCode, String deviceUUID) {
		super.oneKeyRegisteDevice(leDevice, adminPwd, userCode, deviceUUID);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",34);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setRegisterCode(deviceUUID);
		connectMode.setOpType(34);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyReadDeviceUnit(LEDevice leDevice,
			String adminPwd, String userCode) {
		super.oneKeyReadDeviceUnit(leDevice, adminPwd, userCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",36);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(36);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice leDevice, String adminPwd,String userCode, int device, int app, String unitCode) {
		super.oneKeyConfDeviceIdAndUnit(leDevice, adminPwd, userCode, device, app,unitCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",35);
		}
		// The replacement happens after the super call, so BaseLockPub still receives the original
		// empty string.
		if(unitCode.isEmpty())
			unitCode="FFFFFFFF";
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitFlagA(device);
		connectMode.setUnitFlagB(app);
		connectMode.setUnitName(unitCode);
		// Both values are reset to -1 because the shared connectMode may still hold values from
		// the varargs overload.
		connectMode.setUnitValueA(-1);
		connectMode.setUnitValueB(-1);
		connectMode.setOpType(35);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice leDevice, String adminPwd,String userCode, int device, int app, String unitCode,String ...vals) {
		// Calling with no extra arguments passes an empty array, not null, so this branch is only
		// reached by passing null explicitly.
		if(vals==null){
		      oneKeyConfDeviceIdAndUnit(leDevice, adminPwd, userCode, device, app, unitCode);
			return;
		}
		super.oneKeyConfDeviceIdAndUnit(leDevice, adminPwd, userCode, device, app, unitCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",35);
		}
		// Reset first so a shorter vals array cannot leave a value from an earlier call in place.
		connectMode.setUnitValueA(-1);
		connectMode.setUnitValueB(-1);
		if(unitCode.isEmpty())
			unitCode="FFFFFFFF";
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitFlagA(device);
		connectMode.setUnitFlagB(app);
		connectMode.setUnitName(unitCode);
		if(vals.length>0)
			connectMode.setUnitValueA(Integer.parseInt(vals[0]));
		if(vals.length>=2)
			connectMode.setUnitValueB(Integer.parseInt(vals[1]));
		connectMode.setOpType(35);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadCommunityUnit(LEDevice leDevice, String adminPwd,String userCode, int deviceIndex) {
		super.oneKeyReadCommunityUnit(leDevice, adminPwd, userCode, deviceIndex);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",38);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitValueC(deviceIndex);
		connectMode.setOpType(38);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyConfCommunityUnit(LEDevice leDevice, String adminPwd,String userCode, List units) {
		super.oneKeyConfCommunityUnit(leDevice, adminPwd, userCode, units);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",39);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitList(units);
		connectMode.setOpType(39);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyDelCommunityUnit(LEDevice leDevice, String adminPwd,String userCode, int count, int deviceIndex) {
		super.oneKeyDelCommunityUnit(leDevice, adminPwd, userCode, count, deviceIndex);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",40);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitCount(count);
		connectMode.setUnitIndex(deviceIndex);
		connectMode.setOpType(40);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyReadOpenRecord(LEDevice leDevice, String adminPwd,String userCode, int recordIndex) {
		super.oneKeyReadOpenRecord(leDevice, adminPwd, userCode, recordIndex);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",41);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		// A new list is built on each call, so the caller's index is never shared with a previous
		// request.
		ArrayList ls=new ArrayList<Integer>();
		ls.add(recordIndex);
		connectMode.setUnitCards(ls);
		connectMode.setOpType(41);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyDelOpenRecord(LEDevice leDevice, String adminPwd,String userCode, int recordCount) {
		super.oneKeyDelOpenRecord(leDevice, adminPwd, userCode, recordCount);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",42);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitCount(recordCount);
		connectMode.setOpType(42);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyReadGPRSAPN(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeyReadGPRSAPN(leDevice, adminPwd, userCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",43);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(43);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeySetGPRSAPN(LEDevice leDevice, String adminPwd,String userCode, String apn) {
		super.oneKeySetGPRSAPN(leDevice, userCode, adminPwd, apn);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",44);
		}
		List nls=new ArrayList<String>();
		nls.add(apn);
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitItems(nls);
		connectMode.setOpType(44);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeySetLoraLockConf(LEDevice leDevice, String adminPwd,String userCode, List params) {
		super.oneKeySetLoraLockConf(leDevice, userCode, adminPwd, params);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",47);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitCards(params);
		connectMode.setOpType(47);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyReadLoraLockConf(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeyReadLoraLockConf(leDevice, userCode, adminPwd);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",48);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(48);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeySetLoraSlaveList(LEDevice leDevice, String adminPwd,String userCode, List slaveLs) {
		super.oneKeySetLoraSlaveList(leDevice, adminPwd, userCode, slaveLs);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",49);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(adminPwd);
		connectMode.setOpType(49);
		connectMode.setUnitItems(slaveLs);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyFactoryTest(LEDevice leDevice, String adminPwd,String userCode, int slaveType, List lockCodes) {
		super.oneKeyFactoryTest(leDevice, userCode, adminPwd, slaveType, lockCodes);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",51);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(51);
		List values=lockCodes;
		if(values==null)
			values=new ArrayList<String>();
		// Inserts at index 0 of the caller's own list, so a list passed in grows by one element
		// and keeps it after the call. For example, ["A1"] with slaveType 5 becomes
		// [toPaddedHex(5, 2), "A1"].
		values.add(0,BlueLockUtils.toPaddedHex(slaveType, 2));
		connectMode.setUnitItems(values);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}
	
	@Override
	public void onekeyInitLock(LEDevice leDevice, String newAdminPsw,
			String oldAdminPwd) {
		super.onekeyInitLock(leDevice, newAdminPsw, oldAdminPwd);
		mode = 2;
		switch(mode){
		case 2:
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,oldAdminPwd,"","",52);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(oldAdminPwd);
			connectMode.setOpType(52);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
			break;
		}
	}
	

	@Override
	public void onekeyDefaultDevice(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeySetDefaultDevice(leDevice, adminPwd, userCode);
   		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",33);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(33);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyBtUnLock(LEDevice leDevice, String adminPwd,String userCode, int mode) {
		super.oneKeyBtUnLock(leDevice, adminPwd, userCode, mode);
		this.mode = 2;
		switch(this.mode){
		case 2:
			int ol=12;
			if(1==mode)
				ol=1;
			if(connectMode==null){
				// On first creation the user code, not the device password, is passed to the
				// constructor.
				connectMode = new DeviceOperationCallBack(this,leDevice,userCode,"","",ol);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(userCode);
			connectMode.setOpType(ol);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
			break;
	
		}
		
		
	}
	
	@Override
	public void onekeyAddCard(LEDevice leDevice, String adminPwd, String userCode,
			int keyType, String keyCode, String keyValue, Date startDate, Date stopDate,
			int ablityFlag) {
		super.onekeyAddCard(leDevice, adminPwd, userCode, keyType, keyCode, keyValue, startDate, stopDate, ablityFlag);
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,userCode,keyCode,"",37);
			}
		// pad the key value to at least 8 characters
		while(keyValue.length()<8){
			keyValue+="0";
		}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(userCode);
			connectMode.setKeyType(keyType);
			connectMode.setUserPassword(keyCode);
			connectMode.setKeyValue(keyValue);
			connectMode.setStartTime(startDate);
			connectMode.setEndTime(stopDate);
			connectMode.setOpType(37);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
	}

	@Override
	public String generateVisitPassword(String deviceCode, String adminPwd,
			int mod_minutes) {
		int ms=mod_minutes;
		if(mod_minutes<15){
			ms=15;
		}else if(mod_minutes>1440){
			ms=1440;
		}
		return BlueLockUtils.buildTimeSlotCode(deviceCode, adminPwd, ms);
	}

	@Override
	public String generateVisitPassword(String deviceCode, String adminPwd,
			Date date, int mod_minutes) {
		int ms=mod_minutes;
		if(mod_minutes<15){
			ms=15;
		}else if(mod_minutes>1440){
			ms=1440;
		}
		return BlueLockUtils.buildDateCode(deviceCode, adminPwd, date, ms);
	}

	@Override
	public String generateVisitCodeWithIds(String deviceCode, String adminPwd,
			Date startDate, int maxTimes, int startHour, int stopHour, int dayCount) {
		return BlueLockUtils.buildCode(startDate, maxTimes, startHour, stopHour, dayCount);
	}
	
	@Override
	public String generateVisitCodeWithIds(String deviceCode, String adminPwd,
			Date startDate, int keyCount, int startHour, int stopHour, int dayCount,
			int type) {
		switch (type) {
		case 1:
			return BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 2:
			return BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 3:
			return  BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 4:
			return BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 5:
			return  BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 6:
			return  BlueLockUtils.buildCodeB(startDate, keyCount, startHour, stopHour, dayCount);
		default:
			return  BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
			}
	}

	@Override
	public String generateVisitCodeWithDate(String deviceCode, String adminPwd,
			int keyCount, int stopHout, Date startDate, Date stopDate,
			Date stopTime) {

		return BlueLockUtils.buildScheduleCode(keyCount, stopHout, startDate, stopDate, stopTime);
	}
	
	
	@Override
	public String generateVisitCodeWithDate(String deviceCode, String adminPwd,
			int keyCount, int stopHout, Date startDate, Date stopDate,
			Date stopTime, int type) {
		switch (type) {
		case 1:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 2:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 3:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 4:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 5:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 6:
			return  BlueLockUtils.buildScheduleCodeB(keyCount, stopHout, startDate, stopDate, stopTime);
		default:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
			}
	}

	@Override
	public String generateVisitCodeWithDate(String deviceCode, String adminPwd,
			Date startDate, int hourCount, boolean isContinuous) {
		return BlueLockUtils.buildWeekCode(deviceCode, adminPwd, startDate, hourCount, isContinuous);
	}

	@Override
	public String generateVisitCodeWithTimeV3(String deviceCode, String adminPwd,
			Date startTime, int keyCount, int start, int stop, int dayCount) {
		return BlueLockUtils.buildYearCodeB(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
	}
	
	@Override
	public String generateVisitCodeWithTime(String deviceCode, String adminPwd,
			Date startTime, int keyCount, int start, int stop, int dayCount, int type) {
		switch (type) {
		case 1:
			return BlueLockUtils.buildYearCode(deviceCode, adminPwd, startTime, keyCount, start, stop, dayCount);
		case 2:
			return  BlueLockUtils.buildYearCode(deviceCode, adminPwd, startTime, keyCount, start, stop, dayCount);
		case 3:
			return  BlueLockUtils.buildYearCodeB(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
		case 4:
			return  BlueLockUtils.buildYearCodeC(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
		case 5:
			return BlueLockUtils.buildYearCodeD(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
		case 6:
			return BlueLockUtils.buildYearCodeD(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
		default:
			return  BlueLockUtils.buildYearCodeC(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
			}
	}
	
	@Override
	public String generateVisitCodeWithTime(String deviceCode, String adminPwd,
			Date startTime, Date stopTime, int keyCount,int type) {
		String ls="";
		switch (type) {
		case 6:
			 ls= BlueLockUtils.buildRangeCode(deviceCode, adminPwd, startTime, stopTime, keyCount);
			break;
		default:
			break;
		}
	
		return ls;
	}

	/**
	 * Stamps lastOperateTime, then sends openCloseDeviceCallBack(-9, 0) to callBack and to each
	 * listener flagged true. An exception from any listener ends the loop inside the try, so
	 * listeners after it are not told.
	 */
	public final void notifyOpenCloseDevice() {
		lastOperateTime=System.currentTimeMillis();
		Iterator i = ((AbstractMap) callBackMap).keySet().iterator();
		try{
		if(callBack!=null)
			callBack.openCloseDeviceCallBack(-9, 0);
		while (i.hasNext()) {
			BlueLockPubCallBack bc = (BlueLockPubCallBack) i.next();
			boolean isDeviceCard = (Boolean)callBackMap.get(bc);
			if(isDeviceCard)
				bc.openCloseDeviceCallBack(-9, 0);
		}
		}catch(Exception ex){
			// callback errors are ignored
		}
	}
	
	/**
	 * Starts a plain device operation: a positive flag gives op type 16, while zero or a negative
	 * flag gives op type 1. For example, flag 3 gives 16 and flag 0 gives 1. The flag itself is
	 * stored as the device mode.
	 */
	public final void operateDeviceWithFlag(LEDevice leDevice, String adminPwd, int flag) {
		try{
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,adminPwd,"","",1);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(adminPwd);
			connectMode.setDeviceMode(flag);
			if(flag>0)
				connectMode.setOpType(16);
			else
				connectMode.setOpType(1);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
		}catch(Exception ex){
			// failures are not reported to the caller
		}
	}
	
	/**
	 * Uses userId as the user code and the device's own getUserId() as the user password, under op
	 * type 2.
	 */
	public final void operateDeviceByUserId(LEDevice leDevice, String userId){
		try{
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,userId,"","",1);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(userId);
			connectMode.setUserPassword(leDevice.getUserId());
			connectMode.setOpType(2);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
		}catch(Exception ex){
			// failures are not reported to the caller
		}
	}
	
	@Override
	public LEDevice getOperateLEDevice(){
		if(lockHelper!=null){
			return lockHelper.getLeDevice();
		}else if(cardHelper!=null)
			return cardHelper.getLeDevice();
		else
			return null;
	}
}

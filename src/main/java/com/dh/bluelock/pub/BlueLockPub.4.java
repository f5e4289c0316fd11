/*
 * Runs lock operations over Bluetooth LE and reports their results through listener callbacks.
 * Most oneKey methods follow one pattern. They call the superclass method, create the single
 * shared connectMode object if it does not exist yet, and overwrite its fields with the request
 * and a numeric operation type. They then set state to 2, register connectMode in callBackMap and
 * call connectDevice. The direct command methods (openDeviceExt, closeDeviceUserId, readClock,
 * setClock) instead arm a timeout through scheduleTimeout. They then send a built command if
 * boardService reports connection state 2, and otherwise report a negative status to callBack and
 * to every active listener in callBackMap.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.dh.bluelock.advertiser.BleAdvertiser;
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

public class BlueLockPub extends AbstractBlueLockPub implements DataCallBack,
		IBeaconInterface {
	private Context context; // 当前上下文
	BlueLockPubCallBack callBack; // 返回回调object
	/**
	 * Selects the branch in both oneKeyOpenDevice overloads and in oneKeyOpenDeviceUserId. 1 uses
	 * the device found by lockHelper, 2 uses the caller's device, 3 starts card scanning, and any
	 * other value does nothing.
	 */
	private int mode;
	static BlueLockPub instance = null; // 单例
	/**
	 * Supplies the connection state and sends commands. Each command method reads it once into a
	 * local variable and works only with that copy.
	 */
	BluetoothBoardService boardService; // 服务object
	private LeOperator lockHelper; // 门锁工具类
	/**
	 * Null-checked before use, and used only in the mode 3 branches.
	 */
	private BlueLockScanConnector cardHelper;
	Handler handler;

	// 连接BLE门锁参数
	int state = 1;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Receives delayed empty messages whose what code names the pending operation. scheduleTimeout
	 * and cancelTimeouts keep at most one of the listed codes queued at a time.
	 */
	private Handler timeoutHandler;
	/**
	 * One shared operation object reused by every oneKey method. Each call overwrites only the
	 * fields it sets, so any field a method leaves untouched keeps the value from an earlier call.
	 */
	DeviceOperationCallBack connectMode;
	private BleAdvertiser advertiser; // 蓝牙广播工具

	/**
	 * Maps each listener to a Boolean active flag. The map is a raw type, so values are cast to
	 * Boolean when read. Entries are never deleted here; removal only sets the flag to false.
	 */
	ConcurrentHashMap callBackMap;

	/** 扩展开门 */
	@Override
	public void openDeviceExt(LEDevice lockDevice, String userId,
			String userCode) {
		// The timeout is armed before the connection checks, so message 13 stays queued even when
		// a failure is reported immediately below.
		scheduleTimeout(13);

		BluetoothBoardService mbbs = boardService;
		// ConcurrentHashMap iterators are weakly consistent, so listeners added or disabled during
		// the loop do not throw ConcurrentModificationException.
		Iterator localIterator = callBackMap.keySet().iterator();
		try {
			// A missing or not-ready service yields -1. A ready service whose connection state is
			// not 2 yields -2.
			if (mbbs != null && mbbs.isReady()) {
				if (2 == mbbs.getConnectionState()) {
					mbbs.sendCommand(BlueLockUtils.buildOpenExtCommand(userId,
							userCode, ""));
				} else {
					if (null != callBack) {
						callBack.openCloseDeviceCallBack(-2, 0);
					}
					while (localIterator.hasNext()) {
						BlueLockPubCallBack oCallBack = (BlueLockPubCallBack) localIterator
								.next();
						// Only listeners whose flag is true are notified. Disabled listeners stay
						// in the map but are skipped.
						if ((Boolean) callBackMap.get(oCallBack)) {
							oCallBack.openCloseDeviceCallBack(-2, 0);
						}
					}
				}
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-1, 0);
				}
				while (localIterator.hasNext()) {
					BlueLockPubCallBack oCallBack = (BlueLockPubCallBack) localIterator
							.next();
					if ((Boolean) callBackMap.get(oCallBack)) {
						oCallBack.openCloseDeviceCallBack(-1, 0);
					}
				}
			}
		} catch (Exception localException) {

		}
	}

	/** 取消所有超时消息后重新计时：消息1等待8秒，其余5秒 */
	final void scheduleTimeout(int what) {
		// Cancelling first means a new operation replaces the pending timeout of any earlier one
		// instead of stacking a second one.
		cancelTimeouts();

		int timeout = 5000;
		if (1 == what) {
			timeout = 8000;
		}
		
		timeoutHandler.sendEmptyMessageDelayed(what, timeout);
	}

	/**
	 * Clears codes 1 to 25, 32 to 41, 48 to 57 and 64 to 67. A code outside these ranges passed to
	 * scheduleTimeout would not be cancelled here.
	 */
	final void cancelTimeouts() {
		timeoutHandler.removeMessages(1);
		timeoutHandler.removeMessages(2);
		timeoutHandler.removeMessages(3);
		timeoutHandler.removeMessages(4);
		timeoutHandler.removeMessages(5);
		timeoutHandler.removeMessages(6);
		timeoutHandler.removeMessages(7);
		timeoutHandler.removeMessages(8);
		timeoutHandler.removeMessages(9);
		timeoutHandler.removeMessages(10);
		timeoutHandler.removeMessages(11);
		timeoutHandler.removeMessages(12);
		timeoutHandler.removeMessages(13);
		timeoutHandler.removeMessages(14);
		timeoutHandler.removeMessages(15);
		timeoutHandler.removeMessages(16);
		timeoutHandler.removeMessages(17);
		timeoutHandler.removeMessages(18);
		timeoutHandler.removeMessages(19);
		timeoutHandler.removeMessages(20);
		timeoutHandler.removeMessages(21);
		timeoutHandler.removeMessages(22);
		timeoutHandler.removeMessages(23);
		timeoutHandler.removeMessages(24);
		timeoutHandler.removeMessages(25);
		
		timeoutHandler.removeMessages(32);
		timeoutHandler.removeMessages(33);
		timeoutHandler.removeMessages(34);
		timeoutHandler.removeMessages(35);
		timeoutHandler.removeMessages(36);
		timeoutHandler.removeMessages(37);
		timeoutHandler.removeMessages(38);
		timeoutHandler.removeMessages(39);
		timeoutHandler.removeMessages(40);
		timeoutHandler.removeMessages(41);
		
		timeoutHandler.removeMessages(48);
		timeoutHandler.removeMessages(49);
		timeoutHandler.removeMessages(50);
		timeoutHandler.removeMessages(51);
		timeoutHandler.removeMessages(52);
		timeoutHandler.removeMessages(53);
		timeoutHandler.removeMessages(54);
		timeoutHandler.removeMessages(55);
		timeoutHandler.removeMessages(56);
		timeoutHandler.removeMessages(57);
		
		timeoutHandler.removeMessages(64);
		timeoutHandler.removeMessages(65);
		timeoutHandler.removeMessages(66);
		timeoutHandler.removeMessages(67);
	}

	/** 一键开门（带设备模式） */
	@Override
	public void oneKeyOpenDevice(LEDevice lockDevice, String userId,
			String userCode, final int pDeviceMode) {
		// The superclass receives the request before any branch runs, including the mode 3 card
		// path.
		super.oneKeyOpenDevice(lockDevice, userId, userCode, pDeviceMode);
		switch (mode) {
		case 1:
			try {
				LEDevice device = null;
				// In mode 1 the device found by lockHelper replaces the lockDevice argument. Its
				// stored password replaces userCode below.
				if ((device = lockHelper.getFoundDevice()) != null) {
					lockHelper.setOperateLockMode(2);
					// Scanning is stopped before connecting to the found device.
					stopScanDevice();
					BlueLockUtils.logDebug("*************************");
					// The constructor arguments only matter on first creation. The setters below
					// overwrite the device and user code either way.
					if (null == connectMode) {
						connectMode = new DeviceOperationCallBack(this,
								lockDevice, userCode, "", "", 16);
					}
					connectMode.setLeDevice(device);
					connectMode.setUserCode(device.getDevicePsw());
					connectMode.setOpType(16);
					connectMode.setDeviceMode(pDeviceMode);
					state = 2;// 当前操作状态为连接门锁
					// Registering the same instance again only re-enables its flag, so repeated
					// operations never add duplicate entries.
					addResultCallBack(connectMode);
					connectDevice(device);
				} else {
					// -9 reports that mode 1 found no device to connect to.
					if (null != callBack) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}
					ConcurrentHashMap cMap = callBackMap;
					for (Iterator localIterator1 = cMap.keySet().iterator(); localIterator1
							.hasNext();) {
						Object localObject1 = localIterator1.next();
						if ((Boolean) callBackMap.get(localObject1)) {
							((BlueLockPubCallBack) localObject1)
									.openCloseDeviceCallBack(-9, 0);
						}
					}
				}
			} catch (Exception localException) {
			}
			break;
		// Mode 2 trusts the caller's device and user code without any scan.
		case 2:
			if (null == connectMode) {
				connectMode = new DeviceOperationCallBack(this, lockDevice,
						userCode, "", "", 16);
			}
			connectMode.setLeDevice(lockDevice);
			connectMode.setUserCode(userCode);
			connectMode.setDeviceMode(pDeviceMode);
			connectMode.setOpType(16);
			state = 2;
			addResultCallBack(connectMode);
			connectDevice(lockDevice);
			break;
		case 3:
			if (this.cardHelper != null) {
				// Card scanning receives the device mode; no lock connection is made on this path.
				cardHelper.startScanning(pDeviceMode);
			}
			break;
		default:
			break;
		}
	}

	/** 扫描设备并发送开门广播 */
	@Override
	public String oneKeyOpenDevice(Context context, String pDeviceID) {
		// Scanning and advertising run together. The returned string is whatever startAdvertise
		// returns for the device ID with argument 2.
		scanDevice(7000);
		advertiser = BleAdvertiser.getInstance(context);
		String temp = advertiser.startAdvertise(pDeviceID, 2);

		return temp;
	}

	@Override
	public void closeDeviceUserId(LEDevice lockDevice,
			String userId, String userCode, String pictureSign) {
		// Unlike openDeviceExt, only a null service counts as -1 here, and isReady is not checked.
		// Both callbacks also carry userId.
		scheduleTimeout(14);

		BluetoothBoardService mbbs = boardService;
		Iterator localIterator = callBackMap.keySet().iterator();
		try {
			if (mbbs == null) {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-1, 0, userId);
				}
				while (localIterator.hasNext()) {
					BlueLockPubCallBack oCallBack = (BlueLockPubCallBack) localIterator
							.next();
					if ((Boolean) callBackMap.get(oCallBack)) {
						oCallBack.openCloseDeviceCallBack(-1, 0, userId);
					}
				}
			} else if (2 == mbbs.getConnectionState()) {
				// The command uses the lock's device ID. A null lockDevice would throw here, and
				// the exception is swallowed by the catch below.
				mbbs.sendCommand(BlueLockUtils.buildCommand1F(
						lockDevice.getDeviceId(), userCode, pictureSign));
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-2, 0, userId);
				}
				while (localIterator.hasNext()) {
					BlueLockPubCallBack oCallBack = (BlueLockPubCallBack) localIterator
							.next();
					if ((Boolean) callBackMap.get(oCallBack)) {
						oCallBack.openCloseDeviceCallBack(-2, 0, userId);
					}
				}
			}
		} catch (Exception localException) {

		}
	}

	/** 添加一个设备操作回调 */
	@Override
	public void addResultCallBack(BlueLockPubCallBack callback) {
		// Listeners are matched by reference, not by equals. Example: add A gives {A: true},
		// remove A gives {A: false}, and add A again gives {A: true} without a second entry.
		try {
			ConcurrentHashMap cMap = callBackMap;
			Iterator localIterator = cMap.keySet().iterator();

			while (localIterator.hasNext()) {
				BlueLockPubCallBack oCallBack = (BlueLockPubCallBack) localIterator
						.next();
				boolean bUse = (Boolean) callBackMap.get(oCallBack);
				if (oCallBack == callback) {
					if (!bUse) {
						this.callBackMap.put(oCallBack, true);
					}
					return;
				}
			}
			this.callBackMap.put(callback, true);
			return;
		} catch (Exception e) {

		}
	}

	/** 删除一个设备回调 */
	@Override
	public void removeResultCallBack(BlueLockPubCallBack callBack) {
		// An unknown listener is ignored. A known one stays in the map with its flag set to false,
		// so the notification loops skip it.
		try {
			ConcurrentHashMap cMap = callBackMap;
			Iterator localIterator = cMap.keySet().iterator();
			while (localIterator.hasNext()) {
				BlueLockPubCallBack oCallBack = (BlueLockPubCallBack) localIterator
						.next();
				boolean bUse = (Boolean) callBackMap.get(oCallBack);
				if (oCallBack == callBack) {
					if (bUse) {
						callBackMap.put(oCallBack, false);
					}
					return;
				}
			}
		} catch (Exception e) {

		}
	}

	/** 一键开门 */
	@Override
	public void oneKeyOpenDevice(LEDevice lockDevice, String userId,
			String userCode) {
		// Same flow as the device-mode overload, but with operation type 1 and card scanning
		// started with 0.
		super.oneKeyOpenDevice(lockDevice, userId, userCode);
		switch (mode) {
		case 1:
			try {
				LEDevice device = null;
				if ((device = lockHelper.getFoundDevice()) != null) {
					lockHelper.setOperateLockMode(2);
					stopScanDevice();
					BlueLockUtils.logDebug("*************************");
					if (null == connectMode) {
						connectMode = new DeviceOperationCallBack(this,
								lockDevice, userCode, "", "", 1);
					}

					connectMode.setLeDevice(device);
					connectMode.setUserCode(device.getDevicePsw());
					connectMode.setOpType(1);
					state = 2;
					addResultCallBack(connectMode);
					connectDevice(device);
				} else {
					if (null != callBack) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}
					ConcurrentHashMap cMap = callBackMap;
					for (Iterator localIterator1 = cMap.keySet().iterator(); localIterator1
							.hasNext();) {
						Object localObject1 = localIterator1.next();
						if ((Boolean) callBackMap.get(localObject1)) {
							((BlueLockPubCallBack) localObject1)
									.openCloseDeviceCallBack(-9, 0);
						}
					}
				}
			} catch (Exception localException) {

			}
			break;
		case 2:
			if (null == connectMode) {
				connectMode = new DeviceOperationCallBack(this, lockDevice,
						userCode, "", "", 1);
			}
			connectMode.setLeDevice(lockDevice);
			connectMode.setUserCode(userCode);
			connectMode.setOpType(1);
			state = 2;
			addResultCallBack(connectMode);
			connectDevice(lockDevice);
			break;
		case 3:
			if (this.cardHelper != null) {
				cardHelper.startScanning(0);
			}
			break;
		default:
			break;
		}
	}

	/** 一键关门 */
	@Override
	public void oneKeyCloseDevice(LEDevice lockDevice,
			String userId, String userCode) {
		// There is no mode switch here: the call always connects to the given device with
		// operation type 12.
		super.oneKeyCloseDevice(lockDevice, userId, userCode);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					userCode, "", "", 12);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(12);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 自动连接进行有用户图片验证的门锁开门 */
	@Override
	public void oneKeyOpenDeviceUserId(LEDevice lockDevice,
			String userId, String userCode, String pPasswardValue,
			String pictureSign) {
		// Operation type 2 adds the user password and picture sign to the open request.
		super.oneKeyOpenDeviceUserId(lockDevice, userId, userCode,
				pPasswardValue, pictureSign);
		switch (mode) {
		case 1:
			try {
				LEDevice device = null;
				if ((device = lockHelper.getFoundDevice()) != null) {
					lockHelper.setOperateLockMode(2);
					stopScanDevice();
					BlueLockUtils.logDebug("*************************");
					if (null == connectMode) {
						connectMode = new DeviceOperationCallBack(this,
								lockDevice, userCode, "", "", 2);
					}

					connectMode.setLeDevice(device);
					connectMode.setUserCode(device.getDevicePsw());
					// In mode 1 the password is taken from the found device's user ID rather than
					// from pPasswardValue.
					connectMode.setUserPassword(device.getUserId());
					connectMode.setUserSign(pictureSign);
					connectMode.setOpType(2);
					state = 2;
					addResultCallBack(connectMode);
					connectDevice(device);
				} else {
					if (null != callBack) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}
					ConcurrentHashMap cMap = callBackMap;
					for (Iterator localIterator1 = cMap.keySet().iterator(); localIterator1
							.hasNext();) {
						Object localObject1 = localIterator1.next();
						if ((Boolean) callBackMap.get(localObject1)) {
							((BlueLockPubCallBack) localObject1)
									.openCloseDeviceCallBack(-9, 0);
						}
					}
				}
			} catch (Exception localException) {

			}
			break;
		case 2:
			if (null == connectMode) {
				// Only this branch's first-creation path passes pPasswardValue to the constructor;
				// the setters below set it in every case.
				connectMode = new DeviceOperationCallBack(this, lockDevice,
						userCode, pPasswardValue, "", 2);
			}
			connectMode.setOpType(2);
			connectMode.setLeDevice(lockDevice);
			connectMode.setUserCode(userCode);
			connectMode.setUserPassword(pPasswardValue);
			connectMode.setUserSign(pictureSign);
			state = 2;
			addResultCallBack(connectMode);
			connectDevice(lockDevice);
			break;
		case 3:
			if (this.cardHelper != null) {
				cardHelper.startScanning(0);
			}
			break;
		default:

			break;
		}
	}

	/** 扩展开关门过程带参数 */
	@Override
	public void oneKeyOpenDeviceEx(LEDevice lockDevice,
			String userId, String userCode, String extData) {
		// Operation type 3 carries extData. Because connectMode is shared, extData stays set for
		// later operations that do not overwrite it.
		super.oneKeyOpenDeviceEx(lockDevice, userId, userCode, extData);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					userCode, "", extData, 3);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setExtData(extData);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(3);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 读取信息 */
	@Override
	public void oneKeyReadDeviceInfo(LEDevice lockDevice,
			String userCode, boolean isModifyName) {
		// Operation type 4 uses the three-argument constructor, and isModifyName is stored through
		// setConnected.
		super.oneKeyReadDeviceInfo(lockDevice, userCode, isModifyName);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					userCode);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setOpType(4);
		connectMode.setUserCode(userCode);
		connectMode.setConnected(isModifyName);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 添加密码/卡 */
	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice lockDevice,
			String userId, String pDeviceUserCode, int pPassWordType,
			String pPasswordID, String pPasswordValue, int pPasswordStartTime,
			int pPasswordEndTime, int pPaswordEffectNumber) {
		// The superclass receives the unpadded password value, because padding happens after this
		// call.
		super.oneKeyAddPaswdAndCardKey(lockDevice, userId, pDeviceUserCode,
				pPassWordType, pPasswordID, pPasswordValue,
				pPasswordStartTime, pPasswordEndTime, pPaswordEffectNumber);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					pDeviceUserCode, pPasswordID, "", 5);
		}

		// Right-pads with '0' to at least 8 characters, for example "1234" becomes "12340000".
		// Longer values are unchanged, and a null value throws NullPointerException out of the
		// method.
		while (pPasswordValue.length() < 8) {
			pPasswordValue += "0";
		}
		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(pDeviceUserCode);
		connectMode.setKeyType(pPassWordType);
		connectMode.setUserPassword(pPasswordID);
		connectMode.setKeyValue(pPasswordValue);
		connectMode.setKeyStart(pPasswordStartTime);
		connectMode.setKeyEnd(pPasswordEndTime);
		connectMode.setKeyFlags(pPaswordEffectNumber);
		connectMode.setOpType(5);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 添加密码/卡，只带结束时间 */
	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice lockDevice,
			String userId, String pDeviceUserCode, int pPassWordType,
			String pPasswordID, String pPasswordValue,
			Date pPasswordEndTime) {
		// Operation type 37 stores Date values instead of the int start, end and effect-count
		// fields used by type 5.
		super.oneKeyAddPaswdAndCardKey(lockDevice, userId, pDeviceUserCode,
				pPassWordType, pPasswordID, pPasswordValue, pPasswordEndTime);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					pDeviceUserCode, pPasswordID, "", 37);
		}

		while (pPasswordValue.length() < 8) {
			pPasswordValue += "0";
		}
		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(pDeviceUserCode);
		connectMode.setKeyType(pPassWordType);
		connectMode.setUserPassword(pPasswordID);
		connectMode.setKeyValue(pPasswordValue);
		// Clearing the start time matters because connectMode is shared and may still hold one
		// from the start/end variant.
		connectMode.setStartTime(null);
		connectMode.setEndTime(pPasswordEndTime);
		connectMode.setOpType(37);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 添加密码/卡，带开始/结束时间 */
	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice lockDevice,
			String userId, String pDeviceUserCode, int pPassWordType,
			String pPasswordID, String pPasswordValue, Date pPasswordStartTime,
			Date pPasswordEndTime) {
		// Shares operation type 37 with the end-time-only variant and differs from it only by
		// setting a start time.
		super.oneKeyAddPaswdAndCardKey(lockDevice, userId, pDeviceUserCode,
				pPassWordType, pPasswordID, pPasswordValue, pPasswordEndTime);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					pDeviceUserCode, pPasswordID, "", 37);
		}

		while (pPasswordValue.length() < 8) {
			pPasswordValue += "0";
		}
		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(pDeviceUserCode);
		connectMode.setKeyType(pPassWordType);
		connectMode.setUserPassword(pPasswordID);
		connectMode.setKeyValue(pPasswordValue);
		connectMode.setStartTime(pPasswordStartTime);
		connectMode.setEndTime(pPasswordEndTime);
		connectMode.setOpType(37);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 自动连接进去删除用户密码/卡 */
	@Override
	public void oneKeyDeletePaswdAndCardKey(LEDevice lockDevice,
			String userCode, String deviceID, int pDeletePassWordType,
			String pPasswordID) {
		// Operation type 7 uses deviceID as the user code. userCode itself only reaches the
		// superclass.
		super.oneKeyDeletePaswdAndCardKey(lockDevice, userCode, deviceID,
				pDeletePassWordType, pPasswordID);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceID, pPasswordID, "", 7);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceID);
		connectMode.setUserPassword(pPasswordID);
		// The delete type goes into the key index field.
		connectMode.setKeyIndex(pDeletePassWordType);
		connectMode.setOpType(7);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 自动连接进去读用户密码/卡 */
	@Override
	public void oneKeyReadPaswdAndCardKey(LEDevice lockDevice,
			String userCode, String deviceID, int pKeyIndex) {
		// Operation type 6 stores the requested index through setKeyIndexCur, not setKeyIndex.
		super.oneKeyReadPaswdAndCardKey(lockDevice, userCode, deviceID,
				pKeyIndex);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceID, "", "", 6);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceID);
		connectMode.setKeyIndexCur(pKeyIndex);
		connectMode.setOpType(6);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice lockDevice,
			String userCode, String deviceID, int supportGps,
			int supportAccess, int supportReset, int sleepStatue) {
		// Operation type 11. This overload always stores -1 in ConfigE, where the bUnite overload
		// stores its argument.
		super.oneKeyConfigDevice(lockDevice, userCode, deviceID, supportGps,
				supportAccess, supportReset, sleepStatue);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceID, "", "", 11);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceID);
		connectMode.setConfigA(supportGps);
		connectMode.setConfigB(supportAccess);
		connectMode.setConfigC(supportReset);
		connectMode.setConfigD(sleepStatue);
		connectMode.setConfigE(-1);
		connectMode.setOpType(11);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice lockDevice,
			String userCode, String deviceID, int supportGps,
			int supportAccess, int supportReset, int sleepStatue, int bUnite) {
		// Same as the six-argument overload, except bUnite fills ConfigE.
		super.oneKeyConfigDevice(lockDevice, userCode, deviceID, supportGps,
				supportAccess, supportReset, sleepStatue, bUnite);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceID, "", "", 11);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceID);
		connectMode.setConfigA(supportGps);
		connectMode.setConfigB(supportAccess);
		connectMode.setConfigC(supportReset);
		connectMode.setConfigD(sleepStatue);
		connectMode.setConfigE(bUnite);
		connectMode.setOpType(11);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice lockDevice,
			String userCode, String deviceId, int alarm,
			List unitCardIds) {
		// Operation type 53 puts alarm in ConfigE and the card ID list in unitCards. ConfigA to
		// ConfigD are not reset and keep any earlier values.
		super.oneKeyConfigDevice(lockDevice, userCode, deviceId, alarm,
				unitCardIds);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceId, "", "", 53);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceId);
		connectMode.setConfigE(alarm);
		connectMode.setUnitCards(unitCardIds);
		connectMode.setOpType(53);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);

	}

	/** 读取门锁配置 */
	@Override
	public void oneKeyReadDeviceConfig(LEDevice lockDevice,
			String userId, String deviceId) {
		// Operation type 23 only needs the device and its ID as the user code.
		super.oneKeyReadDeviceConfig(lockDevice, userId, deviceId);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceId, "", "", 23);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceId);
		connectMode.setOpType(23);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 修改开机密码 */
	@Override
	public void oneKeyChangeDevPsw(LEDevice device, String userId,
			String userCode, String pswNew) {
		// Operation type 8 sends the current user code together with the new password.
		super.oneKeyChangeDevPsw(device, userId, userCode, pswNew);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, device,
					userCode, "", "", 8);
		}

		connectMode.setLeDevice(device);
		connectMode.setUserCode(userCode);
		connectMode.setNewPassword(pswNew);
		connectMode.setOpType(8);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}

	@Override
	public void oneKeyInitDevicePassword(LEDevice device, String userId,
			String oldPsw, String newPsw) {
		// Operation type 45 sends the old password in the user code slot.
		super.oneKeyInitDevicePassword(device, userId, oldPsw, newPsw);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, device, oldPsw,
					"", "", 45);
		}
		
		connectMode.setLeDevice(device);
		connectMode.setUserCode(oldPsw);//oldpsw
		connectMode.setNewPassword(newPsw);
		connectMode.setOpType(45);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}

	@Override
	public void oneKeyAdjustSensitivity(LEDevice device, String userId,
			String userCode, int sensitivity) {
		// Operation type 46 reuses the unitCards list slot to carry the single sensitivity value.
		super.oneKeyAdjustSensitivity(device, userId, userCode, sensitivity);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, device, userCode,
					"", "", 46);
		}
		
		// Boxes the sensitivity into a one-element list, for example 3 becomes [3].
		List list = new ArrayList();
		list.add(sensitivity);
		
		connectMode.setLeDevice(device);
		connectMode.setUserCode(userCode);
		connectMode.setUnitCards(list);
		connectMode.setOpType(46);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}
	
	/** 修改门锁名称 */
	@Override
	public void oneKeyChangeDevName(LEDevice device, String userId,
			String userCode, String newName) {
		// Operation type 9 carries the new name.
		super.oneKeyChangeDevName(device, userId, userCode, newName);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, device,
					userCode, "", "", 9);
		}

		connectMode.setLeDevice(device);
		connectMode.setUserCode(userCode);
		connectMode.setNewName(newName);
		connectMode.setOpType(9);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}

	/** 读取门锁的当前时间 */
	@Override
	public void readClock(LEDevice mDevice, String pDeviceType,
			String pDeviceClock) {
		// Unlike the other command methods, only callBack is notified, and there is no try/catch,
		// so exceptions reach the caller.
		scheduleTimeout(18);

		BluetoothBoardService mbbs = boardService;
		if (mbbs == null) {
			if (null != callBack) {
				callBack.readClockCallBack(-1, 0, 0, 0, 0, 0, 0);
			}
		} else if (2 == mbbs.getConnectionState()) {
			// The command is built from the lock's device ID and pDeviceClock.
			mbbs.sendCommand(BlueLockUtils.buildCommand7C(
					mDevice.getDeviceId(), pDeviceClock));
		} else {
			if (null != callBack) {
				callBack.readClockCallBack(-2, 0, 0, 0, 0, 0, 0);
			}
		}
	}

	/** 调节时间 */
	@Override
	public void setClock(LEDevice mDevice, String pDeviceClock, String uCode,
			int year, int month, int day, int hour, int minute, int second) {
		// Both a null service and a disconnected state report -2 here; there is no -1 case.
		scheduleTimeout(19);

		BluetoothBoardService mbbs = boardService;
		try {
			if (mbbs == null) {
				if (null != callBack) {
					callBack.setClockCallBack(-2);
				}
				ConcurrentHashMap cMap = callBackMap;
				for (Iterator localIterator = cMap.keySet().iterator(); localIterator
						.hasNext();) {
					Object localObject = localIterator.next();
					if ((Boolean) callBackMap.get(localObject)) {
						((BlueLockPubCallBack) localObject).setClockCallBack(-2);
					}
				}
			} else if (2 == mbbs.getConnectionState()) {
				// Converts a four-digit year to two digits, for example 2024 becomes 24. Years of
				// 2000 or less pass through unchanged.
				if (year > 2000)
					year -= 2000;
				mbbs.sendCommand(BlueLockUtils.buildCommand7D(pDeviceClock,
						uCode, year, month, day, hour, minute, second));
			} else {
				if (null != callBack) {
					callBack.setClockCallBack(-2);
				}
				ConcurrentHashMap cMap = callBackMap;
				for (Iterator localIterator = cMap.keySet().iterator(); localIterator
						.hasNext();) {
					Object localObject = localIterator.next();
					if ((Boolean) callBackMap.get(localObject)) {
						((BlueLockPubCallBack) localObject).setClockCallBack(-2);
					}
				}
			}
		} catch (Exception localException6) {
		}
	}
}

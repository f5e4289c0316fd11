package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.dh.bluelock.advertiser.BleAdvertiser;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.AVLockImpl;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.imp.LeOperator;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙通讯实现类
 */
public class DhLockPub extends AbstractBlueLockPub implements DataCallBack,
		IBeaconInterface {

	BluetoothAdapter bluetoothAdapter;
	BlueLockPubCallBack callBack;

	static DhLockPub instance = null;

	BluetoothBoardService boardService;

	// 用于一键功能的回调方法
	DeviceOperationCallback connectCallBack;

	// 连接状态，发起连接前置为 2
	private int connectState = 1;

	// 锁的模式
	private int lockMode;

	private LeOperator leOperator;
	private AVLockImpl avLockImpl;

	/**
	 * Holds the extra result listeners, each mapped to a Boolean flag that says whether it is
	 * active. Listeners are compared by identity, and removing one only sets its flag to false, so
	 * entries are never dropped. Dispatch loops call only the listeners whose flag is true.
	 */
	ConcurrentHashMap callBacks;
	private IntentFilter intentFilter;
	private Context context;

	private Handler handler;

	/**
	 * The command is written only when the service exists, is available and is in state 2. If the
	 * service exists but is in another state, every listener gets -2. If the service is missing or
	 * unavailable, every listener gets -1. The primary callBack is notified first, then each
	 * active listener in callBacks. Exceptions are swallowed, so a listener that throws stops the
	 * remaining dispatch silently.
	 */
	@Override
	public void openDeviceExt(LEDevice leDevice, String devicePassword,
			String openText) {

		// 设置取消开锁的任务
		scheduleTimeout(13);

		// Reading the field into a local keeps the null check and the later calls on the same
		// instance, even if boardService is reassigned meanwhile.
		BluetoothBoardService service = boardService;
		Iterator iterator = callBacks.keySet().iterator();
		try {
			if (null != service && service.isAvailable()) {
				if (2 == service.getState()) {
					service.write(BlueLockUtils.buildOpenCommand(devicePassword,
							openText, ""));
					return;
				}
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-2, 0);
				}

				// 设置所有回调方法
				while (iterator.hasNext()) {
					BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
							.next();
					if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
						iBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-1, 0);
			}

			// 设置所有回调方法
			while (iterator.hasNext()) {
				BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
						.next();
				if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
					iBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Unlike openDeviceExt, this method does not check isAvailable. A missing service reports -1,
	 * and a service in any state other than 2 reports -2. The user code is passed back with every
	 * result so the caller can match it.
	 */
	@Override
	public void closeDeviceUserId(LEDevice leDevice,
			String deviceUserCode, String devicePassword,
			String closeText) {

		// 设置取消开锁的任务
		scheduleTimeout(14);

		BluetoothBoardService service = boardService;
		Iterator iterator = callBacks.keySet().iterator();
		try {
			if (null == service) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-1, 0, deviceUserCode);
				}

				// 设置所有回调方法
				while (iterator.hasNext()) {
					BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
							.next();
					if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
						iBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0,
								deviceUserCode);
					}
				}

			} else {
				if (2 == service.getState()) {
					service.write(BlueLockUtils.buildCloseCommand(
							leDevice.getDeviceId(), devicePassword, closeText));
				} else {
					if (callBack != null) {
						callBack.openCloseDeviceCallBack(-2, 0, deviceUserCode);
					}

					// 设置所有回调方法
					while (iterator.hasNext()) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0,
									deviceUserCode);
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Registering a listener that is already present, even an inactive one, reactivates it instead
	 * of adding a second entry. So each listener gets at most one notification per dispatch,
	 * however often it is added. Any exception is swallowed.
	 */
	@Override
	public void addResultCallBack(BlueLockPubCallBack iBlueLockPubCallBack) {
		try {
			Iterator iterator = callBacks.keySet().iterator();
			while (iterator.hasNext()) {
				BlueLockPubCallBack iBlueLockPubCallBack2 = (BlueLockPubCallBack) iterator
						.next();
				boolean flag = ((Boolean) callBacks
						.get(iBlueLockPubCallBack2)).booleanValue();
				if (iBlueLockPubCallBack2 == iBlueLockPubCallBack) {
					if (!flag) {
						callBacks.put(iBlueLockPubCallBack2, true);
					}
					return;
				}
			}

			callBacks.put(iBlueLockPubCallBack, true);
		} catch (Exception exception) {
		}
	}

	/**
	 * The listener stays in the map, marked inactive, so a later addResultCallBack can turn it
	 * back on. The loop stops at the first entry that is the same object. If none matches, the
	 * call does nothing.
	 */
	@Override
	public void removeResultCallBack(BlueLockPubCallBack iBlueLockPubCallBack) {
		try {
			Iterator iterator = callBacks.keySet().iterator();
			boolean flag;
			BlueLockPubCallBack iBlueLockPubCallBack2;
			do {
				if (!iterator.hasNext()) {
					return;
				}
				iBlueLockPubCallBack2 = (BlueLockPubCallBack) iterator.next();
				flag = ((Boolean) callBacks.get(iBlueLockPubCallBack2))
						.booleanValue();
			} while (iBlueLockPubCallBack2 != iBlueLockPubCallBack);
			if (flag) {
				callBacks.put(iBlueLockPubCallBack2, false);
			}
		} catch (Exception exception) {
		}
	}

	// 发送超时消息，消息 1 等待 8 秒，其余 5 秒
	final void scheduleTimeout(int paramInt) {
		cancelAllMessages();
		handler.sendEmptyMessageDelayed(paramInt, (1 == paramInt) ? 8000
				: 5000);
	}

	/**
	 * Removes every timeout id this class may post: 1 to 25, 32 to 41, 48 to 57 and 64 to 67. An
	 * id posted through scheduleTimeout that falls outside these ranges would survive cancellation
	 * and fire late, so add any new id here as well.
	 */
	final void cancelAllMessages() {
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
		this.handler.removeMessages(3);
		this.handler.removeMessages(4);
		this.handler.removeMessages(5);
		this.handler.removeMessages(6);
		this.handler.removeMessages(7);
		this.handler.removeMessages(8);
		this.handler.removeMessages(9);
		this.handler.removeMessages(10);
		this.handler.removeMessages(11);
		this.handler.removeMessages(12);
		this.handler.removeMessages(13);
		this.handler.removeMessages(14);
		this.handler.removeMessages(15);
		this.handler.removeMessages(16);
		this.handler.removeMessages(17);
		this.handler.removeMessages(18);
		this.handler.removeMessages(19);
		this.handler.removeMessages(20);
		this.handler.removeMessages(21);
		this.handler.removeMessages(22);
		this.handler.removeMessages(23);
		this.handler.removeMessages(24);
		this.handler.removeMessages(25);
		this.handler.removeMessages(32);
		this.handler.removeMessages(33);
		this.handler.removeMessages(34);
		this.handler.removeMessages(35);
		this.handler.removeMessages(36);
		this.handler.removeMessages(37);
		this.handler.removeMessages(38);
		this.handler.removeMessages(39);
		this.handler.removeMessages(40);
		this.handler.removeMessages(41);
		this.handler.removeMessages(48);
		this.handler.removeMessages(49);
		this.handler.removeMessages(50);
		this.handler.removeMessages(51);
		this.handler.removeMessages(52);
		this.handler.removeMessages(53);
		this.handler.removeMessages(54);
		this.handler.removeMessages(55);
		this.handler.removeMessages(56);
		this.handler.removeMessages(57);
		this.handler.removeMessages(64);
		this.handler.removeMessages(65);
		this.handler.removeMessages(66);
		this.handler.removeMessages(67);
	}

	/**
	 * Lock mode 1 connects to the paired device from leOperator and uses that device's own stored
	 * password. In that mode the leDevice and devicePassword arguments only seed a connectCallBack
	 * that does not exist yet. If no device is paired, -9 is reported and nothing connects. Mode 2
	 * connects to the given device with the given password. Mode 3 hands the work to avLockImpl
	 * scanning and sends no callback here. Any other mode does nothing.
	 */
	@Override
	public void oneKeyOpenDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword) {
		super.oneKeyOpenDevice(leDevice, deviceUserCode, devicePassword);

		switch (lockMode) {
		case 1:
			try {

				// 获取要连接的设备
				LEDevice device = leOperator.getPairedDevice();
				if (device == null) {
					if (callBack != null) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}

					// 设置所有回调方法
					for (Iterator iterator = callBacks.keySet().iterator(); iterator
							.hasNext();) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.openCloseDeviceCallBack(-9, 0);
						}
					}

					return;
				}

				// Scanning is stopped and the operate mode is set before connecting. The order is
				// the same in every lock mode 1 branch.
				leOperator.setOperateLockMode(2);
				stopScanDevice();
				BlueLockUtils.log("*************************");
				// connectCallBack is created once and then reused. Constructor arguments matter
				// only on the first call, and the setters after it overwrite the state for this
				// operation. Any field that this operation does not set keeps its value from an
				// earlier operation.
				if (null == connectCallBack) {
					connectCallBack = new DeviceOperationCallback(this,
							leDevice, devicePassword, "", "", 1);
				}
				connectCallBack.setLeDevice(device);
				connectCallBack.setKey(device.getDevicePsw());
				connectCallBack.setOperationType(1);
				// connectState is set to 2 before connecting, and the callback is registered
				// before connectDevice. This way a result that arrives during the connect already
				// reaches connectCallBack.
				connectState = 2;
				// 设置回调方法
				addResultCallBack(connectCallBack);
				connectDevice(device);
			} catch (Exception e) {

			}

			break;

		case 2:

			if (null == connectCallBack) {
				connectCallBack = new DeviceOperationCallback(this, leDevice,
						devicePassword, "", "", 1);
			}
			connectCallBack.setLeDevice(leDevice);
			connectCallBack.setKey(devicePassword);
			connectCallBack.setOperationType(1);
			connectState = 2;
			// 设置回调方法
			addResultCallBack(connectCallBack);
			connectDevice(leDevice);
			break;
		case 3:

			if (avLockImpl != null) {
				avLockImpl.startScanning(0);
				return;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Starts a 5000 ms scan, then begins BLE advertising of the key with mode 1, and returns
	 * whatever string startAdvertise returns.
	 */
	@Override
	public String oneKeyOpenDevice(Context context, String key) {
		scanDevice(5000);
		return BleAdvertiser.getInstance(context).startAdvertise(key, 1);
	}

	/**
	 * This follows the same mode rules as the three-argument variant. It uses operation type 16,
	 * and delay is passed as the open mode, or as the scan argument in mode 3.
	 */
	@Override
	public void oneKeyOpenDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword, int delay) {
		super.oneKeyOpenDevice(leDevice, deviceUserCode, devicePassword, delay);

		switch (lockMode) {
		case 1:
			try {

				// 获取要连接的设备
				LEDevice device = leOperator.getPairedDevice();
				if (device == null) {
					if (callBack != null) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}

					// 设置所有回调方法
					for (Iterator iterator = callBacks.keySet().iterator(); iterator
							.hasNext();) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.openCloseDeviceCallBack(-9, 0);
						}
					}

					return;
				}

				leOperator.setOperateLockMode(2);
				stopScanDevice();
				BlueLockUtils.log("*************************");
				if (null == connectCallBack) {
					connectCallBack = new DeviceOperationCallback(this,
							leDevice, devicePassword, "", "", 16);
				}
				connectCallBack.setLeDevice(device);
				connectCallBack.setKey(device.getDevicePsw());
				connectCallBack.setOperationType(16);
				connectCallBack.setOpenMode(delay);
				connectState = 2;
				// 设置回调方法
				addResultCallBack(connectCallBack);
				connectDevice(device);
			} catch (Exception e) {

			}
			break;
		case 2:
			if (null == connectCallBack) {
				connectCallBack = new DeviceOperationCallback(this, leDevice,
						devicePassword, "", "", 16);
			}
			connectCallBack.setLeDevice(leDevice);
			connectCallBack.setKey(devicePassword);
			connectCallBack.setOpenMode(delay);
			connectCallBack.setOperationType(16);
			connectState = 2;

			// 设置回调方法
			addResultCallBack(connectCallBack);
			connectDevice(leDevice);
			break;
		case 3:
			if (avLockImpl != null) {
				avLockImpl.startScanning(delay);
				return;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Unlike the open variants, this ignores lockMode and always connects to the given device.
	 */
	@Override
	public void oneKeyCloseDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword) {
		super.oneKeyCloseDevice(leDevice, deviceUserCode, devicePassword);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 12);
		}
		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setOperationType(12);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	/**
	 * In mode 1 the user id comes from the paired device, but userPassword comes from the
	 * argument. In mode 2 deviceMac is used as the key.
	 */
	@Override
	public void oneKeyOpenDeviceUserId(LEDevice leDevice,
			String deviceUserCode, String deviceMac, String userId,
			String userPassword) {
		super.oneKeyOpenDeviceUserId(leDevice, deviceUserCode, deviceMac,
				userId, userPassword);

		switch (lockMode) {
		case 1:

			try {

				// 获取要连接的设备
				LEDevice device = leOperator.getPairedDevice();
				if (device == null) {
					if (callBack != null) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}

					// 设置所有回调方法
					for (Iterator iterator = callBacks.keySet().iterator(); iterator
							.hasNext();) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.openCloseDeviceCallBack(-9, 0);
						}
					}

					return;
				}

				leOperator.setOperateLockMode(2);

				stopScanDevice();

				BlueLockUtils.log("*************************");
				if (null == connectCallBack) {
					connectCallBack = new DeviceOperationCallback(this,
							leDevice, deviceMac, "", "", 2);
				}
				connectCallBack.setLeDevice(device);
				connectCallBack.setKey(device.getDevicePsw());
				connectCallBack.setUserId(device.getUserId());
				connectCallBack.setUserPassword(userPassword);
				connectCallBack.setOperationType(2);
				connectState = 2;
				// 设置回调方法
				addResultCallBack(connectCallBack);
				connectDevice(device);
			} catch (Exception e) {

			}

			break;

		case 2:

			if (null == connectCallBack) {
				connectCallBack = new DeviceOperationCallback(this, leDevice,
						deviceMac, userId, "", 2);
			}
			connectCallBack.setOperationType(2);
			connectCallBack.setLeDevice(leDevice);
			connectCallBack.setKey(deviceMac);
			connectCallBack.setUserId(userId);
			connectCallBack.setUserPassword(userPassword);
			connectState = 2;
			// 设置回调方法
			addResultCallBack(connectCallBack);
			connectDevice(leDevice);
			break;
		case 3:

			if (avLockImpl != null) {
				avLockImpl.startScanning(0);
				return;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void oneKeyOpenDeviceEx(LEDevice leDevice, String deviceUserCode,
			String devicePassword, String openExt) {
		super.oneKeyOpenDeviceEx(leDevice, deviceUserCode, devicePassword,
				openExt);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", openExt, 3);
		}
		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setOpenExtText(openExt);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setOperationType(3);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	/**
	 * Here deviceUserCode, not a password, is used as the key. isRead is stored as the verified
	 * flag.
	 */
	@Override
	public void oneKeyReadDeviceInfo(LEDevice leDevice, String deviceUserCode,
			boolean isRead) {
		super.oneKeyReadDeviceInfo(leDevice, deviceUserCode, isRead);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					deviceUserCode);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setOperationType(4);
		connectCallBack.setKey(deviceUserCode);
		leDevice.getDeviceId();
		connectCallBack.setVerified(isRead);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);

	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int keyIndex,
			String identifyNumberPw, String password, int dateStart,
			int dateEnd, int accessmode) {
		super.oneKeyAddPaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, keyIndex, identifyNumberPw, password,
				dateStart, dateEnd, accessmode);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, identifyNumberPw, "", 5);
		}

		// The password is right-padded with '0' to at least 8 characters. For example, "1234"
		// becomes "12340000". A value of 8 or more characters is left as it is.
		while (password.length() < 8) {
			password = password + "0";
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setKeyType(keyIndex);
		connectCallBack.setUserId(identifyNumberPw);
		connectCallBack.setPwdCode(password);
		connectCallBack.setStartTime(dateStart);
		connectCallBack.setEndTime(dateEnd);
		connectCallBack.setAccessMode(accessmode);
		connectCallBack.setOperationType(5);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int keyIndex,
			String identifyNumberPw, String password, Date dateEnd) {
		super.oneKeyAddPaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, keyIndex, identifyNumberPw, password,
				dateEnd);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, identifyNumberPw, "", 37);
		}

		while (password.length() < 8) {
			password = password + "0";
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setKeyType(keyIndex);
		connectCallBack.setUserId(identifyNumberPw);
		connectCallBack.setPwdCode(password);
		// This overload has no start date, so the start date is cleared explicitly. Without that,
		// the reused callback would keep a start date from an earlier call.
		connectCallBack.setStartDate(null);
		connectCallBack.setEndDate(dateEnd);
		connectCallBack.setOperationType(37);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int keyIndex,
			String identifyNumberPw, String password, Date dateStart,
			Date dateEnd) {
		super.oneKeyAddPaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, keyIndex, identifyNumberPw, password,
				dateEnd);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, identifyNumberPw, "", 37);
		}

		while (password.length() < 8) {
			password = password + "0";
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setKeyType(keyIndex);
		connectCallBack.setUserId(identifyNumberPw);
		connectCallBack.setPwdCode(password);
		connectCallBack.setStartDate(dateStart);
		connectCallBack.setEndDate(dateEnd);
		connectCallBack.setOperationType(37);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyDeletePaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int deleteIndex,
			String identifyNumberPw) {
		super.oneKeyDeletePaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, deleteIndex, identifyNumberPw);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, identifyNumberPw, "", 7);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setUserId(identifyNumberPw);
		connectCallBack.setDeleteIndex(deleteIndex);
		connectCallBack.setOperationType(7);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadPaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int keyIndex) {
		super.oneKeyReadPaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, keyIndex);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 6);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setKeyIndex(keyIndex);
		connectCallBack.setOperationType(6);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword, int worderModel, int pairtime,
			int alarmrang, int alaramsec) {
		super.oneKeyConfigDevice(leDevice, deviceUserCode, devicePassword,
				worderModel, pairtime, alarmrang, alaramsec);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 11);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setWorkMode(worderModel);
		connectCallBack.setDelayTime(pairtime);
		connectCallBack.setHoldTime(alarmrang);
		connectCallBack.setAlarmTime(alaramsec);
		// The overload without a sensor level stores -1 in that field.
		connectCallBack.setSensorLevel(-1);
		connectCallBack.setOperationType(11);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword, int worderModel, int pairtime,
			int alarmrang, int alaramsec, int sensorLevel) {
		super.oneKeyConfigDevice(leDevice, deviceUserCode, devicePassword,
				worderModel, pairtime, alarmrang, alaramsec, sensorLevel);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 11);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setWorkMode(worderModel);
		connectCallBack.setDelayTime(pairtime);
		connectCallBack.setHoldTime(alarmrang);
		connectCallBack.setAlarmTime(alaramsec);
		connectCallBack.setSensorLevel(sensorLevel);
		connectCallBack.setOperationType(11);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadDeviceConfig(LEDevice leDevice,
			String deviceUserCode, String devicePassword) {
		super.oneKeyReadDeviceConfig(leDevice, deviceUserCode, devicePassword);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 23);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setOperationType(23);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyChangeDevPsw(LEDevice leDevice, String deviceUserCode,
			String devicePassword, String newPassword) {
		super.oneKeyChangeDevPsw(leDevice, deviceUserCode, devicePassword,
				newPassword);
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 8);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setNewPassword(newPassword);
		connectCallBack.setOperationType(8);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyInitDevicePassword(LEDevice leDevice,
			String deviceUserCode, String devicePassword, String newPassword) {

		super.oneKeyInitDevicePassword(leDevice, deviceUserCode, devicePassword, newPassword);
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 45);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setNewPassword(newPassword);
		connectCallBack.setOperationType(45);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyAdjustSensitivity(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int sensitivity) {
		super.oneKeyAdjustSensitivity(leDevice, deviceUserCode, devicePassword, sensitivity);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 46);
		}

		// The sensitivity is sent as a one-element list.
		ArrayList<Integer> integerList = new ArrayList<Integer>();
		integerList.add(sensitivity);

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setIntegerList(integerList);

		connectCallBack.setOperationType(46);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyChangeDevName(LEDevice leDevice, String deviceUserCode,
			String devicePassword, String newName) {
		super.oneKeyChangeDevName(leDevice, deviceUserCode, devicePassword,
				newName);
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 9);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setNewName(newName);
		connectCallBack.setOperationType(9);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	/**
	 * Only the primary callBack is told of a failure here. The registered listeners in callBacks
	 * are not notified. A missing service reports -1, and a service in any state other than 2
	 * reports -2.
	 */
	@Override
	public void readClock(LEDevice leDevice, String deviceUserCode,
			String devicePassword) {

		// 设置取消开锁的任务
		scheduleTimeout(18);

		BluetoothBoardService service = boardService;
		if (null == service) {
			if (callBack != null) {
				callBack.readClockCallBack(-1, 0, 0, 0, 0, 0, 0);
			}
		} else {
			if (2 == service.getState()) {
				service.write(BlueLockUtils.buildReadClockCommand(
						leDevice.getDeviceId(), devicePassword));
			} else {
				if (callBack != null) {
					callBack.readClockCallBack(-2, 0, 0, 0, 0, 0, 0);
				}
			}

		}
	}

	/**
	 * A missing service and a service in the wrong state both report -2. Exceptions are swallowed.
	 */
	@Override
	public void setClock(LEDevice leDevice, String deviceUserCode,
			String devicePassword, int year, int month,
			int day, int hour, int minute, int second) {

		// 设置取消开锁的任务
		scheduleTimeout(19);

		BluetoothBoardService service = boardService;
		try {
			if (null == service) {
				if (callBack != null) {
					callBack.setClockCallBack(-2);
				}

				// 设置所有回调方法
				for (Iterator iterator = callBacks.keySet().iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
							.next();
					if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
						iBlueLockPubCallBack.setClockCallBack(-2);
					}
				}

			} else {
				if (2 == service.getState()) {
					int resetYear = year;

					// A year above 2000 is sent as a two-digit offset, so 2024 is sent as 24. A
					// year of 2000 or less is passed through unchanged.
					if (resetYear > 2000) {
						resetYear = resetYear - 2000;
					}
					service.write(BlueLockUtils.buildSetClockCommand(
							deviceUserCode, devicePassword,
							resetYear, month, day, hour, minute, second));

				} else {
					if (callBack != null) {
						callBack.setClockCallBack(-2);
					}

					// 设置所有回调方法
					for (Iterator iterator = callBacks.keySet().iterator(); iterator
							.hasNext();) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.setClockCallBack(-2);
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}

}

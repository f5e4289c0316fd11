/*
 * Drives a Bluetooth lock through a long-lived board service. Each command method first arms a
 * timeout. It sends a command string built by BlueLockUtils when the service reports connection
 * state 2. Otherwise it reports failure at once to the primary callBack and to every listener in
 * callBackMap whose value is true. Failure codes are 0xffffffff (-1) when there is no service or,
 * in some methods, the link is not ready, and 0xfffffffe (-2) when the service exists but is not
 * in state 2; a successful send reports nothing here. The one-key methods instead set up one
 * shared DeviceOperationCallBack, set state to 2, register it, and then start a connect or
 * disconnect.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @类功能说明 蓝牙锁操作类
 */
public class BlueLockPub  extends BaseLockPub  implements DataCallBack,IBeaconInterface {

	/** 单例模式 引用对象 */
	static BlueLockPub instance = null;
	/** 线程处理器 */
	Handler handler;
	/** 上下文 */
	private Context context;

	/** 蓝牙操作适配器 */
	BluetoothAdapter bluetoothAdapter;
	/** 自定义长连接service */
	BluetoothBoardService boardService;

	/** 蓝牙操作回调调 */
	BlueLockPubCallBack callBack;
	/** 一键开锁时内部流程回调 */
	DeviceOperationCallBack connectMode;
	/** 操作回调列表 */
	ConcurrentHashMap callBackMap;
	/** 一键操作流程状态 */
	int state = 1;

	/**
	 * Adds a password or card key. It arms timeout 16 and then follows the shared pattern: a null
	 * service gives -1, state 2 sends the command built by buildCommand23 from the parameters, and
	 * any other state gives -2. The device argument is never read. Any exception, from the builder
	 * or from a listener, is swallowed, so in that case the caller gets no callback at all.
	 */
	@Override
	public void addPaswdAndCardKey(LEDevice device, String sendPhoneId, String userCode,
			int type, String userId, String time, int q, int y, int k) {
		// Armed before the service check, so a timeout is scheduled even when the call fails at
		// once and reports -1 or -2.
		scheduleTimeout(16);

		// Copied to a local so the null check, the state check and the send all use one reference,
		// even if the field is replaced during the call.
		BluetoothBoardService boardService = this.boardService;
		// Taken up front. ConcurrentHashMap iterators are weakly consistent, so listeners added or
		// removed meanwhile cause no ConcurrentModificationException but may or may not be
		// visited.
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				// As an int, 0xffffffff is -1, the no-service code. The primary callBack is
				// notified on its own and may also be a key in callBackMap, in which case it hears
				// the result twice.
				if (this.callBack != null)
					this.callBack.addPaswdAndCardKeyCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					// Only listeners mapped to true are notified. The Boolean is unboxed, so every
					// value must be non-null; a null would throw, the catch would end the method,
					// and the remaining listeners would hear nothing.
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.addPaswdAndCardKeyCallBack(0xffffffff);
					}
				}
				return;
			} else if (2 == boardService.getConnectionState()) {
				// Built only in state 2, so a builder exception can never occur on the failure
				// paths of this method.
				String cmdData = BlueLockUtils.buildCommand23(sendPhoneId, userCode,
						type, userId, time, q,y, k);
				// Both log lines run before the send, so the built command and every key field go
				// to debug output on each attempt.
				BlueLockUtils.logDebug("cmdData:" + cmdData);
				BlueLockUtils.logDebug("passwordCard: " + type + " userId:"+userId+" keyInfo:"+time+" activeYear: "+q+" activeMonth: "+y+" activeDay: "+k);
				boardService.sendCommand(cmdData);
			} else {
				// As an int, 0xfffffffe is -2: the service exists but its connection state is not
				// 2.
				if (this.callBack != null)
					this.callBack.addPaswdAndCardKeyCallBack(0xfffffffe);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.addPaswdAndCardKeyCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Deletes a password or card key with timeout 17, using buildCommand24 from sendPhoneId,
	 * userCode, times and userId. Failure reporting mirrors addPaswdAndCardKey, but through
	 * deletePaswdAndCardKeyCallBack.
	 */
	@Override
	public void deletePaswdAndCardKey(LEDevice device, String sendPhoneId, String userCode,
			int times, String userId) {
		scheduleTimeout(17);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.deletePaswdAndCardKeyCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.deletePaswdAndCardKeyCallBack(0xffffffff);
					}
				}
				return;
			} else if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand24(
						sendPhoneId, userCode, times, userId));
			} else {
				if (this.callBack != null)
					this.callBack.deletePaswdAndCardKeyCallBack(0xfffffffe);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.deletePaswdAndCardKeyCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Reads a key entry with timeout 15 via buildCommand22. Failures pass -1 or -2 with zeros and
	 * an empty string in the other result fields, so listeners must check the first argument
	 * before reading the rest.
	 */
	@Override
	public void readPaswdAndCardKey(LEDevice device, String sendPhoneId, String userCode,
			int i) {
		scheduleTimeout(15);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {

				if (this.callBack != null)
					this.callBack.readPaswdAndCardKeyCallBack(0xffffffff, 0,
							0, "", 0);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.readPaswdAndCardKeyCallBack(0xffffffff,
								0, 0, "", 0);
					}
				}
				return;
			} else if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand22(
						sendPhoneId, userCode, i));
			} else {
				if (this.callBack != null)
					this.callBack.readPaswdAndCardKeyCallBack(0xfffffffe, 0,
							0, "", 0);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.readPaswdAndCardKeyCallBack(0xfffffffe,
								0, 0, "", 0);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Reads the iBeacon settings with timeout 35 via buildCommand17B. Failures are reported
	 * through readDeviceConfigCallBack with four zero fields.
	 */
	@Override
	public void readIbeaconConfig(LEDevice device, String sendPhoneId, String userCode) {
		scheduleTimeout(35);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {

				if (this.callBack != null)
					this.callBack.readDeviceConfigCallBack(0xffffffff, 0,0,0,0);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.readDeviceConfigCallBack(0xffffffff,0,0,0,0);
					}
				}
				return;
			} else if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand17B(sendPhoneId, userCode));
			} else {
				if (this.callBack != null)
					this.callBack.readDeviceConfigCallBack(0xfffffffe,0,0,0,0);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.readDeviceConfigCallBack(0xfffffffe,0,0,0,0);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Writes major, minor, rssi and interval with timeout 36 via buildCommand16Time. Failures go
	 * to readInputStatusCallBack, so a listener waiting on this write must watch that callback for
	 * -1 and -2.
	 */
	@Override
	public void setIbeaconConfig(LEDevice device, String sendPhoneId, String userCode, int major, int minor, int rssi, int interval) {
		scheduleTimeout(36);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.readInputStatusCallBack(0xffffffff, 0);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.readInputStatusCallBack(0xffffffff, 0);
					}
				}
				return;
			} else if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand16Time(sendPhoneId, userCode, major, minor, rssi,interval));
			} else {
				if (this.callBack != null)
					this.callBack.readInputStatusCallBack(0xfffffffe, 0);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.readInputStatusCallBack(0xfffffffe, 0);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}
	

	/**
	 * Writes the iBeacon UUID string with timeout 37 via buildCommand1AExt. Like setIbeaconConfig,
	 * it reports failures through readInputStatusCallBack.
	 */
	@Override
	public void setIbeaconUUID(LEDevice device, String sendPhoneId, String userCode,
			String uuid) {
		scheduleTimeout(37);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.readInputStatusCallBack(0xffffffff, 0);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.readInputStatusCallBack(0xffffffff, 0);
					}
				}
				return;
			} else if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand1AExt(sendPhoneId, userCode, uuid));
			} else {
				if (this.callBack != null)
					this.callBack.readInputStatusCallBack(0xfffffffe, 0);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.readInputStatusCallBack(0xfffffffe, 0);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Derives a serial from the local adapter address by removing colons and prepending "00" until
	 * the length is at least 16. A standard 17-character address leaves 12 hex digits, so two
	 * prefixes give 16. Because padding grows by two, an odd-length input would stop at 17.
	 * Nothing here catches, so bluetoothAdapter must be set and must return an address.
	 */
	@Override
	public String getBleSerial() {
		String id= bluetoothAdapter.getAddress();
		id=id.replace(":", "");
		for (;id.length()<16;) {
			id="00"+id;
		}
		return id;
	}
	
	/**
	 * Sends the sign-based open command with timeout 20. Unlike most methods, it first requires
	 * isConnectionReady(): a missing service or an unready link gives -1, and a ready link whose
	 * state is not 2 gives -2. Every failure callback reads device.getDeviceId(), so a null device
	 * throws; the throw is caught and the listeners hear nothing.
	 */
	@Override
	public void openLockWithUserSign(LEDevice device, String time, int q ) {
		scheduleTimeout(20);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady()) {
				if (2 == boardService.getConnectionState()) {
					// buildCommand20 takes only time and q; no phone id or user code goes into
					// this command.
					boardService.sendCommand(BlueLockUtils.buildCommand20(time, q ));
				} else {
					if (this.callBack != null)
						this.callBack.openCloseDeviceCallBack(0xfffffffe, 0,device.getDeviceId());
					for (; iter.hasNext();) {
						BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
						Boolean phoneId = (Boolean) callBackMap.get(callBack2);
						if (phoneId == true) {
							callBack2.openCloseDeviceCallBack(0xfffffffe, 0,device.getDeviceId());
						}
					}
				}
			} else {
				if (this.callBack != null)
					this.callBack.openCloseDeviceCallBack(0xffffffff, 0,device.getDeviceId());
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.openCloseDeviceCallBack(0xffffffff, 0,device.getDeviceId());
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Queues an open-with-sign operation on the shared connectMode and starts connecting.
	 * connectMode is created once and reused, so the constructor arguments matter only on first
	 * use. Every field this operation needs is therefore set again here. Fields this method leaves
	 * alone keep whatever earlier one-key calls put there.
	 */
	@Override
	public void oneKeyopenLockWithUserSign(LEDevice dev, String mac,int heightTime) {
		super.oneKeyopenLockWithUserSign(dev, mac, heightTime);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,"", "", mac, 10);
		connectMode.setLeDevice(dev);
		// The user code comes from the device's stored password, not from a parameter.
		connectMode.setUserCode(dev.getDevicePsw());
		// mac is stored as extra data and heightTime as the sign code.
		connectMode.setExtData(mac);
		connectMode.setSignCode(heightTime);
		connectMode.setOpType(10);
		// Set before connecting, so the one-key state is already 2 when any connection events are
		// handled.
		state = 2;
		// Registered before connectDevice so the callback is in place when the connection result
		// returns; repeated calls pass the same instance each time.
		addResultCallBack(connectMode);
		connectDevice(dev);
	}
	
	/**
	 * Sends the Wi-Fi SSID with timeout 21 via buildCommand0B. It is gated by isConnectionReady()
	 * like openLockWithUserSign, so a service that exists but is not ready reports -1 rather than
	 * -2.
	 */
	@Override
	public void configWifiSSID(LEDevice device, String sendPhoneId, String userCode,
			String ssid) {
		scheduleTimeout(21);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady()) {
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand0B(
							sendPhoneId, userCode, ssid));
				} else {
					if (this.callBack != null)
						this.callBack.configWifiCallBack(0xfffffffe);
					for (; iter.hasNext();) {
						BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
								.next();
						Boolean phoneId = (Boolean) callBackMap.get(callBack2);
						if (phoneId == true) {
							callBack2.configWifiCallBack(0xfffffffe);
						}
					}
				}
			} else {
				if (this.callBack != null)
					this.callBack.configWifiCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.configWifiCallBack(0xffffffff);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the Wi-Fi password with timeout 22 via buildCommand0BWrite. It checks only for a null
	 * service, not readiness. It reports through the same configWifiCallBack as the SSID step, so
	 * the code alone gives a listener no way to tell which step failed.
	 */
	@Override
	public void configWifiPassword(LEDevice device, String sendPhoneId, String userCode,
			String password) {
		scheduleTimeout(22);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.configWifiCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.configWifiCallBack(0xffffffff);
					}
				}
				return;
			} else if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand0BWrite(
						sendPhoneId, userCode, password));
			} else {
				if (this.callBack != null)
					this.callBack.configWifiCallBack(0xfffffffe);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.configWifiCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Configures the server endpoint with timeout 23. The four address parts are formatted after
	 * the null check and before the state check.
	 */
	@Override
	public void configServer(LEDevice device, String sendPhoneId, String userCode, int port,
			int ip1, int ip2, int ip3, int ip4, String servUrl) {
		scheduleTimeout(23);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.configServerCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.configServerCallBack(0xffffffff);
					}
				}
				return;
			}
			// Each of ip1 to ip4 goes through toPaddedHex with width 2, and the pieces are joined
			// in that order into one string. This runs even when the state is not 2, so a
			// formatting exception ends the call with no callback.
			String ip = new StringBuilder(String.valueOf(BlueLockUtils.toPaddedHex(ip1, 2)))
					.append(BlueLockUtils.toPaddedHex(ip2, 2))
					.append(BlueLockUtils.toPaddedHex(ip3, 2))
					.append(BlueLockUtils.toPaddedHex(ip4, 2))
					.toString();
			if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand02(
						sendPhoneId, userCode, ip, port, servUrl));
			} else {
				if (this.callBack != null)
					this.callBack.configServerCallBack(0xfffffffe);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.configServerCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sets the Wi-Fi heartbeat with timeout 25 via buildCommand07. The command is built before the
	 * state check, so a builder error can occur even when the link is not connected, and it is
	 * swallowed with no callback.
	 */
	@Override
	public void configWifiHeartBeat(LEDevice device, String sendPhoneId, String userCode,
			int time, int port) {
		scheduleTimeout(25);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.configWifiHeartBeatCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.configWifiHeartBeatCallBack(0xffffffff);
					}
				}
				return;
			} else {
				String sendValue = BlueLockUtils.buildCommand07(sendPhoneId, userCode,
						time, port);
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(sendValue);
				} else {
					if (this.callBack != null)
						this.callBack.configWifiHeartBeatCallBack(0xfffffffe);
					for (; iter.hasNext();) {
						BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
								.next();
						Boolean phoneId = (Boolean) callBackMap.get(callBack2);
						if (phoneId == true) {
							callBack2.configWifiHeartBeatCallBack(0xfffffffe);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Bulk-adds keys with timeout 32. buildListCode gets the device id, oldkey and memory.
	 * userCodes goes in the first list slot, null in the middle slot and pwdCodes in the last
	 * slot, the slot flashAddKeyLists fills with cardCodes.
	 */
	@Override
	public void flashAddKey(LEDevice device, String sendPhoneId, String oldkey, int memory,
			List userCodes, List pwdCodes) {
		scheduleTimeout(32);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.flashAddKeyCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.flashAddKeyCallBack(0xffffffff);
					}
				}
				return;
			} else {
				// device.getDeviceId() is read here, so a null device throws inside the try and no
				// failure callback is made.
				String sendValue = BlueLockUtils.buildListCode(device.getDeviceId(),oldkey, memory, userCodes, null, pwdCodes);
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(sendValue);
				} else {
					if (this.callBack != null)
						this.callBack.flashAddKeyCallBack(0xfffffffe);
					for (; iter.hasNext();) {
						BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
								.next();
						Boolean phoneId = (Boolean) callBackMap.get(callBack2);
						if (phoneId == true) {
							callBack2.flashAddKeyCallBack(0xfffffffe);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same flow and same timeout 32 as flashAddKey, but it passes all three lists. It is final and
	 * carries no override, so callers reach it only through this class.
	 */
	public final void flashAddKeyLists(LEDevice device, String oldPwd, int memory,
			List userCodes, List userPwdCodes, List cardCodes) {
		scheduleTimeout(32);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.flashAddKeyCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.flashAddKeyCallBack(0xffffffff);
					}
				}
				return;
			} else {
				String sendValue = BlueLockUtils.buildListCode(device.getDeviceId(), oldPwd, memory, userCodes, userPwdCodes, cardCodes);
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(sendValue);
				} else {
					if (this.callBack != null)
						this.callBack.flashAddKeyCallBack(0xfffffffe);
					for (; iter.hasNext();) {
						BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
								.next();
						Boolean phoneId = (Boolean) callBackMap.get(callBack2);
						if (phoneId == true) {
							callBack2.flashAddKeyCallBack(0xfffffffe);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Marks the device as default with timeout 38 via buildCommand79. Like configWifiHeartBeat,
	 * the command is built before the state check.
	 */
	@Override
	public void setDefaultDevice(LEDevice device, String sendPhoneId, String userCode) {
		scheduleTimeout(38);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.setDefaultDeviceCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.setDefaultDeviceCallBack(0xffffffff);
					}
				}
				return;
			} else {
				String sendValue = BlueLockUtils.buildCommand79(sendPhoneId, userCode);
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(sendValue);
				} else {
					if (this.callBack != null)
						this.callBack.setDefaultDeviceCallBack(0xfffffffe);
					for (; iter.hasNext();) {
						BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
								.next();
						Boolean phoneId = (Boolean) callBackMap.get(callBack2);
						if (phoneId == true) {
							callBack2.setDefaultDeviceCallBack(0xfffffffe);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Deletes keys with timeout 34 via buildCommand28 from remark, oldKey, length and deleteKey;
	 * the device argument is never read.
	 */
	@Override
	public void flashDeleteKey(LEDevice device, String remark, String oldKey, int length,
			String deleteKey) {
		scheduleTimeout(34);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.flashDeleteKeyCallBack(0xffffffff);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.flashDeleteKeyCallBack(0xffffffff);
					}
				}
				return;
			} else if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand28(remark,
						oldKey, length, deleteKey));
			} else {
				if (this.callBack != null)
					this.callBack.flashDeleteKeyCallBack(0xfffffffe);
				for (; iter.hasNext();) {
					BlueLockPubCallBack callBack2 = (BlueLockPubCallBack) iter
							.next();
					Boolean phoneId = (Boolean) callBackMap.get(callBack2);
					if (phoneId == true) {
						callBack2.flashDeleteKeyCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Queues op type 13 and disconnects rather than connects. Only the device and op type are
	 * updated, so the user code and extra data left in connectMode by earlier calls stay in place.
	 */
	@Override
	public void oneKeyDisconnectDevice(LEDevice dev) {
		super.oneKeyDisconnectDevice(dev);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,"", "", "", 13);
		connectMode.setLeDevice(dev);
		connectMode.setOpType(13);
		state = 2;
		addResultCallBack(connectMode);
		this.disconnectDevice(dev);
	}
	
	/**
	 * Queues op type 14, with the device password as the user code, and then connects.
	 */
	@Override
	public void oneKeyReadVerInfo(LEDevice dev) {
		super.oneKeyReadVerInfo(dev);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,dev.getDevicePsw(), "", "", 14);
		connectMode.setLeDevice(dev);
		connectMode.setUserCode(dev.getDevicePsw());
		connectMode.setOpType(14);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(dev);
	}
	
	/**
	 * Queues op type 32, with the address parts as an int array plus the host and port.
	 * sendPhoneId goes only to super and is not stored on connectMode.
	 */
	@Override
	public void oneKeyConfigServer(LEDevice dev, String sendPhoneId, String userCode, int port,
			int ip1, int ip2, int ip3, int ip4, String servUrl) {
		super.oneKeyConfigServer(dev, sendPhoneId, userCode, port, ip1, ip2, ip3, ip4,
				servUrl);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,dev.getDevicePsw(), "", "", 32);
		connectMode.setLeDevice(dev);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(32);
		connectMode.setServerParams(new int[] { ip1, ip2, ip3, ip4 });
		connectMode.setServerHost(servUrl);
		connectMode.setServerPort(port);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(dev);
	}

	/**
	 * Queues op type 15. time is stored as the heartbeat interval and port as the heartbeat count,
	 * the same two arguments configWifiHeartBeat takes.
	 */
	@Override
	public void oneKeyServiceConfigDevice(LEDevice device, String sendPhoneId,
			String userCode, int time, int port) {
		super.oneKeyServiceConfigDevice(device, sendPhoneId, userCode, time, port);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, device,device.getDevicePsw(), "", "", 15);
		connectMode.setLeDevice(device);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(15);
		connectMode.setHeartBeatInterval(time);
		connectMode.setHeartBeatCount(port);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}
	
	/**
	 * Queues op type 33 with the caller's userCode, which replaces the device password the
	 * constructor receives on first creation.
	 */
	@Override
	public void oneKeySetDefaultDevice(LEDevice dev, String sendPhoneId, String userCode) {
		super.oneKeySetDefaultDevice(dev, sendPhoneId, userCode);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,dev.getDevicePsw(), "", "", 33);
		connectMode.setLeDevice(dev);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(33);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(dev);
	}

}

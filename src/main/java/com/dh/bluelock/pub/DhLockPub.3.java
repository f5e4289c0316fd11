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
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙锁功能函数
 */
public class DhLockPub extends BaseLockPub implements DataCallBack, IBeaconInterface {
	BluetoothBoardService boardService;

	private Context context;

	private Handler handler;
	Handler callbackHandler;
	BluetoothAdapter bluetoothAdapter;
	ConcurrentHashMap<BlueLockPubCallBack, Boolean> callBacks;
	BlueLockPubCallBack callBack;
	static DhLockPub instance = null;

	/**
	 * Clears every pending message before reporting, then re-arms timeout 1 only for states 1 and
	 * 2, so a report of state 0 leaves no timeout pending; any other state value clears messages
	 * and notifies no one.
	 */
	private void notifyConnectionState(int connectionState) {
		cancelAllMessages();
		// The iterator is taken once before the switch, so only the branch that runs consumes it;
		// callBacks is a ConcurrentHashMap, so adds or removes made while a callback runs do not
		// throw.
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		switch (connectionState) {
		case 1:
			scheduleTimeout(1);
			if (null != this.callBack) {
				this.callBack.connectDeviceCallBack(0, connectionState);
				this.callBack.connectingDeviceCallBack(0);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack cb = iterator.next();
				// callBacks.get unboxes a Boolean; if a key is removed between next() and get(),
				// the null unboxes to a NullPointerException, which nothing in this method
				// catches.
				if (callBacks.get(cb)) {
					cb.connectDeviceCallBack(0, connectionState);
					cb.connectingDeviceCallBack(0);
				}
			}
			break;
		case 2:
			scheduleTimeout(1);
			if (null != this.callBack) {
				this.callBack.connectDeviceCallBack(0, connectionState);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack cb = iterator.next();
				if (callBacks.get(cb)) {
					cb.connectDeviceCallBack(0, connectionState);
				}
			}
			break;
		case 0:
			if (null != this.callBack) {
				this.callBack.connectDeviceCallBack(0, connectionState);
				this.callBack.disconnectDeviceCallBack(0, connectionState);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack cb = iterator.next();
				if (callBacks.get(cb)) {
					cb.connectDeviceCallBack(0, connectionState);
					cb.disconnectDeviceCallBack(0, connectionState);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getDeviceStatus(LEDevice device) {
		// A missing service is reported as state 0, the same value that notifyConnectionState
		// treats as disconnected.
		int connectionstate = 0;
		if (boardService == null) {
			return 0;
		}
		connectionstate = boardService.getConnectionState();
		return connectionstate;
	}

	@Override
	public void readDeviceConfig(LEDevice device, String bluetoothName, String deviceid) {
		String bluetoothname = bluetoothName;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		// The timeout is armed before the readiness check, so it stays scheduled even when the
		// call fails at once with -1 or -2.
		scheduleTimeout(5);

		String code = null;
		BluetoothBoardService boardService = this.boardService;

		try {
			// Result codes used by the command methods: -1 means no service or the connection is
			// not ready, -2 means ready but the connection state is not 2; on success nothing is
			// reported here, because the reply arrives later.
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
					}
				}
				return;
			}
			// Only connection state 2 allows a command to be sent.
			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand17(bluetoothname, deviceid);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void setDeviceConfig(LEDevice device, String bluetoothName, String deviceid, int setval1, int setval2, int setval3, int setval4) {
		String bluetoothname = bluetoothName;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		scheduleTimeout(6);

		String code = null;
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.setDeviceConfigCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.setDeviceConfigCallBack(-1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand16(bluetoothname, deviceid, setval1, setval2, setval3, setval4);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.setDeviceConfigCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.setDeviceConfigCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Same flow as setDeviceConfig, and both use timeout 6, but this one sends the extended
	 * command 16 that adds accelerationEcho; failures are reported through
	 * setDeviceConfigCallBack.
	 */
	public final void sendSetDeviceConfig(String bluetoothName, String deviceid, int setval1, int setval2, int setval3, int setval4, int accelerationEcho) {
		String bluetoothname = bluetoothName;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		scheduleTimeout(6);

		String code = null;
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.setDeviceConfigCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.setDeviceConfigCallBack(-1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand16Extended(bluetoothname, deviceid, setval1, setval2, setval3, setval4, accelerationEcho);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.setDeviceConfigCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.setDeviceConfigCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void modifyDevicePassword(LEDevice device, String bluetoothName, String oldPassword, String newPassword) {
		String bluetoothname = bluetoothName;
		String oldpassword = oldPassword;
		String newpassword = newPassword;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		scheduleTimeout(7);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.modifyDevicePasswordCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.modifyDevicePasswordCallBack(-1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand18(bluetoothname, oldpassword, newpassword);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.modifyDevicePasswordCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.modifyDevicePasswordCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void initDevicePassword(LEDevice device, String deviceID, String bluetoothName, String newPassword) {
		String deviceid = deviceID;
		String bluetoothname = bluetoothName;

		String newpassword = newPassword;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		// Timeout 55 only tells this request apart from others; its length is not set in this
		// class.
		scheduleTimeout(55);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.initDevicePasswordCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.initDevicePasswordCallBack(-1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand59(deviceid, bluetoothname, newpassword);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.initDevicePasswordCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.initDevicePasswordCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void adjustSensitivity(LEDevice mDevice, String deviceID, String userID, int level) {
		String deviceid = deviceID;
		String userid = userID;

		int level_esivity = level;

		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		scheduleTimeout(56);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.adjustSensitivityCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.adjustSensitivityCallBack(-1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand71(deviceid, userid, level_esivity);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.adjustSensitivityCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.adjustSensitivityCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void modifyDeviceName(LEDevice device, String deviceID, String bluetoothName, String newName) {
		String bluetoothname = bluetoothName;
		String deviceid = deviceID;
		String newname = newName;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		scheduleTimeout(8);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.modifyDeviceNamCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.modifyDeviceNamCallBack(-1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand19(deviceid, bluetoothname, newname);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.modifyDeviceNamCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.modifyDeviceNamCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void openDevice(LEDevice mDevice, String deviceID, String userDeviceID) {
		String deviceid = deviceID;
		String userdeviceid = userDeviceID;
		scheduleTimeout(9);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-1, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-1, 0x00, deviceid);
					}
				}
				return;
			}

			if (!boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-10, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-10, 0x00, deviceid);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				// mDevice must be non-null; a NullPointerException here is swallowed by the catch
				// below, so no callback is sent.
				code = BlueLockUtils.buildCommand1B(mDevice.getDeviceId(), userdeviceid);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-2, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-2, 0x00, deviceid);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void openDevice(LEDevice mDevice, String deviceID, String userDeviceID, int switchState) {
		String deviceid = deviceID;
		String userdeviceid = userDeviceID;
		int switchstate = switchState;
		scheduleTimeout(9);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-1, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-1, 0x00, deviceid);
					}
				}
				return;
			}

			if (!boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-10, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-10, 0x00, deviceid);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand30(mDevice.getDeviceId(), userdeviceid, switchstate);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-2, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-2, 0x00, deviceid);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void closeDevice(LEDevice mDevice, String deviceID, String userDeviceID) {
		String deviceid = deviceID;
		String userdeviceid = userDeviceID;
		scheduleTimeout(10);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-1, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-1, 0x00, deviceid);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand1C(mDevice.getDeviceId(), userdeviceid);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-2, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-2, 0x00, deviceid);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void readInputStatus(LEDevice device, String deviceID, String bluetoothName) {
		String bluetoothname = bluetoothName;
		String deviceid = deviceID;

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.readInputStatusCallBack(-1, -1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readInputStatusCallBack(-1, -1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				// device must be non-null; the deviceID argument is ignored and the id is taken
				// from device.
				code = BlueLockUtils.buildCommand1A(device.getDeviceId(), bluetoothname);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.readInputStatusCallBack(-2, -1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readInputStatusCallBack(-2, -1);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void resetDevice(LEDevice mDevice, String deviceID, String userDeviceID) {
		String deviceid = deviceID;
		String userdeviceid = userDeviceID;

		scheduleTimeout(11);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.resetDeviceCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.resetDeviceCallBack(-1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand7F(mDevice.getDeviceId(), userdeviceid);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.resetDeviceCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.resetDeviceCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void readVerInfo(LEDevice device) {
		String code = null;
		scheduleTimeout(3);

		BluetoothBoardService boardService = this.boardService;

		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();

		try {
			if ((boardService == null) || (!boardService.isConnectionReady())) {
				if (null != this.callBack) {
					this.callBack.readVerInfoCallBack(-1, "", "", 0);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readVerInfoCallBack(-1, "", "", 0);
					}
				}
				return;
			}

			// On -2 only the single callBack is told; entries in callBacks receive nothing on this
			// path.
			if (2 == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand7A();
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.readVerInfoCallBack(-2, "", "", 0);
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void registeDevice(LEDevice mDevice, String deviceIDS, String userPWD, String userDeviceID) {
		String deviceids = deviceIDS;
		String userpwd = userPWD;
		String userdeviceid = userDeviceID;
		String code = null;
		scheduleTimeout(39);

		BluetoothBoardService boardService = this.boardService;

		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();

		try {
			if ((boardService == null) || (!boardService.isConnectionReady())) {
				if (null != this.callBack) {
					this.callBack.registeDeviceCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.registeDeviceCallBack(-1);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				if (userdeviceid.length() == 36) {
					code = BlueLockUtils.buildCommand70(deviceids, userpwd, userdeviceid);

				} else {
					code = BlueLockUtils.buildCommand7E(deviceids, userpwd, userdeviceid);
				}
				boardService.sendCommand(code);
				return;
			}
			// This is reached only when the state is not 2, because the branch above returns after
			// sending.
			if (null != this.callBack) {
				this.callBack.registeDeviceCallBack(-2);
			}

			while (iterator.hasNext()) {
				BlueLockPubCallBack cb = iterator.next();
				if (callBacks.get(cb)) {
					cb.registeDeviceCallBack(-2);
				}

			}
		} catch (Exception e) {
		}

	}

	@Override
	public void openDeviceUserId(LEDevice device, String deviceID, String deviceIDS, String validTimeDelay, String userDeviceID) {
		String deviceid = deviceIDS;
		String userdeviceid = userDeviceID;
		String validtimedelay = validTimeDelay;

		scheduleTimeout(12);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {

			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-1, 0x00, deviceID);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-1, 0x00, deviceID);
					}
				}
				return;
			}

			if (2 == boardService.getConnectionState()) {
				// validTimeDelay is prefixed with the fixed text "FFFFFFFF" before it goes into
				// command 1E, so "0010" becomes "FFFFFFFF0010".
				validtimedelay = "FFFFFFFF" + validtimedelay;
				code = BlueLockUtils.buildCommand1E(validtimedelay, deviceID + deviceid, userdeviceid);
				boardService.sendCommand(code);
				return;
			} else {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-2, 0x00, deviceID);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-2, 0x00, deviceID);
					}
				}
			}
		} catch (Exception e) {
			// The only method that prints a swallowed exception; it still reports nothing to any
			// callback.
			e.printStackTrace();
		}

	}
}

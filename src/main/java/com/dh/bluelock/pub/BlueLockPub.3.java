/*
 * Turns lock-control requests into Bluetooth commands and reports each result through listener
 * callbacks. Every command method follows the same steps: it arms an operation timeout, reads the
 * shared boardService, sends a command built by BlueLockUtils only when the connection state is 2,
 * and otherwise gives a negative code to the main callBack and to every listener in callBackMap
 * whose flag is true. notifyConnectState clears pending timeouts and fans connection changes out
 * to the same listeners. Exceptions inside a command method end it quietly, so a failed send
 * produces no callback.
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
 * 蓝牙门禁 命令类
 *
 */
public class BlueLockPub extends BaseLockPub   implements DataCallBack,  IBeaconInterface{

	static BlueLockPub instance = null;
	private Context context;
	Handler handler;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Main listener. It is always notified before the registered listeners, and only when it is
	 * non-null.
	 */
	BlueLockPubCallBack callBack;
	/**
	 * Extra listeners. Only keys mapped to true are notified, so a listener stays registered but
	 * silent while its flag is false.
	 */
	ConcurrentHashMap<BlueLockPubCallBack, Boolean> callBackMap;
	/**
	 * Connection to the board. It may be null, so each command method copies it into a local first
	 * and checks that copy.
	 */
	BluetoothBoardService boardService;

	/**
	 * Sends a connection-state change to the main callback first and then to each active listener.
	 * States 1 and 2 start a new timeout, 0 starts none, and any other value only clears pending
	 * timeouts.
	 */
	private void notifyConnectState(int connectState)
	{
		// Runs for every state, including unknown ones, so a state change always replaces any
		// timeout that an earlier command or state set.
		cancelTimeouts();

		BlueLockPubCallBack callBack = null;
		// ConcurrentHashMap iterators are weakly consistent, so listeners added or removed during
		// the fan-out do not throw ConcurrentModificationException.
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();

		switch (connectState) {

		// State 1 gives each listener connectDeviceCallBack(0, 1) followed by
		// connectingDeviceCallBack(0).
		case 1:
			scheduleTimeout(1);

			if (this.callBack != null) {
				this.callBack.connectDeviceCallBack(0, connectState);
				this.callBack.connectingDeviceCallBack(0);
			}

			while (iterator.hasNext()) {
				callBack = iterator.next();
				if (callBackMap.get(callBack)) {
					callBack.connectDeviceCallBack(0, connectState);
					callBack.connectingDeviceCallBack(0);
				}
			}
			break;
		// State 2 is the only state in which the command methods below actually send. Here
		// listeners get just connectDeviceCallBack(0, 2).
		case 2:
			scheduleTimeout(1);

			if (this.callBack != null) {
				this.callBack.connectDeviceCallBack(0, connectState);
			}

			while (iterator.hasNext()) {
				callBack = iterator.next();
				if (callBackMap.get(callBack)) {

					callBack.connectDeviceCallBack(0, connectState);

				}
			}
			break;
		// State 0 pairs connectDeviceCallBack with disconnectDeviceCallBack and arms no timeout,
		// because nothing further is expected.
		case 0:
			if (this.callBack != null) {
				this.callBack.connectDeviceCallBack(0, connectState);
				this.callBack.disconnectDeviceCallBack(0, connectState);
			}

			while (iterator.hasNext()) {
				callBack = iterator.next();
				if (callBackMap.get(callBack)) {
					callBack.connectDeviceCallBack(0, connectState);
					callBack.disconnectDeviceCallBack(0, connectState);
				}
			}
			break;
		default:
			break;

		}
	}

	/**
	 *
	 * 描述：获取蓝牙门禁设备状态
	 *
	 *
	 */
	@Override
	public int getDeviceStatus(LEDevice lEDevice) {
		// With no service the result is 0, the same value notifyConnectState treats as the
		// disconnect state. Otherwise the service's own state is returned, and the lEDevice
		// argument is ignored.
		if (boardService == null) {
			return 0;
		}
		return boardService.getConnectionState();
	}

	/**
	 * 描述：读取蓝牙门禁设备参数
	 *
	 *
	 */
	@Override
	public void readDeviceConfig(LEDevice lEDevice, String userId, String password) {
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		// The timeout is armed before the connection is checked, so it is also armed on the
		// failure paths that report -1 or -2 at once.
		scheduleTimeout(5);

		// The local copy keeps one service instance for the whole call, even if the field is
		// reassigned meanwhile.
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				// The readiness check comes first and the state check second: a missing or unready
				// service gives -1, and a ready service in any state but 2 gives -2.
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand17(userId, password));
					return;
				}
				if (callBack != null) {
					// The four trailing zeros fill the config values that a successful reply would
					// carry.
					callBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 * 描述：设置蓝牙设备参数
	 *
	 *
	 */
	@Override
	public void setDeviceConfig(LEDevice lEDevice, String userId, String password, int para1, int para2, int para3, int para4) {
		// Sends the four parameters through buildCommand16 and shares timeout code 6 and
		// setDeviceConfigCallBack with the other config setters.
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		scheduleTimeout(6);

		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand16(userId, password, para1, para2, para3, para4));
					return;
				}
				if (callBack != null) {
					callBack.setDeviceConfigCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.setDeviceConfigCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.setDeviceConfigCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.setDeviceConfigCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	/**
	 * Variant of setDeviceConfig that takes a fifth parameter and no device argument. It sends
	 * buildCommand16Extended with the same -1/-2 failure reporting through
	 * setDeviceConfigCallBack, so listeners cannot tell which setter produced a result.
	 */
	public final void setDeviceConfigAll(String userId, String password, int para1, int para2, int para3, int para4, int para5) {
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		scheduleTimeout(6);

		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand16Extended(userId, password, para1, para2, para3, para4, para5));
					return;
				}
				if (callBack != null) {
					callBack.setDeviceConfigCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.setDeviceConfigCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.setDeviceConfigCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.setDeviceConfigCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	/**
	 *
	 * 描述：设置蓝牙设备参数
	 *
	 *
	 */
	@Override
	public void setDeviceConfig(LEDevice lEDevice, String userId, String password, int type, List values) {
		// List-based setter: the type code and the raw values list go unchanged to buildCommand63,
		// and the results come back through setDeviceConfigCallBack as in the fixed-parameter
		// setters.
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		scheduleTimeout(6);

		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand63(userId, password,  type, values));
					return;
				}
				if (callBack != null) {
					callBack.setDeviceConfigCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.setDeviceConfigCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.setDeviceConfigCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.setDeviceConfigCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	/**
	 *
	 * 描述：修改蓝牙门禁设备用户密码
	 *
	 *
	 */
	@Override
	public void modifyDevicePassword(LEDevice lEDevice, String userId, String oldPassword, String newPassword) {

		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();

		// The password change uses its own timeout code 7. Both old and new passwords go into the
		// single command built by buildCommand18.
		scheduleTimeout(7);

		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady()) {
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand18(userId, oldPassword, newPassword));
					return;
				}
				if (callBack != null) {
					callBack.modifyDevicePasswordCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true)
						callBack.modifyDevicePasswordCallBack(-2);
				}
				return;
			}

			if (callBack != null) {
				callBack.modifyDevicePasswordCallBack(-1);
			}

			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true)
					callBack.modifyDevicePasswordCallBack(-1);
			}
			return;
		} catch (Exception e) {
			return;
		}
	}


	/**
	 *
	 * 描述：利用初始密码 初始化蓝牙门禁设备密码
	 *
	 *
	 */
	@Override
	public void initDevicePassword(LEDevice lEDevice, String userId, String initPassword, String newPassword) {
		// Sets a new password by supplying the initial one. It follows the shared pattern with
		// timeout code 55 and buildCommand59.
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		BlueLockPubCallBack callBack1;
		BluetoothBoardService boardService;

		// The timeout is armed after the iterator is taken but before the service is read, which
		// matches the other setters in effect.
		scheduleTimeout(55);

		boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady()) {
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand59(userId, initPassword, newPassword));
					return;
				}

				if (callBack != null) {
					callBack.initDevicePasswordCallBack(-2);
				}

				while (iterator.hasNext()) {
					callBack1 = iterator.next();
					if(callBackMap.get(callBack1).booleanValue() == true)
						callBack1.initDevicePasswordCallBack(-2);
				}
				return;
			}

			if (callBack != null) {
				callBack.initDevicePasswordCallBack(-1);
			}

			while (iterator.hasNext()) {
				callBack1 = iterator.next();
				if (callBackMap.get(callBack1).booleanValue() == true)
					callBack1.initDevicePasswordCallBack(-1);
			}
			return;

		} catch (Exception e) {
			return;
		}
	}


	/**
	 * 描述：调节蓝牙门禁设备敏感度
	 *
	 *
	 */
	@Override
	public void adjustSensitivity(LEDevice lEDevice, String userId, String password, int sensiValues) {
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		// Sensitivity changes use timeout code 56. sensiValues is passed unchanged to
		// buildCommand71 without a range check.
		scheduleTimeout(56);
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand71(userId, password, sensiValues));
					return;
				}
				if (callBack != null) {
					callBack.adjustSensitivityCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.adjustSensitivityCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.adjustSensitivityCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.adjustSensitivityCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}

	}


	/**
	 *
	 * 描述：修改蓝牙门禁设备名
	 *
	 *
	 */
	@Override
	public void modifyDeviceName(LEDevice lEDevice, String userId, String password, String deviceName) {
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		// The rename uses timeout code 8 and buildCommand19. Results are reported through
		// modifyDeviceNamCallBack, spelled as the callback interface declares it.
		scheduleTimeout(8);
		BluetoothBoardService boardService = this.boardService;
		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand19(userId, password, deviceName));
					return;
				}
				if (callBack != null) {
					callBack.modifyDeviceNamCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.modifyDeviceNamCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.modifyDeviceNamCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.modifyDeviceNamCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 * 描述：开门
	 *
	 *
	 */
	@Override
	public void openDevice(LEDevice lEDevice, String userId, String password) {
		// Opening checks in three stages with distinct codes: a null service gives -1, an unready
		// service gives -10, and a ready service outside state 2 gives -2. userId is echoed back
		// in each callback so listeners can match results to requests.
		scheduleTimeout(9);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack cb ;
		Iterator<BlueLockPubCallBack> list = callBackMap.keySet().iterator();

		try {
			if (boardService == null) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-1, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-1, 0, userId);
					}
				}
				return;
			}
			// -10 appears only in the open methods. Elsewhere an unready service is folded into
			// -1.
			if (!boardService.isConnectionReady()) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-10, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-10, 0, userId);
					}
				}
				return;
			}
			if (2 == boardService.getConnectionState()) {
				// The command carries the device id from lEDevice rather than userId. A null
				// lEDevice therefore throws here and ends the call through the catch without any
				// callback.
				boardService.sendCommand(BlueLockUtils.buildCommand1B(lEDevice.getDeviceId(), password));
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-2, 0, userId);
			}
			while (list.hasNext()) {
				cb = list.next();
				if (callBackMap.get(cb).booleanValue() == true) {
					cb.openCloseDeviceCallBack(-2, 0, userId);
				}
			}
			return;
		} catch (Exception e) {
			return;

		}
	}

	/**
	 * 描述：开门
	 *
	 *
	 */
	@Override
	public void openDevice(LEDevice lEDevice, String userId, String password, int delayTime) {
		// Same as the plain open, but delayTime is added through buildCommand30. It shares timeout
		// code 9 and all the same failure codes.
		scheduleTimeout(9);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack cb;
		Iterator<BlueLockPubCallBack> list = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-1, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-1, 0, userId);
					}
				}
				return;
			}
			if (!boardService.isConnectionReady()) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-10, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-10, 0, userId);
					}
				}
				return;
			}
			if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand30(lEDevice.getDeviceId(), password, delayTime));
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-2, 0, userId);
			}
			while (list.hasNext()) {
				cb = list.next();
				if (callBackMap.get(cb).booleanValue() == true) {
					cb.openCloseDeviceCallBack(-2, 0, userId);
				}
			}
			return;
		} catch (Exception e) {
			return;

		}
	}

	/**
	 *
	 * 描述：关门
	 *
	 *
	 */
	@Override
	public void closeDevice(LEDevice lEDevice, String userId, String password) {
		// Closing uses timeout code 10 and reports through openCloseDeviceCallBack like the open
		// methods. It checks for a null service and then goes straight to the state check.
		scheduleTimeout(10);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack cb ;
		Iterator<BlueLockPubCallBack> list = callBackMap.keySet().iterator();

		try {
			if (boardService == null) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-1, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-1, 0, userId);
					}
				}
				return;
			}
			// In any state other than 2, including an unready connection, the result is -2 rather
			// than -10.
			if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand1C(lEDevice.getDeviceId(), password));
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-2, 0, userId);
			}
			while (list.hasNext()) {
				cb =  list.next();
				if (callBackMap.get(cb).booleanValue() == true) {
					cb.openCloseDeviceCallBack(-2, 0, userId);
				}
			}
			return;
		} catch (Exception e) {
			return;
		}

	}


	/**
	 *
	 * 描述：读输入口状态
	 *
	 *
	 */
	@Override
	public void readInputStatus(LEDevice lEDevice, String userId, String password) {
		// No timeout is armed for this request. Every failure callback passes -1 as the status
		// value because no status was read.
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack callBack1;
		Iterator<BlueLockPubCallBack> list = callBackMap.keySet().iterator();

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					// Like open and close, the command is keyed by the device id and password, and
					// userId is not used.
					boardService.sendCommand(BlueLockUtils.buildCommand1A(lEDevice.getDeviceId(), password));
					return;
				}
				if (callBack != null) {
					callBack.readInputStatusCallBack(-2, -1);
				}
				while (list.hasNext()) {
					callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.readInputStatusCallBack(-2, -1);
					}
				}
				return;
			}

			if (callBack != null) {
				callBack.readInputStatusCallBack(-1, -1);
			}
			while (list.hasNext()) {
				callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.readInputStatusCallBack(-1, -1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 *
	 * 描述：恢复出厂设置
	 *
	 *
	 */
	@Override
	public void resetDevice(LEDevice lEDevice, String userId, String password) {
		// Factory reset uses timeout code 11 and buildCommand7F, keyed by the device id and
		// password.
		scheduleTimeout(11);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack callBack1;
		Iterator<BlueLockPubCallBack> list= callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand7F(lEDevice.getDeviceId(), password));
					return;
				}
				if (callBack != null) {
					callBack.resetDeviceCallBack(-2);
				}
				while (list.hasNext()) {
					callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.resetDeviceCallBack(-2);
					}
				}
				return;
			}

			if (callBack != null) {
				callBack.resetDeviceCallBack(-1);
			}
			while (list.hasNext()) {
				callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.resetDeviceCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 *
	 * 描述：读读取版本号信息
	 *
	 *
	 */
	@Override
	public void readVerInfo(LEDevice lEDevice) {
		// The version request takes no credentials. Failures report empty version strings and 0 in
		// place of real values.
		scheduleTimeout(3);
		BluetoothBoardService boardService = this.boardService;
		Iterator<BlueLockPubCallBack> list= callBackMap.keySet().iterator();
		try {
			// A missing and an unready service are combined into one -1 report to all active
			// listeners.
			if (boardService == null || !boardService.isConnectionReady())
			{
				if (callBack != null) {
					callBack.readVerInfoCallBack(-1, "", "", 0);
				}

				while (list.hasNext()) {
					BlueLockPubCallBack callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.readVerInfoCallBack(-1, "", "", 0);
					}
				}
				return;
			}
			if (2 == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand7A());
				return;
			}

			// only the main callback hears about a wrong connection state here
			if (callBack != null) {
				callBack.readVerInfoCallBack(-2, "", "", 0);
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	/**
	 *
	 * 描述：注册蓝牙门禁设备
	 *
	 *
	 */
	@Override
	public void registeDevice(LEDevice lEDevice, String userId, String sign, String password) {
		// Registration uses timeout code 39. The password length picks which of two command
		// builders is used.
		scheduleTimeout(39);
		BluetoothBoardService boardService = this.boardService;

		BlueLockPubCallBack callBack1;
		Iterator<BlueLockPubCallBack> list= callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					String cmd;
					// A 36-character password is sent through buildCommand70, and any other
					// length, for example 32, through buildCommand7E. A null password throws and
					// is swallowed by the catch with no callback.
					if (password.length() == 36)
					{
						cmd = BlueLockUtils.buildCommand70(userId, sign, password);
					} else
					{
						cmd = BlueLockUtils.buildCommand7E(userId, sign, password);
					}
					boardService.sendCommand(cmd);
					return;
				}
				if (callBack != null) {
					callBack.registeDeviceCallBack(-2);
				}
				while (list.hasNext()) {
					callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.registeDeviceCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.registeDeviceCallBack(-1);
			}
			while (list.hasNext()) {
				callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.registeDeviceCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 *
	 * 描述：IBeacon标识开门
	 *
	 *
	 */
	@Override
	public void openDeviceUserId(LEDevice lEDevice, String userId, String userSign, String userid, String password) {
		// Opening by user identity uses timeout code 12. Note the two separate parameters userid
		// and userId: userid goes into the first command field, while userId is combined with
		// userSign into the second and is echoed in the callbacks.
		scheduleTimeout(12);
		BluetoothBoardService boardService = this.boardService;

		BlueLockPubCallBack callBack1;
		Iterator<BlueLockPubCallBack> list= callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (2 == boardService.getConnectionState()) {
					// For example, userid "0001" becomes "FFFFFFFF0001", and userId "U1" with
					// userSign "S9" becomes "U1S9".
					String a = "FFFFFFFF" + userid;
					String b = userId + userSign;
					boardService.sendCommand(BlueLockUtils.buildCommand1E(a, b, password));
					return;
				}
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-2, 0, userId);
				}
				while (list.hasNext()) {
					callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.openCloseDeviceCallBack(-2, 0, userId);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-1, 0, userId);
			}
			while (list.hasNext()) {
				callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.openCloseDeviceCallBack(-1, 0, userId);
				}
			}
			return;
		}
		catch (Exception e)
		{
			// This catch prints the stack trace before returning, whereas the other command
			// methods discard the exception silently. It still sends no callback.
			e.printStackTrace();
			return;
		}
	}


}

package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.CommandBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each do method follows one pattern: record a command number, write the built command when the
 * service is connected and in state 2, and otherwise report -2 (connected, other state) or -1 (not
 * connected) to the main callback first and then to each enabled registered callback.
 */
public class DhLockPub extends BaseLockPub implements DataCallBack,IBeaconInterface{
	BlueLockPubCallBack callBack;
	private Handler innerHandler;
	Handler handler;
	BluetoothAdapter bluetoothAdapter;
	BluetoothBoardService boardService;
	private Context context;
	/**
	 * Values stored in callBacks: true means the callback is notified, false means it stays
	 * registered but silent.
	 */
	private final boolean flagOn = true;
	private final boolean flagOff=false;
	// registered callbacks, each mapped to whether it is currently notified
	ConcurrentHashMap callBacks;
	/**
	 * Holds the single shared instance; the static do methods take the target explicitly as pub.
	 */
	static DhLockPub instance=null;

	// Only reports failures: -1 when the service is not connected, -2 when it is not in state 2
	static void doSendCustomCommand(DhLockPub pub){
		// The key iterator is taken before any check; because the map is a ConcurrentHashMap,
		// callbacks added or removed while this runs may or may not be seen, and no
		// ConcurrentModificationException is thrown.
		Iterator iterator = pub.callBacks.keySet().iterator();
		// The command number is recorded before the connection checks, so it is set even when the
		// request fails at once and nothing is written.
		pub.setCurrentCommand(66);
		BluetoothBoardService service = pub.boardService;
		try {
			if (service != null && service.isConnected()) {
				// No write happens in state 2 either; that branch returns without any callback.
				if (2 != service.getState()) {
					if (pub.callBack != null) {
						pub.callBack.setCustomCallBack(-2);
					}
					while (iterator.hasNext()) {
						BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
						// The stored flag is unboxed directly, so a callback removed between
						// iteration and lookup gives null here; the resulting exception ends the
						// loop in the catch below, and the callbacks not yet reached get no
						// report.
						if ((Boolean) pub.callBacks.get(back)) {
							back.setCustomCallBack(-2);
						}
					}
					return;
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.setCustomCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.setCustomCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the configure device id and unit command only when connected and in state 2; otherwise
	 * it reports -2 when connected but in another state, or -1 when the service is null or not
	 * connected.
	 */
	static void doConfDeviceIdAndUnit(DhLockPub pub, String deviceId, String devicePwd, int unitType, int unitNo, String unitName, int option, int optionValue){
		pub.setCurrentCommand(40);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					// The short form is always built first and is then replaced, so the longer
					// form wins whenever an option is given.
					String command = CommandBuilder.buildConfDeviceIdAndUnit(deviceId, devicePwd, unitType, unitNo, unitName);
					// -1 means no optional values are given
					if (-1 != option) {
						command = CommandBuilder.buildConfDeviceIdAndUnit(deviceId, devicePwd, unitType, unitNo, unitName, option, optionValue);
					}
					service.write(command);
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.confDeviceIdAndUnitCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.confDeviceIdAndUnitCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.confDeviceIdAndUnitCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.confDeviceIdAndUnitCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks for the device unit; on failure both overloads of readDeviceUnitCallBack are fired, so
	 * a listener that implements both sees two reports per failure.
	 */
	static void doReadDeviceUnit(DhLockPub pub, String deviceId, String devicePwd){
		pub.setCurrentCommand(41);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildReadDeviceUnit(deviceId, devicePwd));
					return;
				}
				if (pub.callBack != null) {
					// The failure reports carry empty strings instead of null for every text
					// field.
					pub.callBack.readDeviceUnitCallBack(-2, "", "");
					pub.callBack.readDeviceUnitCallBack(-2, "", "", "", "", "");
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readDeviceUnitCallBack(-2, "", "");
						back.readDeviceUnitCallBack(-2, "", "", "", "", "");
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readDeviceUnitCallBack(-1, "", "");
				pub.callBack.readDeviceUnitCallBack(-1, "", "", "", "", "");
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readDeviceUnitCallBack(-1, "", "");
					back.readDeviceUnitCallBack(-1, "", "", "", "", "");
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads one community unit at the given index; on failure the numeric fields are 0 and the
	 * data is null.
	 */
	static void doReadCommunityUnit(DhLockPub pub, String deviceId, String devicePwd, int index){
		pub.setCurrentCommand(48);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildReadCommunityUnit(deviceId, devicePwd, index));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readCommunityUnitCallBack(-2, 0, 0, null);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readCommunityUnitCallBack(-2, 0, 0, null);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readCommunityUnitCallBack(-1, 0, 0, null);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readCommunityUnitCallBack(-1, 0, 0, null);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the given units in one command; the list is passed to the builder as is.
	 */
	static void doConfCommunityUnit(DhLockPub pub, String deviceId, String devicePwd, List units){
		pub.setCurrentCommand(49);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildConfCommunityUnit(deviceId, devicePwd, units));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.confCommunityUnitCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.confCommunityUnitCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.confCommunityUnitCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.confCommunityUnitCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes the units between startIndex and endIndex as the builder encodes them; the indexes
	 * are not checked here.
	 */
	static void doDelCommunityUnit(DhLockPub pub, String deviceId, String devicePwd, int startIndex, int endIndex){
		pub.setCurrentCommand(50);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildDelCommunityUnit(deviceId, devicePwd, startIndex, endIndex));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.delCommunityUnitCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.delCommunityUnitCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.delCommunityUnitCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.delCommunityUnitCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the lock record at index; failure reports use 0, 0 and null for the record fields.
	 */
	static void doReadLockRecord(DhLockPub pub, String deviceId, String devicePwd, int index){
		pub.setCurrentCommand(51);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildReadLockRecord(deviceId, devicePwd, index));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readLockRecordCallBack(-2, 0, 0, null);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readLockRecordCallBack(-2, 0, 0, null);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readLockRecordCallBack(-1, 0, 0, null);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readLockRecordCallBack(-1, 0, 0, null);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes count lock records; count is passed on without checks.
	 */
	static void doDelLockRecord(DhLockPub pub, String deviceId, String devicePwd, int count){
		pub.setCurrentCommand(52);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildDelLockRecord(deviceId, devicePwd, count));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.delLockRecordCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.delLockRecordCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.delLockRecordCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.delLockRecordCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doReadGPRSAPN(DhLockPub pub, String deviceId, String devicePwd){
		pub.setCurrentCommand(53);
		BluetoothBoardService service = pub.boardService;
		// A failure report always carries this empty APN, never null.
		String apn = "";
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildReadGPRSAPN(deviceId, devicePwd));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readGPRSAPNCallBack(-2, apn);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readGPRSAPNCallBack(-2, apn);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readGPRSAPNCallBack(-1, apn);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readGPRSAPNCallBack(-1, apn);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the given APN; the string is passed to the builder without checks.
	 */
	static void doSetGPRSAPN(DhLockPub pub, String deviceId, String devicePwd, String apn){
		pub.setCurrentCommand(54);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildSetGPRSAPN(deviceId, devicePwd, apn));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.setGPRSAPNCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.setGPRSAPNCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.setGPRSAPNCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.setGPRSAPNCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the LoRa lock configuration from confList in one command.
	 */
	static void doSetLoraLockConf(DhLockPub pub, String deviceId, String devicePwd, List confList){
		pub.setCurrentCommand(57);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildSetLoraLockConf(deviceId, devicePwd, confList));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.setLoraLockConfCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.setLoraLockConfCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.setLoraLockConfCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.setLoraLockConfCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the LoRa lock configuration; failure reports carry 0 in all five value fields.
	 */
	static void doReadLoraLockConf(DhLockPub pub, String deviceId, String devicePwd){
		pub.setCurrentCommand(64);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildReadLoraLockConf(deviceId, devicePwd));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readLoraLockConfCallBack(-2, 0, 0, 0, 0, 0);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readLoraLockConfCallBack(-2, 0, 0, 0, 0, 0);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readLoraLockConfCallBack(-1, 0, 0, 0, 0, 0);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readLoraLockConfCallBack(-1, 0, 0, 0, 0, 0);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the LoRa slave list in one command.
	 */
	static void doSetLoraSlaveList(DhLockPub pub, String deviceId, String devicePwd, List slaveList){
		pub.setCurrentCommand(65);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildSetLoraSlaveList(deviceId, devicePwd, slaveList));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.setLoraSlaveListCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.setLoraSlaveListCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.setLoraSlaveListCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.setLoraSlaveListCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs the listed factory test items; results arrive later through factoryTestCallBack, and
	 * only failures are reported from here.
	 */
	static void doFactoryTest(DhLockPub pub, String deviceId, String devicePwd, List testItems){
		pub.setCurrentCommand(67);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnected()) {
				if (2 == service.getState()) {
					service.write(CommandBuilder.buildFactoryTest(deviceId, devicePwd, testItems));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.factoryTestCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.factoryTestCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.factoryTestCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.factoryTestCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}
}

/*
 * Holds the parameters of one pending lock operation and runs it through BlueLockPub once the
 * lock's service is found. Callers set opType, and the fields that operation reads, through the
 * setters before servicefoundCallBack fires; that method picks the pub call by opType and passes
 * the stored values. Most of the result callbacks that follow disconnect the device and null the
 * device field, so a repeated callback does nothing. Key reading instead loops, asking pub for one
 * index after another until the reported count is reached. The device-info read answers with a
 * further command rather than disconnecting.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class DeviceOperationCallBack extends BlueLockPubCallBackBase {
	final BlueLockPub pub;
	/**
	 * Set by the owner through setConnected. Only readDeviceInfoCallBack reads it: when false, the
	 * info read disconnects instead of sending its follow-up command.
	 */
	private boolean connected;
	/**
	 * Target lock for the pending operation. Most result callbacks null it after disconnecting so
	 * repeats are ignored. servicefoundCallBack and the key-read loop dereference it without a
	 * check, so it must be non-null when they run.
	 */
	private LEDevice device;
	private String userCode;
	private String newPassword;
	private String newName;
	private String userPassword;
	private String userSign;
	/**
	 * Index of the key removed by operation 7. It is separate from keyIndexCur, the cursor of the
	 * key-read loop.
	 */
	private int keyIndex;
	private String extData;
	private int signCode;
	private int keyType;
	private String keyValue;
	/**
	 * Integer validity bounds used by operation 5. Operation 37 uses the Date pair startTime and
	 * endTime instead.
	 */
	private int keyStart;
	private int keyEnd;
	private int keyFlags;
	private Date startTime;
	private Date endTime;
	/**
	 * Selects the branch in servicefoundCallBack. The three-argument constructor sets 4, which
	 * reads device info. Values 1 and 52 share the same open call. Opcode 18 and any unlisted
	 * value send nothing.
	 */
	private int opType;
	/**
	 * Cursor of the key-read loop: the last index the lock reported, so the next request asks for
	 * keyIndexCur + 1. keyCount holds the total the lock reported.
	 */
	private int keyIndexCur;
	private int keyCount;
	/**
	 * Operations 11 and 53 send these. On a result of 0, readDeviceConfigCallBack also overwrites
	 * configA to configD with the values read back from the lock.
	 */
	private int configA;
	private int configB;
	private int configC;
	private int configD;
	/**
	 * Chooses the form of operation 11. A negative value sends only configA to configD through
	 * setDeviceConfig; zero or above sends all five through setDeviceConfigAll. Its default of 0
	 * therefore picks the second form. Operation 53 also sends it, together with unitCards.
	 */
	private int configE;
	private int heartBeatInterval;
	private int heartBeatCount;
	private int deviceMode;
	private int flashKeyIndex;
	private List keyList;
	private List pwdList;
	private List cardList;
	private String flashKey;
	private Date clockTime;
	/**
	 * Operation 32 reads elements 0 to 3, so the array needs at least four entries.
	 */
	private int[] serverParams;
	private int serverPort;
	private String serverHost;
	private int ibeaconMajor;
	private int ibeaconMinor;
	private int ibeaconTxPower;
	private int ibeaconInterval;
	private String ibeaconUuid;
	private String registerCode;
	private int unitFlagA;
	private int unitFlagB;
	private String unitName;
	private int unitValueA;
	private int unitValueB;
	private int unitValueC;
	private List unitList;
	private int unitCount;
	private int unitIndex;
	/**
	 * Operation 44 sends element 0 as a String; operations 49 and 51 pass the whole list.
	 */
	private List unitItems;
	/**
	 * Operations 41 and 46 unbox element 0 as an Integer, so the list must be non-empty for them.
	 * Operations 47 and 53 pass the whole list.
	 */
	private List unitCards;

	public final void setConnected(boolean connected) {
	    this.connected = connected;
	}

	/**
	 * Short form for reading device info: opType 4, with no password or extra data set.
	 */
	public DeviceOperationCallBack(BlueLockPub blueLockPub, LEDevice device, String userCode) {
		this.pub = blueLockPub;
		this.device = device;
		this.userCode = userCode;
		this.opType = 4;
		this.resetCounters();
	}

	/**
	 * bleAccount is stored as extData, which operations 3 and 10 send.
	 */
	public DeviceOperationCallBack(BlueLockPub blueLockPub, LEDevice device, String userCode, String password, String bleAccount, int opType) {
		this.pub = blueLockPub;
		this.device = device;
		this.userCode = userCode;
		this.userPassword = password;
		this.extData = bleAccount;
		this.opType = opType;
		this.resetCounters();
	}

	/**
	 * Starts the key-read loop at index 0 and count 0, so the first request of operation 6 asks
	 * for index 0.
	 */
	private void resetCounters() {
		this.keyIndexCur = 0;
		this.keyCount = 0;
	}

	@Override
	public final void disconnectDeviceCallBack(int state, int status) {
		// Runs when the link drops. It stamps pub.lastOperateTime, removes pub's result callback
		// for its current connectMode and returns this callback to scan mode. It also removes any
		// pending message 25, the code DisconnectHandler treats as a disconnect request, so no
		// second disconnect follows.
		this.pub.lastOperateTime = System.currentTimeMillis();
		this.pub.removeResultCallBack(this.pub.connectMode);
		this.operateLockMode = Constants.OPERATE_LOCK_MODE_SCAN;
		this.pub.handler.removeMessages(25);
	}

	// Runs the queued operation once the device service has been found
	@Override
	public final void servicefoundCallBack(int type, int serviceCode) {
		// Only the pair type 0 with serviceCode 1 runs an operation. Any other pair, an unlisted
		// opType or opType 18 returns without sending anything.
		if (type == 0 && serviceCode == 1) {
			switch (this.opType) {
			case 1:
			case 52:
				this.pub.openDevice(this.device, this.device.getDeviceId(), this.userCode);
				return;
			case 2:
				this.pub.openDeviceUserId(this.device, this.device.getDeviceId(), this.userCode, this.userPassword, this.userSign);
				return;
			case 3:
				this.pub.openDeviceExt(this.device, this.userPassword, this.extData);
				return;
			case 4:
				this.pub.readDeviceInfo(this.device, this.userCode);
				return;
			case 5:
				this.pub.addPaswdAndCardKey(this.device, this.device.getDeviceId(), this.userCode, this.keyType, this.userPassword, this.keyValue, this.keyStart, this.keyEnd, this.keyFlags);
				return;
			case 6:
				// Starts the key-read loop at keyIndexCur, which is 0 after construction;
				// readPaswdAndCardKeyCallBack continues it.
				this.pub.readPaswdAndCardKey(this.device, this.device.getDeviceId(), this.device.getDevicePsw(), this.keyIndexCur);
				return;
			case 7:
				this.pub.deletePaswdAndCardKey(this.device, this.device.getDeviceId(), this.userCode, this.keyIndex, this.userPassword);
				return;
			case 8:
				this.pub.modifyDevicePassword(this.device, this.device.getDeviceId(), this.userCode, this.newPassword);
				return;
			case 9:
				this.pub.modifyDeviceName(this.device, this.device.getDeviceId(), this.userCode, this.newName);
				return;
			case 10:
				this.pub.openLockWithUserSign(this.device, this.extData, this.signCode);
				return;
			case 11:
				// Example: configE -1 sends only configA to configD, while configE 0 or 5 sends
				// all five values.
				if (this.configE >= 0) {
					this.pub.setDeviceConfigAll(this.device.getDeviceId(), this.userCode, this.configA, this.configB, this.configC, this.configD, this.configE);
					return;
				} else {
					this.pub.setDeviceConfig(this.device, this.device.getDeviceId(), this.userCode, this.configA, this.configB, this.configC, this.configD);
					return;
				}
			case 12:
				this.pub.closeDevice(this.device, this.device.getDeviceId(), this.userCode);
				return;
			case 14:
				this.pub.readVerInfo(this.device);
				return;
			case 15:
				this.pub.configWifiHeartBeat(this.device, this.device.getDeviceId(), this.userCode, this.heartBeatInterval, this.heartBeatCount);
				return;
			case 16:
				this.pub.openDevice(this.device, this.device.getDeviceId(), this.userCode, this.deviceMode);
				return;
			case 17:
				this.device.getDeviceId();
				this.pub.flashAddKeyLists(this.device, this.userCode, this.flashKeyIndex, this.keyList, this.pwdList, this.cardList);
				return;
			case 18:
				return;
			case 19:
				this.pub.flashDeleteKey(this.device, this.device.getDeviceId(), this.userCode, this.flashKeyIndex, this.flashKey);
				return;
			case 20:
				this.pub.readIbeaconConfig(this.device, this.device.getDeviceId(), this.userCode);
				return;
			case 21:
				this.pub.setIbeaconConfig(this.device, this.device.getDeviceId(), this.userCode, this.ibeaconMajor, this.ibeaconMinor, this.ibeaconTxPower, this.ibeaconInterval);
				return;
			case 22:
				this.pub.setIbeaconUUID(this.device, this.device.getDeviceId(), this.userCode, this.ibeaconUuid);
				return;
			case 23:
				this.pub.readDeviceConfig(this.device, this.device.getDeviceId(), this.userCode);
				return;
			case 24:
				this.pub.readClock(this.device, this.device.getDeviceId(), this.userCode);
				return;
			case 25:
				// clockTime must be set before this runs. Calendar fields 1, 2, 5, 11, 12 and 13
				// are year, zero-based month, day of month, 24-hour hour, minute and second. The
				// month therefore gets +1: a time in March yields 2 and is sent as 3.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(this.clockTime);
				this.pub.setClock(this.device, this.device.getDeviceId(), this.userCode, calendar.get(1), calendar.get(2) + 1, calendar.get(5), calendar.get(11), calendar.get(12), calendar.get(13));
				return;
			case 32:
				// serverPort goes first, then the four serverParams entries in order, then
				// serverHost.
				this.pub.configServer(this.device, this.device.getDeviceId(), this.userCode, this.serverPort, this.serverParams[0], this.serverParams[1], this.serverParams[2], this.serverParams[3], this.serverHost);
				return;
			case 33:
				this.pub.setDefaultDevice(this.device, this.device.getDeviceId(), this.userCode);
				return;
			case 34:
				this.pub.registeDevice(this.device, this.device.getDeviceId(), this.userCode, this.registerCode);
				return;
			case 35:
				// The static do* helpers take pub as their first argument and receive only the
				// device id and user code, not the LEDevice itself.
				BlueLockPub.doConfDeviceIdAndUnit(this.pub, this.device.getDeviceId(), this.userCode, this.unitFlagA, this.unitFlagB, this.unitName, this.unitValueA, this.unitValueB);
				return;
			case 36:
				BlueLockPub.doReadDeviceUnit(this.pub, this.device.getDeviceId(), this.userCode);
				return;
			case 37:
				BlueLockPub.doAddPaswdAndCardKey(this.pub, this.device.getDeviceId(), this.userCode, this.keyType, this.userPassword, this.keyValue, this.startTime, this.endTime);
				return;
			case 38:
				BlueLockPub.doReadCommunityUnit(this.pub, this.device.getDeviceId(), this.userCode, this.unitValueC);
				return;
			case 39:
				BlueLockPub.doConfCommunityUnit(this.pub, this.device.getDeviceId(), this.userCode, this.unitList);
				return;
			case 40:
				BlueLockPub.doDelCommunityUnit(this.pub, this.device.getDeviceId(), this.userCode, this.unitCount, this.unitIndex);
				return;
			case 41:
				BlueLockPub.doReadLockRecord(this.pub, this.device.getDeviceId(), this.userCode, (Integer) this.unitCards.get(0));
				return;
			case 42:
				BlueLockPub.doDelLockRecord(this.pub, this.device.getDeviceId(), this.userCode, this.unitCount);
				return;
			case 43:
				BlueLockPub.doReadGPRSAPN(this.pub, this.device.getDeviceId(), this.userCode);
				return;
			case 44:
				BlueLockPub.doSetGPRSAPN(this.pub, this.device.getDeviceId(), this.userCode, (String) this.unitItems.get(0));
				return;
			case 45:
				this.pub.initDevicePassword(this.device, this.device.getDeviceId(), this.userCode, this.newPassword);
				return;
			case 46:
				this.pub.adjustSensitivity(this.device, this.device.getDeviceId(), this.userCode, (Integer) this.unitCards.get(0));
				return;
			case 47:
				BlueLockPub.doSetLoraLockConf(this.pub, this.device.getDeviceId(), this.userCode, this.unitCards);
				return;
			case 48:
				BlueLockPub.doReadLoraLockConf(this.pub, this.device.getDeviceId(), this.userCode);
				return;
			case 49:
				BlueLockPub.doSetLoraSlaveList(this.pub, this.device.getDeviceId(), this.userCode, this.unitItems);
				return;
			case 50:
				this.device.getDeviceId();
				BlueLockPub.doSetCustom(this.pub);
				return;
			case 51:
				BlueLockPub.doFactoryTest(this.pub, this.device.getDeviceId(), this.userCode, this.unitItems);
				return;
			case 53:
				this.pub.setDeviceConfig(this.device, this.device.getDeviceId(), this.userCode, this.configE, this.unitCards);
				return;
			default:
				break;
			}
		}
	}

	@Override
	public final void readDeviceInfoCallBack(int power, String deviceVer, int openStatus) {
		// When the owner has not marked this callback connected, the info read ends the session
		// instead of continuing.
		if (!this.connected) {
			this.pub.disconnectDevice(this.device);
			return;
		}
		// The service may already be unbound, since BlueLockServiceConnection nulls it, so the
		// follow-up is skipped without disconnecting.
		BluetoothBoardService service = this.pub.boardService;
		if (service == null) {
			return;
		}
		if (BluetoothProfile.STATE_CONNECTED == service.getConnectionState()) {
			Calendar instance = Calendar.getInstance();
			// The follow-up command carries the reported deviceVer, userCode and the phone's
			// current local time, with the month converted to 1 to 12 as in operation 25. power
			// and openStatus are not used.
			service.sendCommand(BlueLockUtils.buildCommand2(deviceVer, this.userCode, instance.get(1), instance.get(2) + 1, instance.get(5), instance.get(11), instance.get(12), instance.get(13)));
		}
	}

	@Override
	public final void readDeviceConfigCallBack(int result, int t, int rt, int power, int rssi) {
		// Read values are stored only when result is 0. Either way, the device is then
		// disconnected once.
		if (result == 0) {
			this.configB = rt;
			this.configC = power;
			this.configD = rssi;
			this.configA = t;
		}
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
			return;
		}
	}

	@Override
	public final void readDeviceConfigCallBack(int result, int t, int rt, int power, int rssi, int rate) {
		if (result == 0) {
			this.configB = rt;
			this.configC = power;
			this.configD = rssi;
			this.configA = t;
		}
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
			return;
		}
	}
	@Override
	public final void setDeviceConfigCallBack(int operationResult) {
		// Handlers of this shape disconnect and then null device. Only the first result callback
		// after an operation acts; later ones find null and return until setLeDevice sets a device
		// again.
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}
	@Override
	public final void modifyDevicePasswordCallBack(int operateResult) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}
	@Override
	public final void modifyDeviceNamCallBack(int operateResult) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void readInputStatusCallBack(int result, int status) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void openCloseDeviceCallBack(int operateResult, int arg1, String... arg2Str3) {
		// deviceType is parsed as hexadecimal, so "02" or "2" gives 2, and that type leaves the
		// connection and device untouched. A null or non-hex type makes parseInt throw.
		if (this.device != null && 2 == Integer.parseInt(this.device.getDeviceType(), 16)) {
			return;
		}
		if (this.device != null) {
			// Other types reset pub's connection rather than calling disconnectDevice.
			this.pub.resetConnection();
			this.device = null;
		}
	}

	@Override
	public final void resetDeviceCallBack(int operateResult) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void registeDeviceCallBack(int operateResult) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void readPaswdAndCardKeyCallBack(int result, int keyCount, int keyIndex, String keyInfo, int keyStatus) {
		// A lock with no keys ends the session at once. Unlike most handlers, this one leaves
		// device set.
		if (keyCount == 0) {
			this.pub.disconnectDevice(this.device);
			return;
		}
		this.keyIndexCur = keyIndex;
		this.keyCount = keyCount;
		if (Constants.DEBUGGABLE) {
			Log.e(this.pub.className, new StringBuilder("readPaswdAndCardKeyCallBack keyIndex:").append(this.keyIndexCur).append(" keyCount:").append(this.keyCount).toString());
		}
		// Example: keyCount 3 with keyIndex 1 requests index 2, while keyIndex 3 reaches the count
		// and disconnects. The loop relies on the lock reporting the index it just answered.
		if (this.keyIndexCur >= keyCount) {
			this.pub.disconnectDevice(this.device);
			return;
		}
		BluetoothBoardService service = this.pub.boardService;
		if (service == null) {
			return;
		}
		// If the link is no longer connected, the loop stops without disconnecting.
		if (BluetoothProfile.STATE_CONNECTED == service.getConnectionState()) {
			this.pub.readPaswdAndCardKey(this.device, this.device.getDeviceId(), this.device.getDevicePsw(), this.keyIndexCur + 1);
			return;
		}
	}

	@Override
	public final void addPaswdAndCardKeyCallBack(int operateResult) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void deletePaswdAndCardKeyCallBack(int operateResult) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void readClockCallBack(int result, int year, int month, int day, int hour, int minute, int second) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void setClockCallBack(int operationResult) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void readGPRSAPNCallBack(int operationResult, String apn) {
		// Unlike the earlier handlers, this one first forwards to BlueLockPubCallBackBase before
		// disconnecting. The handlers below, through delLockRecordCallBack, do the same.
		super.readGPRSAPNCallBack(operationResult, apn);
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void setGPRSAPNCallBack(int operationResult) {
		super.setGPRSAPNCallBack(operationResult);
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void setLoraLockConfCallBack(int operationResult) {
		super.setLoraLockConfCallBack(operationResult);
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void readLoraLockConfCallBack(int operationResult, int DR, int reportPeriod, int loopbackPeriod, int adrMode, int deviceMode) {
		super.readLoraLockConfCallBack(operationResult, DR, reportPeriod, loopbackPeriod, adrMode, deviceMode);
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void setLoraSlaveListCallBack(int operationResult) {
		super.setLoraSlaveListCallBack(operationResult);
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void readLockRecordCallBack(int pageCount, int pageIndex, int pageNumber, List records) {
		super.readLockRecordCallBack(pageCount, pageIndex, pageNumber, records);
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void delLockRecordCallBack(int operationResult) {
		super.delLockRecordCallBack(operationResult);
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	public final void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public final void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}

	public final void setExtData(String extData) {
		this.extData = extData;
	}

	public final void setSignCode(int signCode) {
		this.signCode = signCode;
	}

	public final void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	public final void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public final void setKeyStart(int keyStart) {
		this.keyStart = keyStart;
	}

	public final void setKeyEnd(int keyEnd) {
		this.keyEnd = keyEnd;
	}

	public final void setKeyFlags(int keyFlags) {
		this.keyFlags = keyFlags;
	}

	public final void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public final void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	@Override
	public final void setLeDevice(LEDevice leDevice) {
		this.device = leDevice;
	}

	/**
	 * Must be set, together with the fields its branch reads, before servicefoundCallBack fires.
	 */
	public final void setOpType(int opType) {
		this.opType = opType;
	}

	/**
	 * Lets a caller start the key-read loop at an index other than 0.
	 */
	public final void setKeyIndexCur(int keyIndexCur) {
		this.keyIndexCur = keyIndexCur;
	}

	public final void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public final void setConfigA(int configA) {
		this.configA = configA;
	}

	public final void setConfigB(int configB) {
		this.configB = configB;
	}

	public final void setConfigC(int configC) {
		this.configC = configC;
	}

	public final void setConfigD(int configD) {
		this.configD = configD;
	}

	public final void setConfigE(int configE) {
		this.configE = configE;
	}

	public final void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public final void setNewName(String newName) {
		this.newName = newName;
	}

	public final void setHeartBeatInterval(int heartBeatInterval) {
		this.heartBeatInterval = heartBeatInterval;
	}

	public final void setHeartBeatCount(int heartBeatCount) {
		this.heartBeatCount = heartBeatCount;
	}

	public final void setDeviceMode(int deviceMode) {
		this.deviceMode = deviceMode;
	}

	public final void setFlashKeyIndex(int flashKeyIndex) {
		this.flashKeyIndex = flashKeyIndex;
	}

	public final void setKeyList(List keyList) {
		this.keyList = keyList;
	}

	public final void setPwdList(List pwdList) {
		this.pwdList = pwdList;
	}

	public final void setCardList(List cardList) {
		this.cardList = cardList;
	}

	public final void setFlashKey(String flashKey) {
		this.flashKey = flashKey;
	}

	/**
	 * Must be non-null when operation 25 runs, since it is passed straight to Calendar.setTime.
	 */
	public final void setClockTime(Date clockTime) {
		this.clockTime = clockTime;
	}

	public final void setServerParams(int[] serverParams) {
		this.serverParams = serverParams;
	}

	public final void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public final void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public final void setIbeaconMajor(int ibeaconMajor) {
		this.ibeaconMajor = ibeaconMajor;
	}

	public final void setIbeaconMinor(int ibeaconMinor) {
		this.ibeaconMinor = ibeaconMinor;
	}

	public final void setIbeaconTxPower(int ibeaconTxPower) {
		this.ibeaconTxPower = ibeaconTxPower;
	}

	public final void setIbeaconInterval(int ibeaconInterval) {
		this.ibeaconInterval = ibeaconInterval;
	}

	public final void setIbeaconUuid(String ibeaconUuid) {
		this.ibeaconUuid = ibeaconUuid;
	}

	public final void setRegisterCode(String registerCode) {
		this.registerCode = registerCode;
	}

	public final void setUnitFlagA(int unitFlagA) {
		this.unitFlagA = unitFlagA;
	}

	public final void setUnitFlagB(int unitFlagB) {
		this.unitFlagB = unitFlagB;
	}

	public final void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public final void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public final void setUnitValueA(int unitValueA) {
		this.unitValueA = unitValueA;
	}

	public final void setUnitValueB(int unitValueB) {
		this.unitValueB = unitValueB;
	}

	public final void setUnitValueC(int unitValueC) {
		this.unitValueC = unitValueC;
	}

	public final void setUnitList(List unitList) {
		this.unitList = unitList;
	}

	public final void setUnitCount(int unitCount) {
		this.unitCount = unitCount;
	}

	public final void setUnitIndex(int unitIndex) {
		this.unitIndex = unitIndex;
	}

	public final void setUnitItems(List unitItems) {
		this.unitItems = unitItems;
	}

	public final void setUnitCards(List unitCards) {
		this.unitCards = unitCards;
	}

	/**
	 * The version details are not kept here; the read only ends the session.
	 */
	@Override
	public final void readVerInfoCallBack(int mainVer, String mid, String authCode, int authResult) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void configWifiCallBack(int result) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void configServerCallBack(int result) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void configWifiHeartBeatCallBack(int result) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void setDefaultDeviceCallBack(int result) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void confDeviceIdAndUnitCallBack(int result) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	/**
	 * The unit page is not kept and no next page is requested, so one read ends the session.
	 */
	@Override
	public final void readCommunityUnitCallBack(int result, int pageCount, int currentPage, List unitList) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void confCommunityUnitCallBack(int result) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	@Override
	public final void delCommunityUnitCallBack(int result) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	/**
	 * The returned unitList and cards strings are not kept here.
	 */
	@Override
	public final void readDeviceUnitCallBack(int result, String unitList, String cards) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}

	/**
	 * Like the handlers above it, this disconnects once and clears device.
	 */
	@Override
	public final void factoryTestCallBack(int result) {
		if (this.device != null) {
			this.pub.disconnectDevice(this.device);
			this.device = null;
		}
	}
}

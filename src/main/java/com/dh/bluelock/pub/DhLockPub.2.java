package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.util.Log;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives decoded lock replies through onDataResult and forwards each one to the primary callBack
 * and then to every enabled entry in callBacks.
 */
public class DhLockPub extends BaseLockPub implements DataCallBack, IBeaconInterface {
	
	String className = DhLockPub.class.getName();
	BluetoothAdapter bluetoothAdapter;
	BlueLockPubCallBack callBack;
	/**
	 * Keys are BlueLockPubCallBack listeners and values are Boolean flags. Only listeners whose
	 * flag is true receive notifications; a null flag throws on unboxing.
	 */
	ConcurrentHashMap callBacks;
	Handler callbackHandler;
	
	/**
	 * Shared static reference to this class.
	 */
	static DhLockPub instance = null;
	private Handler handler;

	/**
	 * Dispatches one reply. model "connDevice" and "serviceAction" are handled before anything
	 * else. Every other model is routed by the action code, and each branch uses its own
	 * parseReplyN helper for the value string.
	 */
	@Override
	public final void onDataResult(String model, String action, String value) {
		// Connection-state reports return early, so they never cancel pending messages and never
		// reach the listener map.
		if (model.equals("connDevice")) {
			// Parsed as a decimal integer. A non-numeric value throws NumberFormatException out of
			// this method.
			int state = Integer.parseInt(value);
			notifyConnectionState(state);
			return;
		}
		if (model.equals("serviceAction")) {
			notifyServiceFound(value);
			return;
		}
		List<String> replyData = new ArrayList<String>();
		BlueLockUtils.logDebug("***************DH onDataArrived dataType:" + action);
		// 遍历所有注册的callBack
		Iterator it = ((AbstractMap) callBacks).keySet().iterator();
		BlueLockPubCallBack cb;
		// Runs for every action reply before any callback fires, so pending messages are cleared
		// even when the reply matches no branch.
		this.cancelAllMessages();
		// Success reports code 0 with field 2 as the model string and field 3 as an integer. A
		// parse failure reports -3 with empty strings.
		if (action.equals("7A")) { // 读取设备版本信息及型号 0x7a:

			try {
				replyData = BlueLockUtils.parseReply15(replyData, value);
				String subversion = BlueLockUtils.getFfceCode();
				// The hardware version is a fixed prefix joined by a colon to the code from
				// getFfceCode. It is not read from the reply.
				String readHardVersion = "V1.1 2016-04-04:"+subversion;
				// In every branch the primary callBack is notified before the registered
				// listeners. Its exceptions are swallowed, so a failing primary never stops the
				// listener loop.
				if (callBack != null) {
					try {
						this.callBack.readVerInfoCallBack(0, replyData.get(2), readHardVersion, BlueLockUtils.parseHexInt(replyData.get(3)));
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						// Unboxing a null flag throws here. The inner catch swallows it and the
						// loop moves on to the next listener.
						if ((Boolean) callBacks.get(cb)) {
							cb.readVerInfoCallBack(0, replyData.get(2), readHardVersion, BlueLockUtils.parseHexInt(replyData.get(3)));
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readVerInfoCallBack(-3, "", "", 0);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readVerInfoCallBack(-3, "", "", 0);
						}
					} catch (Exception e_) {
					}
				}
			}
		} else if (action.equals("15")) { // 读取设备信息回调 0x15 p1 p2 p3
			// 读取设备信息
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply1(replyData, value);

				if (callBack != null) {
					try {
						this.callBack.readDeviceInfoCallBack(BlueLockUtils.parseHexInt(replyData.get(1)), replyData.get(0), BlueLockUtils.parseHexInt(replyData.get(2)));
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceInfoCallBack(BlueLockUtils.parseHexInt(replyData.get(1)), replyData.get(0), BlueLockUtils.parseHexInt(replyData.get(2)));
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readDeviceInfoCallBack(-3, "", 0);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceInfoCallBack(-3, "", 0);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("16") || action.equals("63") || action.equals("16")) { // 配置设备参数回调

			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply2(replyData, value);
				if (callBack != null) {
					try {
						this.callBack.setDeviceConfigCallBack(BlueLockUtils.parseHexInt(replyData.get(1)));
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setDeviceConfigCallBack(BlueLockUtils.parseHexInt(replyData.get(1)));
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setDeviceConfigCallBack(-3);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setDeviceConfigCallBack(-3);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("17") || action.equals("17")) { // 读取设备参数

			int brightness = 1;
			int duration = 0;
			int recycle = 0;
			int poll = 0;
			int voice = 0;
			// Stays -1 when the reply has fewer than 7 fields, so listeners can tell that no
			// language code was sent.
			int languageCode = -1;
			try {

				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply3(replyData, value);
				brightness = BlueLockUtils.parseHexInt(replyData.get(1));
				duration = BlueLockUtils.parseHexInt(replyData.get(2));
				recycle = BlueLockUtils.parseHexInt(replyData.get(3));
				poll = BlueLockUtils.parseHexInt(replyData.get(4));
				voice = BlueLockUtils.parseHexInt(replyData.get(5));
				if (replyData.size() >= 7) {
					languageCode = BlueLockUtils.parseHexInt(replyData.get(6));
				}

				// Both overloads are called on success, so a listener implementing both receives
				// two notifications for one reply.
				if (callBack != null) {
					try {
						this.callBack.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice);
						this.callBack.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice, languageCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice);
							cb.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice, languageCode);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("18")) { // 修改设备密码

			// In this and the later single-result branches, the result code defaults to 1. The
			// catch path reports that default, or whatever value was parsed before the exception.
			int modifyDevicePasswordResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply4(replyData, value);
				modifyDevicePasswordResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.modifyDevicePasswordCallBack(modifyDevicePasswordResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.modifyDevicePasswordCallBack(modifyDevicePasswordResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.modifyDevicePasswordCallBack(modifyDevicePasswordResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.modifyDevicePasswordCallBack(modifyDevicePasswordResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("59")) { // 初始化设备密码

			int initDevicePasswordResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply5(replyData, value);
				initDevicePasswordResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.initDevicePasswordCallBack(initDevicePasswordResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.initDevicePasswordCallBack(initDevicePasswordResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.initDevicePasswordCallBack(initDevicePasswordResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.initDevicePasswordCallBack(initDevicePasswordResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("70")) { // 设备自定义字段

			int readSetCustomResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply6(replyData, value);
				readSetCustomResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.setCustomCallBack(readSetCustomResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setCustomCallBack(readSetCustomResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setCustomCallBack(readSetCustomResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setCustomCallBack(readSetCustomResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("71")) { // 调节灵敏度

			int adjustSensitivityResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply7(replyData, value);
				adjustSensitivityResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.adjustSensitivityCallBack(adjustSensitivityResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.adjustSensitivityCallBack(adjustSensitivityResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.adjustSensitivityCallBack(adjustSensitivityResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.adjustSensitivityCallBack(adjustSensitivityResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("19")) { // 修改设备名称

			// This is the name-change reply even though the variable name says password. The
			// result code comes from field 1.
			int modifyDevicePasswordResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply8(replyData, value);
				modifyDevicePasswordResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.modifyDeviceNamCallBack(modifyDevicePasswordResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.modifyDeviceNamCallBack(modifyDevicePasswordResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.modifyDeviceNamCallBack(modifyDevicePasswordResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.modifyDeviceNamCallBack(modifyDevicePasswordResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("1A") || action.equals("1A")) { // 读取输入状态

			// Field 1 is a position or result value and field 2 is the input value. On failure
			// inputValue stays -1.
			int position_readInput = 1;
			int inputValue = -1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply9(replyData, value);
				position_readInput = BlueLockUtils.parseHexInt(replyData.get(1));
				inputValue = BlueLockUtils.parseHexInt(replyData.get(2));

				if (callBack != null) {
					try {
						this.callBack.readInputStatusCallBack(position_readInput, inputValue);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readInputStatusCallBack(position_readInput, inputValue);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readInputStatusCallBack(position_readInput, inputValue);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readInputStatusCallBack(position_readInput, inputValue);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("1B") || action.equals("20") || action.equals("21") || action.equals("1E") || action.equals("30")) { // 开锁状态

			BlueLockUtils.logDebug("***************DH CMD_OPEN_LOCK_EXT******************");

			int position_openClose = 0;
			int power = 0;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply10(replyData, value);
				try {
					position_openClose = BlueLockUtils.parseHexInt(replyData.get(1));
				} catch (Exception e) {
				}
				try {
					power = BlueLockUtils.parseHexInt(replyData.get(2));
				} catch (Exception e) {
					BlueLockUtils.logDebug("?????????? battery");
				}
				if (callBack != null) {
					try {

						// Field 0 is passed through unparsed as the third argument.
						this.callBack.openCloseDeviceCallBack(position_openClose, power, replyData.get(0));

					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.openCloseDeviceCallBack(position_openClose, power, replyData.get(0));
						}
					} catch (Exception e) {
						BlueLockUtils.logDebug("1????????? battery");
					}
				}

			} catch (Exception e) {
				Log.e(className, "2?????????? " + e.toString());

			}
		} else if (action.equals("1C") || action.equals("1F")) {

			int position_openClose = 1;
			int power = 0;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply11(replyData, value);
				position_openClose = BlueLockUtils.parseHexInt(replyData.get(1));
				power = BlueLockUtils.parseHexInt(replyData.get(2));

				if (callBack != null) {
					try {
						this.callBack.openCloseDeviceCallBack(position_openClose, power, replyData.get(0));
					} catch (Exception e) {
					}
				}

				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.openCloseDeviceCallBack(position_openClose, power, replyData.get(0));
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {

						this.callBack.openCloseDeviceCallBack(position_openClose, power);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.openCloseDeviceCallBack(position_openClose, power);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("7F")) { // 7F 重置设备

			int removeDeviceResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply13(replyData, value);
				removeDeviceResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.resetDeviceCallBack(removeDeviceResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.resetDeviceCallBack(removeDeviceResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.resetDeviceCallBack(removeDeviceResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.resetDeviceCallBack(removeDeviceResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("7E")) { // 注册外设

			int registSensorResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply14(replyData, value);
				registSensorResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.registeDeviceCallBack(registSensorResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.registeDeviceCallBack(registSensorResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.registeDeviceCallBack(registSensorResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.registeDeviceCallBack(registSensorResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("22")) { // 读密码和卡片信息

			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply16(replyData, value);
				int lockpwdCount = BlueLockUtils.parseHexInt(replyData.get(1));
				int adminpwdCount = BlueLockUtils.parseHexInt(replyData.get(2));
				int guestpwdCount = BlueLockUtils.parseHexInt(replyData.get(3));
				int cardCount = BlueLockUtils.parseHexInt(replyData.get(5));

				if (callBack != null) {
					try {
						this.callBack.readPaswdAndCardKeyCallBack(lockpwdCount, adminpwdCount, guestpwdCount, replyData.get(4), cardCount);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readPaswdAndCardKeyCallBack(lockpwdCount, adminpwdCount, guestpwdCount, replyData.get(4), cardCount);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readPaswdAndCardKeyCallBack(-8, 0, 0, "", 0);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readPaswdAndCardKeyCallBack(-8, 0, 0, "", 0);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("23")) { // 添加密码和卡片信息

			int addPaswdAndCardKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply17(replyData, value);
				addPaswdAndCardKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					// 仅读取注册状态，不回调
					((Boolean) callBacks.get(cb)).booleanValue();
				}

			}

		} else if (action.equals("27")) { // 准备新增密码和卡片信息

			// Result of preparing a new key entry; only field 1 is read.
			int flashAddKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply24(replyData, value);
				flashAddKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.flashAddKeyCallBack(flashAddKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashAddKeyCallBack(flashAddKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.flashAddKeyCallBack(flashAddKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashAddKeyCallBack(flashAddKeyResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("26")) { // 准备按序号读取密码和卡片信息

			int flashReadKeyWithIndexResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply25(replyData, value);
				flashReadKeyWithIndexResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.flashReadKeyWithIndexCallBack(flashReadKeyWithIndexResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashReadKeyWithIndexCallBack(flashReadKeyWithIndexResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.flashReadKeyWithIndexCallBack(flashReadKeyWithIndexResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashReadKeyWithIndexCallBack(flashReadKeyWithIndexResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("21")) { // 添加密码和卡片信息（21 已在开锁状态分支中处理）

			int addPaswdAndCardKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply12(replyData, value);
				addPaswdAndCardKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					// 仅读取注册状态，不回调
					((Boolean) callBacks.get(cb)).booleanValue();
				}

			}

		} else if (action.equals("24")) { // 删除密码和卡片信息

			int deletePaswdAndCardKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply18(replyData, value);
				deletePaswdAndCardKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.deletePaswdAndCardKeyCallBack(deletePaswdAndCardKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.deletePaswdAndCardKeyCallBack(deletePaswdAndCardKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.deletePaswdAndCardKeyCallBack(deletePaswdAndCardKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.deletePaswdAndCardKeyCallBack(deletePaswdAndCardKeyResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("28")) { // 准备删除密码和卡片信息

			int flashDeleteKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply26(replyData, value);
				flashDeleteKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.flashDeleteKeyCallBack(flashDeleteKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashDeleteKeyCallBack(flashDeleteKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.flashDeleteKeyCallBack(flashDeleteKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashDeleteKeyCallBack(flashDeleteKeyResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("7C")) { // 读取锁时钟

			int readClockYear = 1;
			int readClockMonth = 0;
			int readClockDay = 0;
			int readClockHour = 0;
			int readClockMinutes = 0;
			int readClockSecond = 0;
			int readClockWeek = 0;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply19(replyData, value);
				readClockYear = BlueLockUtils.parseHexInt(replyData.get(1));
				readClockMonth = BlueLockUtils.parseHexInt(replyData.get(2));
				readClockDay = BlueLockUtils.parseHexInt(replyData.get(3));
				readClockHour = BlueLockUtils.parseHexInt(replyData.get(4));
				readClockMinutes = BlueLockUtils.parseHexInt(replyData.get(5));
				readClockSecond = BlueLockUtils.parseHexInt(replyData.get(6));
				readClockWeek = BlueLockUtils.parseHexInt(replyData.get(7));

				if (callBack != null) {
					try {
						this.callBack.readClockCallBack(readClockYear, readClockMonth, readClockDay, readClockHour, readClockMinutes, readClockSecond, readClockWeek);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readClockCallBack(readClockYear, readClockMonth, readClockDay, readClockHour, readClockMinutes, readClockSecond, readClockWeek);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				try {
					this.callBack.readClockCallBack(readClockYear, readClockMonth, readClockDay, readClockHour, readClockMinutes, readClockSecond, readClockWeek);
				} catch (Exception e_) {
				}
			}

		} else if (action.equals("7D")) { // 设置锁时钟(时间同步)

			int result_SetClock = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply20(replyData, value);
				result_SetClock = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.setClockCallBack(result_SetClock);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setClockCallBack(result_SetClock);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				this.callBack.setClockCallBack(result_SetClock);

			}

		} else if (action.equals("02")) { // 配置服务器

			int SetServerCallBackResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply22(replyData, value);
				SetServerCallBackResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.configServerCallBack(SetServerCallBackResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.configServerCallBack(SetServerCallBackResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				try {
					this.callBack.configServerCallBack(SetServerCallBackResultCode);
				} catch (Exception e_) {
				}

			}

		} else if (action.equals("0B")) { // 配置WiFi参数

			int SetWiFiResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply21(replyData, value);
				SetWiFiResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.configWifiCallBack(SetWiFiResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.configWifiCallBack(SetWiFiResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				try {
					this.callBack.configWifiCallBack(SetWiFiResultCode);
				} catch (Exception e_) {
				}

			}

		} else if (action.equals("07")) { // 配置WiFi心跳包

			int setWiFiHeartBeatResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply23(replyData, value);
				setWiFiHeartBeatResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.configWifiHeartBeatCallBack(setWiFiHeartBeatResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.configWifiHeartBeatCallBack(setWiFiHeartBeatResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				try {
					this.callBack.configWifiHeartBeatCallBack(setWiFiHeartBeatResultCode);
				} catch (Exception e_) {
				}

			}

		} else if (action.equals("79")) { // 设置默认设备

			int setDefaultDeviceResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply27(replyData, value);
				setDefaultDeviceResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.setDefaultDeviceCallBack(setDefaultDeviceResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setDefaultDeviceCallBack(setDefaultDeviceResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setDefaultDeviceCallBack(setDefaultDeviceResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setDefaultDeviceCallBack(setDefaultDeviceResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("41")) { // 读取小区和幢号

			int readDeviceUnitResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply28(replyData, value);
				readDeviceUnitResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				// Community and building codes are sent as decimal strings of the parsed integers.
				String communityCode = BlueLockUtils.parseHexInt(replyData.get(2)) + "";
				String buildingCode = BlueLockUtils.parseHexInt(replyData.get(3)) + "";
				// Always empty, because no reply field is mapped to it.
				String developerCode = "";
				String productCode = "";
				String barCode = "";
				// Product and bar codes are filled only when the reply has at least 6 fields;
				// otherwise they are sent as empty strings.
				if (replyData.size() >= 6) {
					productCode = ((BlueLockUtils.parseHexInt(replyData.get(4)) + ""));
					barCode = (BlueLockUtils.parseHexInt(replyData.get(5))) + "";
				}

				// Both overloads are called on success and on failure. On failure every string
				// argument is empty.
				if (callBack != null) {
					try {
						this.callBack.readDeviceUnitCallBack(readDeviceUnitResultCode, communityCode, buildingCode);
						this.callBack.readDeviceUnitCallBack(readDeviceUnitResultCode, communityCode, buildingCode, developerCode, productCode,barCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceUnitCallBack(readDeviceUnitResultCode, communityCode, buildingCode);
							cb.readDeviceUnitCallBack(readDeviceUnitResultCode, communityCode, buildingCode, developerCode, productCode,barCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readDeviceUnitCallBack(readDeviceUnitResultCode, "", "");
						this.callBack.readDeviceUnitCallBack(readDeviceUnitResultCode, "", "", "", "", "");
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceUnitCallBack(readDeviceUnitResultCode, "", "");
							cb.readDeviceUnitCallBack(readDeviceUnitResultCode, "", "", "", "", "");
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("42")) { // 配置小区和幢号

			int confDeviceUnitResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply29(replyData, value);
				confDeviceUnitResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.confDeviceIdAndUnitCallBack(confDeviceUnitResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.confDeviceIdAndUnitCallBack(confDeviceUnitResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.confDeviceIdAndUnitCallBack(confDeviceUnitResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.confDeviceIdAndUnitCallBack(confDeviceUnitResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("43")) { // 读取多小区幢号

			// Field 1 is position, field 2 is this packet's index and field 3 is the total count.
			int position_communityUnit = 1;
			int indexOfParams = 0;
			int totalParams = 0;
			// Created before the try, so on a failure listeners receive the codes collected so far
			// rather than null.
			List<String> communityCodes_readCommunityUnit = new ArrayList<String>();
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply30(replyData, value);
				position_communityUnit = BlueLockUtils.parseHexInt(replyData.get(1));
				indexOfParams = BlueLockUtils.parseHexInt(replyData.get(2));
				totalParams = BlueLockUtils.parseHexInt(replyData.get(3));
				// Codes are read from index 5 to the end, so field 4 is never used here. With 8
				// fields, indexes 5, 6 and 7 give three codes.
				for (int i = 5; i < replyData.size(); i++) {
					String code = BlueLockUtils.parseHexInt(replyData.get(i)) + "";
					communityCodes_readCommunityUnit.add(code);
				}

				if (callBack != null) {
					try {
						this.callBack.readCommunityUnitCallBack(position_communityUnit, indexOfParams, totalParams, communityCodes_readCommunityUnit);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readCommunityUnitCallBack(position_communityUnit, indexOfParams, totalParams, communityCodes_readCommunityUnit);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readCommunityUnitCallBack(position_communityUnit, indexOfParams, totalParams, communityCodes_readCommunityUnit);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readCommunityUnitCallBack(position_communityUnit, indexOfParams, totalParams, communityCodes_readCommunityUnit);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("44")) { // 配置多小区幢号

			int confCommunityUnitResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply31(replyData, value);
				confCommunityUnitResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.confCommunityUnitCallBack(confCommunityUnitResultCode);
					} catch (Exception e) {
					}
				}
				// In this and later branches the flag check sits outside the inner try. A null
				// flag throws out of the loop into the outer catch, which resumes with the
				// remaining listeners and reports the failure code to them; the primary callBack
				// is notified again.
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.confCommunityUnitCallBack(confCommunityUnitResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.confCommunityUnitCallBack(confCommunityUnitResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.confCommunityUnitCallBack(confCommunityUnitResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("45")) { // 删除小区幢号

			int delCommunityUnitResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply32(replyData, value);
				delCommunityUnitResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.delCommunityUnitCallBack(delCommunityUnitResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.delCommunityUnitCallBack(delCommunityUnitResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.delCommunityUnitCallBack(delCommunityUnitResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.delCommunityUnitCallBack(delCommunityUnitResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("46")) { // 读取开锁记录

			int position_openRecord = 1;
			int indexOfParams_openRecord = 0;
			int totalParams_openRecord = 0;
			// Stays null if parsing fails before the list is created, and the catch path passes
			// that null to listeners.
			List<List> openRecods = null;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply33(replyData, value);
				position_openRecord = BlueLockUtils.parseHexInt(replyData.get(1));
				indexOfParams_openRecord = BlueLockUtils.parseHexInt(replyData.get(2));
				totalParams_openRecord = BlueLockUtils.parseHexInt(replyData.get(3));
				openRecods = new ArrayList<List>();
				// 每条记录占4个字段
				for (int i = 4, len = replyData.size(); i < len;) {
					List entity = new ArrayList();
					entity.add(replyData.get(i++));
					entity.add(replyData.get(i++));
					entity.add(replyData.get(i++));
					entity.add(replyData.get(i++));
					openRecods.add(entity);

				}

				if (callBack != null) {
					try {
						this.callBack.readLockRecordCallBack(position_openRecord, indexOfParams_openRecord, totalParams_openRecord, openRecods);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readLockRecordCallBack(position_openRecord, indexOfParams_openRecord, totalParams_openRecord, openRecods);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readLockRecordCallBack(position_openRecord, indexOfParams_openRecord, totalParams_openRecord, openRecods);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readLockRecordCallBack(position_openRecord, indexOfParams_openRecord, totalParams_openRecord, openRecods);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("47")) { // 删除开锁记录

			int position_delRecord = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply34(replyData, value);
				position_delRecord = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.delLockRecordCallBack(position_delRecord);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.delLockRecordCallBack(position_delRecord);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.delLockRecordCallBack(position_delRecord);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.delLockRecordCallBack(position_delRecord);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("54")) { // 读GPRS服务器

			int readGPRSServerResultCode = 1;
			String apn = "";
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply35(replyData, value);
				readGPRSServerResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						// apn is read only inside the primary callBack check. When callBack is
						// null, registered listeners receive "" even if the reply holds an APN in
						// field 3.
						if (replyData.size() > 3)
							apn = replyData.get(3);
						this.callBack.readGPRSAPNCallBack(readGPRSServerResultCode, apn);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readGPRSAPNCallBack(readGPRSServerResultCode, apn);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readGPRSAPNCallBack(readGPRSServerResultCode, apn);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readGPRSAPNCallBack(readGPRSServerResultCode, apn);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("53")) { // 设置GPRS服务器

			int setGPRSServerResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply36(replyData, value);
				setGPRSServerResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				if (callBack != null) {
					try {
						this.callBack.setGPRSAPNCallBack(setGPRSServerResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setGPRSAPNCallBack(setGPRSServerResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setGPRSAPNCallBack(setGPRSServerResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setGPRSAPNCallBack(setGPRSServerResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("6E")) { // 读取Lora相关配置

			int readLoraResultCode = 1;
			int continuousAuthorization = 0;
			int fingerprintType = 0;
			int automaticLock = 0;
			int doorMagnetismType = 0;
			int doorledType = 0;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply37(replyData, value);
				readLoraResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						// Fields 2 to 6 are parsed with Integer.parseInt as decimal, unlike the
						// other fields. A bad value throws inside the inner try, so that callback
						// is skipped silently rather than falling back to defaults.
						this.callBack.readLoraLockConfCallBack(readLoraResultCode, Integer.parseInt(replyData.get(2)), Integer.parseInt(replyData.get(3)),
								Integer.parseInt(replyData.get(4)), Integer.parseInt(replyData.get(5)), Integer.parseInt(replyData.get(6)));
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readLoraLockConfCallBack(readLoraResultCode, Integer.parseInt(replyData.get(2)), Integer.parseInt(replyData.get(3)),
									Integer.parseInt(replyData.get(4)), Integer.parseInt(replyData.get(5)), Integer.parseInt(replyData.get(6)));
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readLoraLockConfCallBack(readLoraResultCode, continuousAuthorization, fingerprintType, automaticLock, doorMagnetismType,
								doorledType);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readLoraLockConfCallBack(readLoraResultCode, continuousAuthorization, fingerprintType, automaticLock, doorMagnetismType, doorledType);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("6D")) { // 设置Lora相关配置

			int setLoraResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply39(replyData, value);
				setLoraResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				if (callBack != null) {
					try {
						this.callBack.setLoraLockConfCallBack(setLoraResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setLoraLockConfCallBack(setLoraResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setLoraLockConfCallBack(setLoraResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setLoraLockConfCallBack(setLoraResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("6F")) { // 设置网关所连的子设备

			int setSlaveResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply38(replyData, value);
				setSlaveResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				if (callBack != null) {
					try {
						this.callBack.setLoraSlaveListCallBack(setSlaveResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setLoraSlaveListCallBack(setSlaveResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setLoraSlaveListCallBack(setSlaveResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setLoraSlaveListCallBack(setSlaveResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("85")) {// 进入厂测

			int factoryTestResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReply40(replyData, value);
				factoryTestResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				if (callBack != null) {
					try {
						this.callBack.factoryTestCallBack(factoryTestResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.factoryTestCallBack(factoryTestResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.factoryTestCallBack(factoryTestResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.factoryTestCallBack(factoryTestResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		}

	}
}

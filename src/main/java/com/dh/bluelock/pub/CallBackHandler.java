/*
 * Turns a timeout message into failure callbacks: handleMessage first disconnects the owner's
 * boardService, then maps message.what to one callback method and calls it with result code -6.
 * The call goes first to the owner's single callBack and then to each key of callBackMap whose
 * mapped value is true. Most payload arguments are filler (-6, 0, null, empty strings, -99), so a
 * listener can rely only on the result code. Each delivery sits in its own try block, so an
 * exception from one listener neither stops the others nor escapes the handler, and an outer try
 * swallows anything else. No state is kept here; every field is read from BlueLockPub as each
 * message is handled.
 */
package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.Iterator;

/**
 * Built through Handler's implicit no-argument constructor, so it runs on the Looper of the thread
 * that creates it, and each message is handled there one at a time.
 */
final class CallBackHandler extends Handler {

	/**
	 * Owner whose boardService, callBack, callBackMap and state are read on each message; none
	 * are copied, so the values at handling time are used.
	 */
	final BlueLockPub pub;

	/**
	 * Only stores the reference; nothing is read until a message arrives, so a null pub makes both
	 * try blocks in handleMessage fail quietly and nothing is delivered.
	 */
	CallBackHandler(BlueLockPub pub) {
		this.pub = pub;
	}

	/**
	 * Works in two steps that both always run, the disconnect and then the switch, so a listener
	 * gets its failure callback only after the board connection has been told to close.
	 */
	@Override
	public final void handleMessage(Message message) {
		// 防止接口超时未响应回调
		try {
			// The null check skips the disconnect when there is no board connection; an exception
			// from disconnect() is dropped so that delivery below still takes place.
			if (pub.boardService != null) {
				BlueLockUtils.logDebug("====disconnectDevHandler=====");
				pub.boardService.disconnect();
			}
		} catch (Exception ex) {
			
		}
		// This outer try catches what the per-call blocks cannot, such as a null callBackMap while
		// the iterator is built, which ends the message with no callback at all.
		try {
			// The iterator is taken once before the switch, and the chosen case drains it in a
			// single while loop, so each mapped listener is visited at most once per message.
			Iterator<BlueLockPubCallBack> it = pub.callBackMap.keySet()
					.iterator();
			switch (message.what) {
			case 1: // interfaceCallTimeOutHandler:
				// Case 1 calls disconnect() a second time after the one at the top, so for this
				// message disconnect runs twice whenever boardService is set.
				if (pub.boardService != null) {
					BlueLockUtils
							.logDebug("====interfaceCallTimeOutHandler=====");
					pub.boardService.disconnect();
				}
				// The single callBack is served apart from the map, so a listener held both as
				// callBack and as a true key in callBackMap receives two calls for one message.
				if (pub.callBack != null) {
					try {
						pub.callBack.connectDeviceCallBack(
								-6,
								-6);
					} catch (Exception ex) {
						
					}
				}
				// Only keys mapped to true are called; a key mapped to false stays registered but
				// hears nothing. With the map {A=true, B=false}, only A gets
				// connectDeviceCallBack(-6, -6).
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						// get() returns a Boolean that is unboxed here; a key mapped to null
						// throws, the catch below takes it, and the loop moves on to the next key.
						if (pub.callBackMap.get(callBack)) {
							callBack.connectDeviceCallBack(
									-6,
									-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 2:
				if (pub.callBack != null) {
					try {
						pub.callBack.disconnectDeviceCallBack(
								-6,
								-6);
					} catch (Exception ex) {

					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.disconnectDeviceCallBack(
									-6,
									-6);
						}
					} catch (Exception ex) {

					}
				}
				break;
			case 3:
				if (pub.callBack != null) {
					try {
						// The version timeout passes null strings and 0, while case 24 passes
						// empty strings and -1 to the same method, so a listener must accept both
						// forms.
						pub.callBack.readVerInfoCallBack(
								-6, null, null, 0);
					} catch (Exception ex) {

					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readVerInfoCallBack(
									-6, null, null,
									0);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 4:
				if (pub.callBack != null) {
					try {
						pub.callBack.readDeviceInfoCallBack(
								-6, null,
								-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readDeviceInfoCallBack(
									-6, null,
									-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 5:
				if (pub.callBack != null) {
					try {
						// All five arguments are -6 here, while case 35 sends -6 followed by four
						// zeros to the same callback, so only the first argument means the same in
						// both.
						pub.callBack.readDeviceConfigCallBack(
								-6,
								-6,
								-6,
								-6,
								-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readDeviceConfigCallBack(
									-6,
									-6,
									-6,
									-6,
									-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			// In case 9 the single callBack always gets openCloseDeviceCallBack, but mapped
			// listeners get initLockCallBack instead when state is 52.
			case 6:
				if (pub.callBack != null) {
					try {
						// Cases 6 and 36 deliver the identical setDeviceConfigCallBack(-6), so a
						// listener cannot tell which of the two messages timed out.
						pub.callBack.setDeviceConfigCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.setDeviceConfigCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 7:
				if (pub.callBack != null) {
					try {
						pub.callBack.modifyDevicePasswordCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.modifyDevicePasswordCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 8:
				if (pub.callBack != null) {
					try {
						pub.callBack.modifyDeviceNamCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.modifyDeviceNamCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 9:
				if (pub.callBack != null) {
					try {
						pub.callBack.openCloseDeviceCallBack(-6,
								-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							// Branches per listener, but state is read from the owner each
							// time, so every listener in one pass takes the same branch unless
							// state changes meanwhile.
							switch (pub.state) {
							// The 52 is compared with pub.state, not with message.what, so it has
							// no link to case 52 of the outer switch.
							case 52:
								callBack.initLockCallBack(-6,
										-6);
								break;
							default:
								callBack.openCloseDeviceCallBack(-6,
										-6);
								break;
							}
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			// Cases 10, 12, 13, 14 and 20 all do what case 9 does when state is not 52:
			// openCloseDeviceCallBack(-6, -6) to every target.
			case 10:
				if (pub.callBack != null) {
					try {
						pub.callBack.openCloseDeviceCallBack(-6,
								-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.openCloseDeviceCallBack(-6,
									-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 11:
				if (pub.callBack != null) {
					try {
						pub.callBack.resetDeviceCallBack(-6);
					} catch (Exception e) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.resetDeviceCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			// Four what values share one body; adding another label here gives that value the same
			// openCloseDeviceCallBack delivery without further code.
			case 12:
			case 13:
			case 14:
			case 20:
				if (pub.callBack != null) {
					try {
						pub.callBack.openCloseDeviceCallBack(-6,
								-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.openCloseDeviceCallBack(-6,
									-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 15:
				if (pub.callBack != null) {
					try {
						// The string filler is the text "0" rather than null, so this callback
						// always receives a non-null string on timeout.
						pub.callBack.readPaswdAndCardKeyCallBack(
								-6, 0, 0, "0", 0);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readPaswdAndCardKeyCallBack(
									-6, 0, 0, "0", 0);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 16:
				if (pub.callBack != null) {
					try {
						pub.callBack.addPaswdAndCardKeyCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.addPaswdAndCardKeyCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 17:
				if (pub.callBack != null) {
					try {
						pub.callBack.deletePaswdAndCardKeyCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.deletePaswdAndCardKeyCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 18:
				if (pub.callBack != null) {
					try {
						// The six fields after the result code are all -99, a filler distinct from
						// the 0 used by other cases.
						pub.callBack.readClockCallBack(-6,
								-99, -99, -99, -99,
								-99, -99);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readClockCallBack(-6,
									-99, -99, -99,
									-99, -99, -99);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 19:
				if (pub.callBack != null) {
					try {
						pub.callBack.setClockCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.setClockCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 21:// 配置WIFI超时
				if (pub.callBack != null) {
					try {
						pub.callBack.configWifiCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.configWifiCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			// Case 22 sends the same configWifiCallBack(-6) as case 21, so listeners cannot tell
			// these two messages apart.
			case 22:
				if (pub.callBack != null) {
					try {
						pub.callBack.configWifiCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.configWifiCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 23:// 配置服务器超时
				if (pub.callBack != null) {
					try {
						pub.callBack.configServerCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.configServerCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 24:// 读取固件版本号
				if (pub.callBack != null) {
					try {
						// Here the version strings are empty rather than null and the number is -1
						// rather than 0, unlike case 3 which calls the same method.
						pub.callBack.readVerInfoCallBack(-6, "",
								"", -1);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readVerInfoCallBack(
									-6, "", "", -1);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 25:
				if (pub.callBack != null) {
					try {
						pub.callBack.configWifiHeartBeatCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.configWifiHeartBeatCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 32:
				if (pub.callBack != null) {
					try {
						pub.callBack.flashAddKeyCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.flashAddKeyCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 33:
				if (pub.callBack != null) {
					try {
						pub.callBack.flashReadKeyWithIndexCallBack(-6);
					} catch (Exception ex) {
					
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.flashReadKeyWithIndexCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 34:
				if (pub.callBack != null) {
					try {
						pub.callBack.flashDeleteKeyCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.flashDeleteKeyCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 35: // readDeviceConfigCallBack:
				if (pub.callBack != null) {
					try {
						// Unlike case 5, the four trailing values are 0, so a listener has to
						// check the first argument for -6 before reading them.
						pub.callBack.readDeviceConfigCallBack(
								-6, 0, 0, 0, 0);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readDeviceConfigCallBack(
									-6, 0, 0, 0, 0);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 36: // setDeviceConfigCallBack:
				if (pub.callBack != null) {
					try {
						pub.callBack.setDeviceConfigCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.setDeviceConfigCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 37: // readInputStatusCallBack:
				if (pub.callBack != null) {
					try {
						pub.callBack.readInputStatusCallBack(-6, 0);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readInputStatusCallBack(-6, 0);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 38:
				if (pub.callBack != null) {
					try {
						pub.callBack.setDefaultDeviceCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.setDefaultDeviceCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 39: // registeDeviceCallBack:
				if (pub.callBack != null) {
					try {
						pub.callBack.registeDeviceCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.registeDeviceCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 40: // confDeviceIdAndUnitCallBack:
				if (pub.callBack != null) {
					try {
						pub.callBack.confDeviceIdAndUnitCallBack(-6);
					} catch (Exception ex) {
					
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.confDeviceIdAndUnitCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 41: // readDeviceUnitCallBack:
				if (pub.callBack != null) {
					try {
						// Both overloads of readDeviceUnitCallBack run in one try, three-argument
						// then six-argument; if the first throws, the second is skipped for that
						// target.
						pub.callBack.readDeviceUnitCallBack(-6,
								"", "");
						pub.callBack.readDeviceUnitCallBack(
								-6, "", "", "", "", "");
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readDeviceUnitCallBack(-6,
									"", "");
							callBack.readDeviceUnitCallBack(
									-6, "", "", "", "", "");
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 48: // readCommunityUnitCallBack:
				if (pub.callBack != null) {
					try {
						// The last argument is null here and in case 51, so a listener has to
						// null-check it before use.
						pub.callBack.readCommunityUnitCallBack(
								-6, 0, 0, null);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readCommunityUnitCallBack(
									-6, 0, 0, null);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 49: // confCommunityUnitCallBack:
				if (pub.callBack != null) {
					try {
						pub.callBack.confCommunityUnitCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.confCommunityUnitCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 50: // delCommunityUnitCallBack:
				if (pub.callBack != null) {
					try {
						pub.callBack.delCommunityUnitCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.delCommunityUnitCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 51: // readLockRecordCallBack:
				if (pub.callBack != null) {
					try {
						pub.callBack.readLockRecordCallBack(-6,
								0, 0, null);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readLockRecordCallBack(-6,
									0, 0, null);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 52: // delLockRecordCallBack:
				if (pub.callBack != null) {
					try {
						pub.callBack.delLockRecordCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.delLockRecordCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 53:
				if (pub.callBack != null) {
					try {
						// The APN is an empty string, not null, on timeout.
						pub.callBack.readGPRSAPNCallBack(-6, "");
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readGPRSAPNCallBack(-6, "");
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 54:
				if (pub.callBack != null) {
					try {
						pub.callBack.setGPRSAPNCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.setGPRSAPNCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}

				break;
			case 55:
				if (pub.callBack != null) {
					try {
						pub.callBack.initDevicePasswordCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.initDevicePasswordCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 56: // adjustSensitivity:
				if (pub.callBack != null) {
					try {
						pub.callBack.adjustSensitivityCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.adjustSensitivityCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 57:
				if (pub.callBack != null) {
					try {
						pub.callBack.setLoraLockConfCallBack(-6);
					} catch (Exception ex) {
					
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.setLoraLockConfCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 64:
				if (pub.callBack != null) {
					try {
						pub.callBack.readLoraLockConfCallBack(-6,
								0, 0, 0, 0, 0);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.readLoraLockConfCallBack(-6,
									0, 0, 0, 0, 0);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 65:
				if (pub.callBack != null) {
					try {
						pub.callBack.setLoraSlaveListCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.setLoraSlaveListCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 66:
				if (pub.callBack != null) {
					try {
						pub.callBack.setCustomCallBack(-6);
					} catch (Exception ex) {
						
					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.setCustomCallBack(-6);
						}
					} catch (Exception ex) {
						
					}
				}
				break;
			case 67:
				if (pub.callBack != null) {
					try {
						pub.callBack.factoryTestCallBack(-6);
					} catch (Exception ex) {

					}
				}
				while (it.hasNext()) {
					try {
						BlueLockPubCallBack callBack = it.next();
						if (pub.callBackMap.get(callBack)) {
							callBack.factoryTestCallBack(-6);
						}
					} catch (Exception ex) {

					}
				}
				break;
			// Values with no case label, such as 0, 26 to 31, 42 to 47, 58 to 63 or anything above
			// 67, end here: the disconnect at the top has still run, but no listener is called.
			default:
				break;
			}
		} catch (Exception ex) {
		
		}
	}
}

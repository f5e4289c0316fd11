/*
 * Turns a pending operation code, delivered as an Android Message, into a failure report: the
 * handler first disconnects the board service, then calls the result method that matches msg.what
 * with status -6 and placeholder data. It reads three pieces of state from the DhLockPub it was
 * built with: boardService, the single callBack, and the callBacks map whose Boolean values decide
 * which extra listeners are notified. In each case the main callback, when set, is called before
 * the map's listeners. Each callback call is wrapped so that an Exception from one receiver does
 * not stop the others or escape handleMessage.
 */
package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.Iterator;

/**
 * Package-private and final, so only code in this package creates it; it keeps no state of its own
 * beyond the DhLockPub whose fields it reads on each message.
 */
final class CallbackDispatchHandler extends Handler {
	/**
	 * Owning facade; its boardService, callBack and callBacks fields are read anew on every
	 * message, so listeners added or removed between messages are seen by the next dispatch.
	 */
	final DhLockPub lockPub;
	
	/**
	 * Relies on the implicit no-argument Handler constructor, which binds to the Looper of the
	 * constructing thread; that thread must have a Looper or Handler throws here, and every
	 * failure callback later runs on that thread.
	 */
	CallbackDispatchHandler(DhLockPub lockPub) {
		this.lockPub = lockPub;
	}

	/**
	 * Disconnects the device and reports error code -6 to the main callback
	 * and to every enabled registered callback of the operation in msg.what.
	 */
	@Override
	public final void handleMessage(Message msg) {
		// This disconnect runs before any result is reported and for every msg.what, including
		// codes the switch does not list; its own catch keeps a failing disconnect from skipping
		// the reports below.
		try{
		if (this.lockPub.boardService != null) {
			// The same log line is written for every message code, before the code is examined.
			BlueLockUtils.logDebug("====disconnectDevHandler=====");
			this.lockPub.boardService.disconnect();
		}
		}catch (Exception e) {
		}
		try{
		// The raw iterator is created once, before the switch, and each case consumes it in a
		// single pass. If callBacks is null this line throws, the outer catch swallows it, and not
		// even the main callback is reported.
		Iterator iterator = this.lockPub.callBacks.keySet().iterator();

		// Codes with no case (0 and below, 26 to 31, 42 to 47, 58 to 63, and anything above 67)
		// match nothing, so such a message only disconnects. Several codes share one method: 9,
		// 10, 12, 13, 14 and 20 all give openCloseDeviceCallBack(-6, -6).
		switch (msg.what) {
		case 1:
			// Code 1 disconnects a second time after the unconditional disconnect above. This call
			// has no catch of its own, so if it throws, the outer catch ends the method and no
			// receiver gets connectDeviceCallBack.
			if (this.lockPub.boardService != null) {
				BlueLockUtils
						.logDebug("====interfaceCallTimeOutHandler=====");
				this.lockPub.boardService.disconnect();
			}
			// The main callback is optional and tested for null; when present it is notified
			// first, here with -6 as both arguments.
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.connectDeviceCallBack(
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			// Each listener gets its own try, so an exception from one connectDeviceCallBack call
			// is dropped and the loop moves on to the next key. The same per-entry pattern repeats
			// in every case below.
			while (iterator.hasNext()) {
				try {
					// Keys are cast to BlueLockPubCallBack; a key of another type throws
					// ClassCastException, which is caught and skipped like any listener error.
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					// Only keys whose map value is true are notified; false skips the listener,
					// and a null value throws on unboxing, which the catch turns into a skip. For
					// example, a map {A=true, B=false} makes only A receive the failure.
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.connectDeviceCallBack(
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			// Each case ends in return, so none falls through into the next case's callbacks.
			return;
		case 2:
			// Code 2 reports a disconnect failure; the disconnect at the top of the method has
			// already run by this point.
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.disconnectDeviceCallBack(
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.disconnectDeviceCallBack(
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 3:
			// Code 3 reports version info with null for both strings and 0 for the last value.
			// Code 24 calls the same method with empty strings and -1, so receivers of
			// readVerInfoCallBack cannot assume non-null strings.
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.readVerInfoCallBack(
							-6, null, null, 0);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readVerInfoCallBack(-6,
								null, null, 0);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 4:
			if (this.lockPub.callBack != null) {
				try {
					// Code 4 passes -6 for both the status and the trailing int, with null in the
					// middle.
					this.lockPub.callBack.readDeviceInfoCallBack(
							-6, null,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readDeviceInfoCallBack(
								-6, null,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 5:
			if (this.lockPub.callBack != null) {
				try {
					// Code 5 fills all five readDeviceConfigCallBack arguments with -6, whereas
					// code 35 sends -6 followed by four zeros.
					this.lockPub.callBack.readDeviceConfigCallBack(
							-6,
							-6,
							-6,
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readDeviceConfigCallBack(
								-6,
								-6,
								-6,
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 6:
			if (this.lockPub.callBack != null) {
				try {
					// Codes 6 and 36 both end in setDeviceConfigCallBack(-6), so that result does
					// not show which of them was sent.
					this.lockPub.callBack
							.setDeviceConfigCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.setDeviceConfigCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 7:
			if (this.lockPub.callBack != null) {
				try {
					// Code 7 carries only the -6 status, like most setter-style results below.
					this.lockPub.callBack
							.modifyDevicePasswordCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.modifyDevicePasswordCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 8:
			if (this.lockPub.callBack != null) {
				try {
					// Code 8 likewise reports only the status through modifyDeviceNamCallBack.
					this.lockPub.callBack
							.modifyDeviceNamCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.modifyDeviceNamCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 9:
			if (this.lockPub.callBack != null) {
				try {
					// First of the codes routed to openCloseDeviceCallBack; 10, 12, 13, 14 and 20
					// repeat this body, so a receiver cannot tell from the arguments which of
					// these codes triggered the report.
					this.lockPub.callBack.openCloseDeviceCallBack(
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.openCloseDeviceCallBack(
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 10:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.openCloseDeviceCallBack(
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.openCloseDeviceCallBack(
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 11:
			if (this.lockPub.callBack != null) {
				try {
					// Code 11 reports resetDeviceCallBack(-6).
					this.lockPub.callBack
							.resetDeviceCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.resetDeviceCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 12:
			if (this.lockPub.callBack != null) {
				try {
					// Code 12 reuses the openCloseDeviceCallBack(-6, -6) report of code 9.
					this.lockPub.callBack.openCloseDeviceCallBack(
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.openCloseDeviceCallBack(
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 13:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.openCloseDeviceCallBack(
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.openCloseDeviceCallBack(
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 14:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.openCloseDeviceCallBack(
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.openCloseDeviceCallBack(
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 15:
			if (this.lockPub.callBack != null) {
				try {
					// Code 15 reports zeros for the numeric fields and the string "0", rather than
					// null or an empty string, for the text field.
					this.lockPub.callBack.readPaswdAndCardKeyCallBack(
							-6, 0, 0, "0", 0);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readPaswdAndCardKeyCallBack(
								-6, 0, 0, "0", 0);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 16:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack
							.addPaswdAndCardKeyCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.addPaswdAndCardKeyCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 17:
			if (this.lockPub.callBack != null) {
				try {
					// Code 17 reports deletePaswdAndCardKeyCallBack(-6); code 16 above does the
					// same through addPaswdAndCardKeyCallBack.
					this.lockPub.callBack
							.deletePaswdAndCardKeyCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.deletePaswdAndCardKeyCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 18:
			if (this.lockPub.callBack != null) {
				try {
					// Code 18 uses -99 for each of the six values after the status, giving
					// readClockCallBack(-6, -99, -99, -99, -99, -99, -99), so those fields differ
					// from the -6 status.
					this.lockPub.callBack.readClockCallBack(
							-6, -99, -99, -99, -99,
							-99, -99);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readClockCallBack(-6,
								-99, -99, -99, -99, -99, -99);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 19:
			if (this.lockPub.callBack != null) {
				try {
					// Code 19 reports setClockCallBack(-6) with no clock values.
					this.lockPub.callBack
							.setClockCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.setClockCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 20:
			if (this.lockPub.callBack != null) {
				try {
					// Code 20 is the last code that shares openCloseDeviceCallBack(-6, -6).
					this.lockPub.callBack.openCloseDeviceCallBack(
							-6,
							-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.openCloseDeviceCallBack(
								-6,
								-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 21:
			if (this.lockPub.callBack != null) {
				try {
					// Codes 21 and 22 both report configWifiCallBack(-6) with identical bodies.
					this.lockPub.callBack
							.configWifiCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.configWifiCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 22:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack
							.configWifiCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.configWifiCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 23:
			if (this.lockPub.callBack != null) {
				try {
					// Code 23 reports configServerCallBack(-6).
					this.lockPub.callBack
							.configServerCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.configServerCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 24:
			if (this.lockPub.callBack != null) {
				try {
					// Unlike code 3, this version report uses empty strings and -1 as
					// placeholders.
					this.lockPub.callBack.readVerInfoCallBack(
							-6, "", "", -1);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readVerInfoCallBack(
								-6, "", "", -1);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 25:
			if (this.lockPub.callBack != null) {
				try {
					// Code 25 is the highest code before the jump to 32; codes 26 to 31 have no
					// case.
					this.lockPub.callBack
							.configWifiHeartBeatCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.configWifiHeartBeatCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 32:
			if (this.lockPub.callBack != null) {
				try {
					// Code 32 reports flashAddKeyCallBack(-6); 33 and 34 follow with the read and
					// delete variants.
					this.lockPub.callBack
							.flashAddKeyCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.flashAddKeyCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 33:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack
							.flashReadKeyWithIndexCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.flashReadKeyWithIndexCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 34:
			if (this.lockPub.callBack != null) {
				try {
					// Code 34 passes only the status to flashDeleteKeyCallBack.
					this.lockPub.callBack.flashDeleteKeyCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.flashDeleteKeyCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 35:
			if (this.lockPub.callBack != null) {
				try {
					// Code 35 sends zeros for the four config values, not the -6 values used by
					// code 5.
					this.lockPub.callBack.readDeviceConfigCallBack(
							-6, 0, 0, 0, 0);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readDeviceConfigCallBack(
								-6, 0, 0, 0, 0);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 36:
			if (this.lockPub.callBack != null) {
				try {
					// Code 36 repeats code 6's setDeviceConfigCallBack(-6).
					this.lockPub.callBack
							.setDeviceConfigCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.setDeviceConfigCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 37:
			if (this.lockPub.callBack != null) {
				try {
					// Code 37 passes 0 as the input status after the -6 result.
					this.lockPub.callBack
							.readInputStatusCallBack(-6, 0);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readInputStatusCallBack(
								-6, 0);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 38:
			if (this.lockPub.callBack != null) {
				try {
					// Code 38 reports setDefaultDeviceCallBack(-6).
					this.lockPub.callBack
							.setDefaultDeviceCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.setDefaultDeviceCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 39:		
				if (this.lockPub.callBack != null) {
					try {
						// Code 39 reports registeDeviceCallBack(-6); its main-callback block is
						// indented differently but follows the same null check and order.
						this.lockPub.callBack
								.registeDeviceCallBack(-6);
					} catch (Exception e) {
					}
				}
			
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.registeDeviceCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 40:

			if (this.lockPub.callBack != null) {
				try {
					// Code 40 reports confDeviceIdAndUnitCallBack(-6).
					this.lockPub.callBack
							.confDeviceIdAndUnitCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.confDeviceIdAndUnitCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 41:		
			if (this.lockPub.callBack != null) {
				try {						
					// Code 41 calls two overloads of readDeviceUnitCallBack, the three-argument
					// form and then the six-argument form, both with empty strings. Both share one
					// try, so if the first throws, the second is skipped for that receiver; the
					// listener loop below does the same.
					this.lockPub.callBack.readDeviceUnitCallBack(
							-6, "", "");
					this.lockPub.callBack.readDeviceUnitCallBack(
							-6, "", "", "", "",
							"");
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.readDeviceUnitCallBack(
								-6, "", "");
						callB.readDeviceUnitCallBack(
								-6, "", "", "", "",
								"");
					}
				} catch (Exception e) {
				}
			}
			
			return;
		case 48:
				if (this.lockPub.callBack != null) {
					try {						
						// Code 48 follows 41 directly; 42 to 47 have no case. It passes zeros and
						// a null last argument.
						this.lockPub.callBack.readCommunityUnitCallBack(
								-6, 0, 0, null);
					} catch (Exception e) {
					}
				}
				while (iterator.hasNext()) {
					try {
						BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
								.next();
						if (((Boolean) this.lockPub.callBacks.get(callB))
								.booleanValue()) {
							callB.readCommunityUnitCallBack(
									-6, 0, 0, null);
						}
					} catch (Exception e) {
					}
				}
				
				return;
		case 49:
			if (this.lockPub.callBack != null) {
				try {
					// Code 49 reports confCommunityUnitCallBack(-6), and code 50 reports the
					// delete counterpart.
					this.lockPub.callBack
							.confCommunityUnitCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.confCommunityUnitCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 50:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.delCommunityUnitCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator
							.next();
					if (((Boolean) this.lockPub.callBacks.get(callB))
							.booleanValue()) {
						callB.delCommunityUnitCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 51:
			if (this.lockPub.callBack != null) {
				try {
					// Code 51 reports a record read failure with 0, 0 and a null last argument.
					this.lockPub.callBack.readLockRecordCallBack(-6, 0, 0, null);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.readLockRecordCallBack(-6, 0, 0, null);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 52:
			if (this.lockPub.callBack != null) {
				try {
					// Code 52 reports delLockRecordCallBack(-6).
					this.lockPub.callBack.delLockRecordCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.delLockRecordCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 53:
			if (this.lockPub.callBack != null) {
				try {
					// Code 53 reports the APN as an empty string rather than null.
					this.lockPub.callBack.readGPRSAPNCallBack(-6, "");
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.readGPRSAPNCallBack(-6, "");
					}
				} catch (Exception e) {
				}
			}
			return;
		case 54:
			if (this.lockPub.callBack != null) {
				try {
					// Code 54 reports setGPRSAPNCallBack(-6).
					this.lockPub.callBack.setGPRSAPNCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.setGPRSAPNCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 55:
			if (this.lockPub.callBack != null) {
				try {
					// Code 55 reports initDevicePasswordCallBack(-6), and 56 reports
					// adjustSensitivityCallBack(-6).
					this.lockPub.callBack.initDevicePasswordCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.initDevicePasswordCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 56:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.adjustSensitivityCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.adjustSensitivityCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 57:
			if (this.lockPub.callBack != null) {
				try {
					// Code 57 is followed directly by 64; codes 58 to 63 have no case.
					this.lockPub.callBack.setLoraLockConfCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.setLoraLockConfCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 64:
			if (this.lockPub.callBack != null) {
				try {
					// Code 64 sends five zeros after the status to readLoraLockConfCallBack.
					this.lockPub.callBack.readLoraLockConfCallBack(-6, 0, 0, 0, 0, 0);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.readLoraLockConfCallBack(-6, 0, 0, 0, 0, 0);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 65:
			if (this.lockPub.callBack != null) {
				try {
					// Code 65 reports setLoraSlaveListCallBack(-6), and 66 reports
					// setCustomCallBack(-6).
					this.lockPub.callBack.setLoraSlaveListCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.setLoraSlaveListCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 66:
			if (this.lockPub.callBack != null) {
				try {
					this.lockPub.callBack.setCustomCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.setCustomCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
			return;
		case 67:
			if (this.lockPub.callBack != null) {
				try {
					// Code 67 is the last case and has no return of its own; after its loop,
					// control leaves the switch and reaches the final return.
					this.lockPub.callBack.factoryTestCallBack(-6);
				} catch (Exception e) {
				}
			}
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack callB = (BlueLockPubCallBack) iterator.next();
					if (((Boolean) this.lockPub.callBacks.get(callB)).booleanValue()) {
						callB.factoryTestCallBack(-6);
					}
				} catch (Exception e) {
				}
			}
		}

		}catch (Exception e) {
		}
		// Reached after case 67, when msg.what matches no case, or after the outer catch has
		// swallowed an exception.
		return;
	}
}

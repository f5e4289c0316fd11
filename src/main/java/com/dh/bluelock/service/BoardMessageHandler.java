/*
 * Runs on the service's handler and carries out the three deferred jobs that BluetoothBoardService
 * schedules: writing a hex chunk to the write characteristic, rechecking the characteristics, and
 * resending pending commands after a timeout. Writes are skipped while connectionState is not
 * STATE_CONNECTED, so chunks queued before a disconnect are dropped.
 */
package com.dh.bluelock.service;

import android.os.Handler;
import android.os.Message;

import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;

final class BoardMessageHandler extends Handler {
	final BluetoothBoardService service;
	
	BoardMessageHandler(BluetoothBoardService service){
		super();
		this.service = service;
	}

	/**
	 * Writes queued commands to the device, retries service discovery and
	 * resends commands that got no answer in time.
	 */
	public final void handleMessage(Message message) {
		// obj is null for the empty check and timeout messages, and the cast accepts null.
		String msgStr = (String) message.obj;
		switch (message.what) {
		case Constants.MSG_WHAT_SEND_MSG_TO_HOST:
			if (msgStr != null && !msgStr.isEmpty()) {
				BlueLockUtils.logDebug("MSG_WHAT_SEND_MSG_TO_HOST");
				if (Constants.DEBUGGABLE) {
					BlueLockUtils.logDebug("send CMD str: " + msgStr);
				}
				if (BluetoothBoardService.STATE_CONNECTED != this.service.connectionState) {
					return;
				}
				if (this.service.writeCharacteristic != null) {
					this.service.writeCharacteristic.setValue(BlueLockUtils.hexToBytes(msgStr));
					if (this.service.bluetoothAdapter == null || this.service.bluetoothGatt == null) {
						return;
					}
					this.service.bluetoothGatt.writeCharacteristic(this.service.writeCharacteristic);
				}

			}
			break;
		case Constants.MSG_WHAT_CHECK_SERVICE_CHARACTERS:
			this.service.messageHandler.removeMessages(Constants.MSG_WHAT_CHECK_SERVICE_CHARACTERS);
			if (this.service.writeCharacteristic != null && this.service.notifyCharacteristic != null) {
				return;
			}
			if (this.service.bluetoothGatt != null) {
				this.service.rediscoverServices();
				return;
			}
			return;
		case Constants.MSG_WHAT_SENT_CMD_TIME_OUT_DETECT:
			int i = 1;
			String str;
			// Each pending command goes out once more, split at 40 hex chars like in sendCommand;
			// the second part of entry j waits 10 * (j + 1) ms.
			for (int j = 0; j < this.service.pendingCommands.size(); j++) {
				str = (String) this.service.pendingCommands.get(j);
				if (str.length() <= 40) {
					Message msg = new Message();
					msg.what = Constants.MSG_WHAT_SEND_MSG_TO_HOST;
					msg.obj = str;
					this.service.messageHandler.sendMessage(msg);
				} else {
					String pay1 = str.substring(0, 40);
					String pay2 = str.substring(40);
					Message msg1 = this.service.messageHandler.obtainMessage(Constants.MSG_WHAT_SEND_MSG_TO_HOST);
					msg1.obj = pay1;
					this.service.messageHandler.sendMessage(msg1);
					Message msg2 = this.service.messageHandler.obtainMessage(Constants.MSG_WHAT_SEND_MSG_TO_HOST);
					msg2.obj = pay2;
					this.service.messageHandler.sendMessageDelayed(msg2, 10 * i);
				}
				i++;
			}
			// Clearing afterwards also cancels any further timeout, so a command is resent at most
			// once.
			this.service.clearPendingCommands();
			break;
		}
	}
}

package com.dh.bluelock.service;

import android.os.Handler;
import android.os.Message;

/**
 * Moves GATT results onto the looper that created the service before the listener sees them.
 */
final class ResultHandler extends Handler {
	final BluetoothBoardService service;

	ResultHandler(BluetoothBoardService service) {
		super();
		this.service = service;
	}

	public final void handleMessage(Message message) {
		this.service.dispatchEvent(message.what, (String) message.obj);
	}
}

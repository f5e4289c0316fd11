package com.dh.bluelock.imp;

import android.os.Handler;
import android.os.Message;

/**
 * Starts one timed scan round of the connector for each msgScanStep message; the round's end comes
 * back to the connector as scanDeviceEndCallBack.
 */
final class ScanStepHandler extends Handler {
	/** Length of one scan round, also LeOperator's; the code gives none. */
	static final int SCAN_ROUND_MS = 3000;
	final BlueLockScanConnector connector;

	ScanStepHandler(BlueLockScanConnector connector) {
		super();
		this.connector = connector;
	}

	public final void handleMessage(Message message) {
		if (message.what == connector.msgScanStep) {
			connector.blckPub.scanDevice(SCAN_ROUND_MS);
		}
	}
}

package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

final class BlueLockPubHandler extends Handler {
    final BlueLockPub pub;

	BlueLockPubHandler(BlueLockPub blueLockPub) {
		this.pub = blueLockPub;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Delivers whatever is in bluetoothState at the moment the message is handled, not when it
		// was posted, using the shared instance rather than this.pub.
		BlueLockPub.bluelockPub.callBlueLockPubCallBack(this.pub.bluetoothState);
	}	
}

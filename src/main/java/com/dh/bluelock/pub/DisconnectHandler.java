/*
 * Runs on its Looper's thread. For code 25 it disconnects pub's board service only while pub still
 * holds one, since BlueLockServiceConnection nulls that reference on unbind. Any other code is
 * ignored.
 */
package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

import com.dh.bluelock.util.BlueLockUtils;

final class DisconnectHandler extends Handler {
    final BlueLockPub pub;

	DisconnectHandler(BlueLockPub blueLockPub) {
		this.pub = blueLockPub;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 25 asks to drop the Bluetooth connection
		case 25:
			if (this.pub.boardService != null) {
				BlueLockUtils.logDebug("====disconnectDevHandler=====");
				this.pub.boardService.disconnect();
			}
			break;
		default:
			break;
		}
	}	
}

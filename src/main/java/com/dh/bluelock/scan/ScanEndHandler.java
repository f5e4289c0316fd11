/*
 * Delivers the end-of-scan notice on the Looper of the thread that created the scanner. Any
 * message, whatever its what value, calls scanDeviceEndCallBack(0) on pubCallBack and then on each
 * listener flagged true.
 */
package com.dh.bluelock.scan;

import android.os.Handler;
import android.os.Message;

import com.dh.bluelock.callback.BlueLockPubCallBack;

import java.util.Iterator;
import java.util.Map;

final class ScanEndHandler extends Handler {

	final BleScanner scanner;

	ScanEndHandler(BleScanner bleScanner) {
		this.scanner = bleScanner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		try {
			if(null != scanner.pubCallBack){
				scanner.pubCallBack.scanDeviceEndCallBack(0);
			}
			// pubCallBack is notified before the listener map is read, so a null map stops only
			// the listener part.
			Iterator it = scanner.listeners.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				BlueLockPubCallBack callBack = (BlueLockPubCallBack) entry.getKey();
				boolean isShow = (Boolean) entry.getValue();
				if (isShow) {
					callBack.scanDeviceEndCallBack(0);
				}
			}
		} catch (Exception e) {
			
		}
	}
}

/*
 * Binds BlueLockPub to the Bluetooth board service. On connect it takes the service from the
 * LocalBinder, registers pub as its callback, initializes Bluetooth and, when a device with an
 * address was supplied, starts connecting to it. On disconnect it detaches the callback, drops the
 * link, cancels pub's timeouts and clears the service reference.
 */
package com.dh.bluelock.pub;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.LocalBinder;
import com.dh.bluelock.util.BlueLockUtils;

final class BlueLockServiceConnection implements ServiceConnection {
	final BlueLockPub pub;
    private final String tag = "ServiceConn";
	private LEDevice device;

	public BlueLockServiceConnection(BlueLockPub blueLockPub, LEDevice device) {
		this.pub = blueLockPub;
		this.device = device;
	}

	public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		this.pub.boardService = ((LocalBinder) iBinder).getService();
		this.pub.boardService.setCallback(this.pub);
		// A failed initialization is only logged, and the connect attempt below still runs.
		if (!this.pub.boardService.initBluetooth()) {
			Log.e(this.tag, "Unable to initialize Bluetooth");
		}
		// A null device, or a null or empty address, binds the service without connecting.
		if (this.device == null || this.device.getDeviceAddr() == null || this.device.getDeviceAddr().isEmpty()) {
			return;
		}
		this.pub.boardService.connect(this.device.getDeviceAddr());
		return;
	}

	public final void onServiceDisconnected(ComponentName componentName) {
		if (this.pub.boardService != null) {
			this.pub.boardService.setCallback((DataCallBack) null);
			BlueLockUtils.logDebug("onServiceDisconnected");
			this.pub.boardService.disconnect();
		}
		this.pub.cancelTimeouts();
		// Cleared last, after cancelTimeouts, so pub can still reach the service during
		// release. Afterwards DisconnectHandler sees null and skips its work.
		this.pub.boardService = null;
	}
}

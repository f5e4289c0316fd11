package com.dh.bluelock.imp;

import android.content.Context;

import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.scan.BleScanner;
import com.dh.bluelock.util.Constants;

import java.util.List;

/**
 * Lock mode 1: scans in the background, round after round, for any device in deviceList, and keeps
 * the last match (with the list entry's password and user id) for the facade's one-key calls. While
 * the facade operates a lock (operateLockMode 2) no new round starts; the next one starts after that
 * link is gone.
 */
public class LeOperator extends BlueLockPubCallBackBase {
	private final BleScanner scanner;
	private boolean running;
	private boolean seen;

	public LeOperator(Context context, List devList, boolean cmpRssi) {
		super();
		mContext = context;
		deviceList = devList;
		needCmpRssi = cmpRssi;
		scanner = BleScanner.getInstance(context);
	}

	public final void start() {
		running = true;
		operateLockMode = Constants.OPERATE_LOCK_MODE_SCAN;
		scanner.setScanning(true, ScanStepHandler.SCAN_ROUND_MS);
	}

	public final void stop() {
		running = false;
		scanner.stopScan();
	}

	/** The listed lock seen in the current or last scan round, or null. */
	public final LEDevice getFoundDevice() {
		return leDev;
	}

	@Override
	public void scanDeviceCallBack(LEDevice device, int result, int rssi) {
		for (int i = 0; i < deviceList.size(); i++) {
			LEDevice entry = (LEDevice) deviceList.get(i);
			if ((device.getDeviceId().equals(entry.getDeviceId()) || device.getDeviceAddr().equals(entry.getDeviceAddr()))
					&& (!needCmpRssi || device.getRssi() >= entry.getRssi())) {
				device.setDevicePsw(entry.getDevicePsw());
				device.setUserId(entry.getUserId());
				leDev = device;
				seen = true;
				return;
			}
		}
	}

	@Override
	public void scanDeviceEndCallBack(int result) {
		if (!running || operateLockMode == Constants.OPERATE_LOCK_MODE_CONN) {
			return;
		}
		if (!seen) {
			leDev = null;
		}
		seen = false;
		scanner.setScanning(true, ScanStepHandler.SCAN_ROUND_MS);
	}

	@Override
	public void disconnectDeviceCallBack(int result, int byPass) {
		if (running && operateLockMode == Constants.OPERATE_LOCK_MODE_CONN) {
			operateLockMode = Constants.OPERATE_LOCK_MODE_SCAN;
			scanner.setScanning(true, ScanStepHandler.SCAN_ROUND_MS);
		}
	}

	@Override
	public void openCloseDeviceCallBack(int result, int operId, String... kv) {
	}
}

package com.dh.bluelock.service;

import android.os.Binder;

/**
 * Hands the bound service to the facades' service connections.
 */
public class LocalBinder extends Binder {
	private final BluetoothBoardService service;

	LocalBinder(BluetoothBoardService service) {
		this.service = service;
	}

	public BluetoothBoardService getService() {
		return service;
	}
}

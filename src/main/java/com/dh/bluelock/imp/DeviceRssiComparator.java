/*
 * Sorts LEDevice objects by descending rssi by swapping the operands: with a at -55 and b at -40,
 * compare returns 1, so b sorts first.
 */
package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

import java.util.Comparator;

/**
 * Orders scanned devices strongest signal first.
 */
final class DeviceRssiComparator implements Comparator {
	DeviceRssiComparator(BlueLockScanConnector connector) {
	}

	public final int compare(Object a, Object b) {
		return Integer.compare(((LEDevice) b).getRssi(), ((LEDevice) a).getRssi());
	}
}

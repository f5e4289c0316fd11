/*
 * Checks BleAdvertiser on a Robolectric host. A start returns a four-character string and renames
 * the adapter. Once Bluetooth has come on, a later start replaces the names queued by an earlier
 * one. init returns 4 when the platform has no Bluetooth.
 */
package com.dh.bluelock.advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dh.bluelock.stub.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BleAdvertiserTest {
	@Test
	public void startAdvertiseReachesOnStartSuccess() {
		AndroidHost host = new AndroidHost();
		String time = BleAdvertiser.getInstance(host.app).startAdvertise("1234567812345678", 2);
		assertEquals(4, time.length());
		host.idle(60);
		// After 60 ms of idling, the adapter name must begin with "1B" and the log must hold an
		// onStartSuccess line.
		assertTrue(host.adapter.getName().startsWith("1B"));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("onStartSuccess")));
	}

	@Test
	public void startAfterBluetoothComesOnDropsQueuedNamesOfEarlierStart() {
		AndroidHost host = new AndroidHost();
		// Bluetooth, including BLE-only scanning, is off when getInstance creates the advertiser,
		// and is turned on only afterwards.
		shadowOf(host.adapter).setEnabled(false);
		shadowOf(host.adapter).setBleScanAlwaysAvailable(false);
		BleAdvertiser advertiser = BleAdvertiser.getInstance(host.app);
		shadowOf(host.adapter).setEnabled(true);
		advertiser.startAdvertise("1234567812345678", 2);
		advertiser.startAdvertise("", 0);
		host.idle(1200);
		// After 1200 ms only the empty start's outcome shows: the name is "N/A", not a name from
		// the first start.
		assertEquals("N/A", host.adapter.getName());
	}

	@Test
	public void initWithoutAdapterReturnsFour() {
		AndroidHost host = new AndroidHost();
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertEquals(4, new BleAdvertiser().init(host.app));
	}
}

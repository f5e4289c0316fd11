/*
 * Drives BleScanner directly, without a facade: listeners go in as a ConcurrentHashMap keyed by
 * Recorder proxies, and each test checks which scan callbacks reach them. The first case covers
 * which advertisers get reported, the end callback after the timeout, and a device report
 * delivered during startScan itself. The second checks that a scan with the adapter off still
 * ends.
 */
package com.dh.bluelock.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dh.bluelock.Recorder;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.stub.AndroidHost;
import com.dh.bluelock.stub.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {
	@Test
	public void scanReportsLockFromAdvertisedNameThenEnd() {
		AndroidHost host = new AndroidHost();
		new StandInLock(host.adapter, "C0:FF:EE:00:00:01", "0B", "12345678", "87654321").advertise(host.adapter, -55);
		// This XY advertiser is stronger at -40, yet it is absent from the expected calls, so
		// reporting depends on the advertised name and not on signal strength.
		StandInLock headphones = new StandInLock(host.adapter, "C0:FF:EE:00:00:02", "XY", "1", "0");
		headphones.advertise(host.adapter, -40);
		Recorder listener = new Recorder();
		ConcurrentHashMap map = new ConcurrentHashMap();
		map.put(listener.as(BlueLockPubCallBack.class), true);
		BleScanner scanner = BleScanner.getInstance(host.app);
		scanner.setListeners(map);
		scanner.startScan(3000, false);
		host.idle(3010);
		assertEquals("[scanDeviceCallBack 0B/12345678 0 -55, scanDeviceEndCallBack 0]", listener.calls.toString());
		scanner.setScanning(true, 5000);
		scanner.setScanning(false, 0);
		listener.calls.clear();
		scanner.startScan(1000, false);
		// Asserted without idling: the lock is reported during startScan, and no end callback has
		// come yet.
		assertEquals("[scanDeviceCallBack 0B/12345678 0 -55]", listener.calls.toString());
	}

	@Test
	public void scanWhileBluetoothOffStillEnds() {
		AndroidHost host = new AndroidHost();
		shadowOf(host.adapter).setEnabled(false);
		shadowOf(host.adapter).setBleScanAlwaysAvailable(false);
		Recorder listener = new Recorder();
		ConcurrentHashMap map = new ConcurrentHashMap();
		map.put(listener.as(BlueLockPubCallBack.class), true);
		BleScanner scanner = BleScanner.getInstance(host.app);
		scanner.setListeners(map);
		// The adapter is off and nothing advertises, yet after 200 ms the listener still gets
		// scanDeviceEndCallBack 0.
		scanner.startScan(100, false);
		host.idle(200);
		assertEquals("[scanDeviceEndCallBack 0]", listener.calls.toString());
	}
}

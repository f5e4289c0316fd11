package com.dh.bluelock.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
	}
}

package com.dh.bluelock.advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.bluelock.stub.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BleAdvertiserTest {
	@Test
	public void startAdvertiseReachesOnStartSuccess() {
		AndroidHost host = new AndroidHost();
		String time = BleAdvertiser.getInstance(host.app).startAdvertise("1234567812345678", 2);
		assertEquals(4, time.length());
		host.idle(60);
		assertTrue(host.adapter.getName().startsWith("1B"));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("onStartSuccess")));
	}
}

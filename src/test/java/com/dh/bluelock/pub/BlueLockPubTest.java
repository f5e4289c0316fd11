/*
 * Runs the shared FacadeTest cases through BlueLockPub, with the Recorder registered as its result
 * callback, and adds a scan filtered by service UUID.
 */
package com.dh.bluelock.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.bluelock.callback.BlueLockPubCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlueLockPubTest extends FacadeTest {
	@Override
	AbstractBlueLockPub init() {
		BlueLockPub blue = BlueLockPub.bleLockInit(host.app);
		blue.setResultCallBack(rec.as(BlueLockPubCallBack.class));
		return blue;
	}

	@Override
	void unInit() {
		BlueLockPub.bleLockUnInit();
	}

	@Test
	public void scanByServiceUuidAndConfigByType() {
		pub.scanDevice("0000fee6-0000-1000-8000-00805f9b34fb", 1000);
		host.idle(1100);
		// Only the end callback is expected: the lock is not reported under this UUID filter.
		assertEquals("[scanDeviceEndCallBack 0]", rec.calls.toString());
		connect();
		pub.setDeviceConfig(dev, ID, PWD, 1, list(5, 6));
		host.idle(300);
		assertEquals("setDeviceConfigCallBack 0", rec.last("setDeviceConfigCallBack"));
		// The first frame the lock received must start with "63FFCE", then the id, the password
		// and "0501".
		assertTrue(((String) lock.received.get(0)).startsWith("63FFCE" + ID + PWD + "0501"));
	}
}

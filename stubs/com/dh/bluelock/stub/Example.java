/*
 * Drives BlueLockPub on Robolectric through scan, connect, version read, open and disconnect,
 * printing each callback through a proxy that keeps the scanned LEDevice; each idle runs whatever
 * falls due.
 */
package com.dh.bluelock.stub;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The README example: an app's use of BlueLockPub against the stand-in lock, with Robolectric
 * playing Android. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() {
		AndroidHost host = new AndroidHost();
		StandInLock lock = new StandInLock(host.adapter, "C0:FF:EE:00:00:01", "0B", "12345678", "87654321");
		lock.advertise(host.adapter, -55);
		final LEDevice[] found = new LEDevice[1];
		BlueLockPubCallBack printer = (BlueLockPubCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { BlueLockPubCallBack.class }, (proxy, method, args) -> {
					if (method.getDeclaringClass() == Object.class) {
						return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
					}
					if (method.getName().equals("scanDeviceCallBack")) {
						found[0] = (LEDevice) args[0];
						args[0] = found[0].getDeviceName();
					}
					System.out.println(method.getName() + " " + Arrays.deepToString(args));
					return null;
				});

		BlueLockPub pub = BlueLockPub.bleLockInit(host.app);
		pub.setResultCallBack(printer);
		pub.scanDevice(2000);
		host.idle(2100);
		pub.connectDevice(found[0]);
		host.idle(500);
		pub.readVerInfo(found[0]);
		host.idle(500);
		pub.openDevice(found[0], found[0].getDeviceId(), "87654321");
		host.idle(500);
		pub.disconnectDevice(found[0]);
		host.idle(1500);
		BlueLockPub.bleLockUnInit();
	}
}

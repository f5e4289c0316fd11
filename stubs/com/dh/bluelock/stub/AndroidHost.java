package com.dh.bluelock.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dh.bluelock.service.BluetoothBoardService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * STAND-IN for Android's own part, played on Robolectric: turns the Bluetooth adapter and the LE
 * feature on, creates BluetoothBoardService and hands its binder to bindService as the system does,
 * clears the SDK's static singletons between runs and drives the main looper.
 */
public final class AndroidHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final BluetoothAdapter adapter;
	public final BluetoothBoardService service;

	public AndroidHost() {
		for (String[] f : new String[][] { { "com.dh.bluelock.scan.BleScanner", "instance" },
				{ "com.dh.bluelock.advertiser.BleAdvertiser", "bleAdvertiser" },
				{ "com.dh.bluelock.pub.BlueLockPub", "bluelockPub" }, { "com.dh.bluelock.pub.DhLockPub", "instance" } }) {
			try {
				Field field = Class.forName(f[0]).getDeclaredField(f[1]);
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setAddress("00:11:22:33:44:55");
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		service = Robolectric.buildService(BluetoothBoardService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothBoardService.class),
				service.onBind(new Intent(app, BluetoothBoardService.class)));
	}

	/** Lets the given time pass on the main looper, running what falls due. */
	public void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}

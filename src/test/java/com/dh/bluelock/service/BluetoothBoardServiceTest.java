/*
 * Drives BluetoothBoardService under Robolectric against a StandInLock that answers over shadowed
 * Bluetooth. Setup binds the service, lets the main looper deliver the binder, installs a
 * DataCallBack made by the Recorder, then initialises Bluetooth and connects. Setup passes only
 * once both the connect and the service events have been recorded. Each test sends a command
 * string, runs the looper so the lock's posted replies arrive, and then checks the lock's
 * decrypted inbox and the last recorded callback.
 */
package com.dh.bluelock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dh.bluelock.Recorder;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.stub.AndroidHost;
import com.dh.bluelock.stub.StandInLock;
import com.dh.bluelock.util.BlueLockUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothBoardServiceTest {
	AndroidHost host;
	StandInLock lock;
	BluetoothBoardService bound;
	Recorder events = new Recorder();

	@Before
	public void connect() {
		host = new AndroidHost();
		lock = new StandInLock(host.adapter, "C0:FF:EE:00:00:01", "0B", "12345678", "87654321");
		host.app.bindService(new Intent(host.app, BluetoothBoardService.class), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				bound = ((LocalBinder) binder).getService();
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// The binder reaches onServiceConnected only when the main looper runs, so bound stays
		// null until this idle.
		host.idle(0);
		bound.setCallback(events.as(DataCallBack.class));
		assertTrue(bound.initBluetooth());
		bound.connect(lock.address);
		// The lock posts its connection notice to the looper, so the connect and discovery events
		// exist only after this time passes.
		host.idle(300);
		assertTrue(events.calls.contains("onDataResult connDevice null 2"));
		assertTrue(events.calls.contains("onDataResult serviceAction null 1"));
	}

	@Test
	public void writesEncryptedFrameAndJoinsTwoPacketReply() {
		lock.apn = "internet.example";
		String cmd = BlueLockUtils.buildCommand54(lock.id, lock.password);
		bound.sendCommand(cmd);
		host.idle(200);
		// what the lock decrypted from the written bytes is the command body, padded
		assertTrue(((String) lock.received.get(0)).startsWith(cmd.substring(6, cmd.length() - 2).toUpperCase()));
		String reply = events.last("onDataResult dataArrive 54");
		// Expected reply: 55AA, length 20, code 54, FFCE, id 12345678, status 00, then 10 (hex 16,
		// the byte count of "internet.example") and the APN bytes.
		assertTrue(reply, reply.startsWith("onDataResult dataArrive 54 55AA2054FFCE1234567800" + "10"
				+ BlueLockUtils.bytesToHex("internet.example".getBytes())));
	}

	@Test
	public void versionReadReachesListenerWithStatusOk() {
		bound.sendCommand(BlueLockUtils.buildCommand7A());
		host.idle(200);
		String reply = events.last("onDataResult dataArrive 7A");
		// Token 3 is the reply hex; 55AA, length, code, FFCE and the eight-digit id take 20
		// characters, so characters 20 to 22 are the status.
		assertEquals("00", reply.split(" ")[3].substring(20, 22));
		// With the device name cleared, the second 7A must still reach the lock, giving two bodies
		// in its inbox.
		shadowOf(lock.device).setName(null);
		bound.sendCommand(BlueLockUtils.buildCommand7A());
		host.idle(200);
		assertEquals(2, lock.received.size());
	}
}

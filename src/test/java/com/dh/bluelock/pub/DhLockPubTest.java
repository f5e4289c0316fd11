/*
 * Runs every FacadeTest case through DhLockPub, built with app key and secret strings, with the
 * Recorder as result callback; it adds no tests of its own.
 */
package com.dh.bluelock.pub;

import com.dh.bluelock.callback.BlueLockPubCallBack;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DhLockPubTest extends FacadeTest {
	@Override
	AbstractBlueLockPub init() {
		DhLockPub dh = DhLockPub.bleLockInit(host.app, "appKey", "appSecret");
		dh.setResultCallBack(rec.as(BlueLockPubCallBack.class));
		return dh;
	}

	@Override
	void unInit() {
		DhLockPub.bleLockUnInit();
	}
}

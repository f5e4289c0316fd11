package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

final class PubMessageHandler extends Handler {
    final DhLockPub lockPub;

    /**
     * PubMessageHandler构造函数
     * @param dhLockPub
     */
    PubMessageHandler(DhLockPub dhLockPub) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread. That
        // thread must have a Looper, and messages are handled on it.
        super();
        lockPub = dhLockPub;
    }

    @Override
    public final void handleMessage(Message msg) {
    	// the callback is dispatched on the shared DhLockPub instance
    	DhLockPub.instance.callBlueLockPubCallBack(lockPub.bluetoothState);
    }

}

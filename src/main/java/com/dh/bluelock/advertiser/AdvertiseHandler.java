/*
 * Runs queued advertising steps on the handler's thread: a stop message ends the current
 * broadcast, and a start message broadcasts a new device name.
 */
package com.dh.bluelock.advertiser;

import android.os.Handler;
import android.os.Message;

final class AdvertiseHandler extends Handler {
    final BleAdvertiser advertiser;

    AdvertiseHandler(BleAdvertiser advertiser) {
        this.advertiser = advertiser;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case BleAdvertiser.MSG_WHAT_STOP_ADVERTISE:
                advertiser.stopAdvertise();
                break;
            // obj carries the name, and arg1 is how many milliseconds it stays on air before a
            // stop follows.
            case BleAdvertiser.MSG_WHAT_START_ADVERTISE:
                String advName = (String) msg.obj;
                int delayMillis = msg.arg1;
                this.advertiser.startAdvertiseName(advName, delayMillis);
                break;
        }
    }

}

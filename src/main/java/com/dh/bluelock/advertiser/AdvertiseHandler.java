package com.dh.bluelock.advertiser;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 stops advertising. Message 2 advertises the name in obj for arg1 milliseconds.
 */
final class AdvertiseHandler extends Handler {
    final BleAdvertiser advertiser;

    AdvertiseHandler(BleAdvertiser advertiser) {
        this.advertiser = advertiser;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // These values match MSG_WHAT_STOP_ADVERTISE and MSG_WHAT_START_ADVERTISE in
            // BleAdvertiser and must stay in sync with them.
            case 1:
                advertiser.stopAdvertise();
                break;
            case 2:
                String advName = (String) msg.obj;
                int delayMillis = msg.arg1;
                this.advertiser.startAdvertiseName(advName, delayMillis);
                break;
        }
    }

}

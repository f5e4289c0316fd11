/*
 * Receives the platform's result for every advertising start that BleAdvertiser makes with its one
 * shared callback, and only logs it. Neither a success nor a failure changes any advertiser state
 * or triggers a retry.
 */
package com.dh.bluelock.advertiser;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.util.Log;

final class AdvertiseStateCallback extends AdvertiseCallback {
    final BleAdvertiser advertiser;

    AdvertiseStateCallback(BleAdvertiser advertiser) {
        this.advertiser = advertiser;
    }

    /**
     * Notify the advertising content and parameter settings
     */
    @Override
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
        super.onStartSuccess(settingsInEffect);
        // settingsInEffect may be null here, so its fields are read only after this check, and the
        // last log prints it either way.
        if (settingsInEffect != null) {
            Log.d("", "onStartSuccess TxPowerLv=" + settingsInEffect.getTxPowerLevel()
                    + " mode=" + settingsInEffect.getMode() + " timeout="
                    + settingsInEffect.getTimeout());
        } else {
            Log.e("", "onStartSuccess, settingInEffect is null");
        }
        Log.e("", "onStartSuccess settingsInEffect" + settingsInEffect);
    }

    @Override
    public final void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        // The raw code is always logged first and then mapped to a readable message. A code
        // outside the five constants below gets only the raw log.
        Log.e("", "onStartFailure errorCode" + errorCode);
        /*
         * Possible error code for advertising failures.
		 * ADVERTISE_FAILED_ALREADY_STARTED, ADVERTISE_FAILED_DATA_TOO_LARGE,
		 * ADVERTISE_FAILED_FEATURE_UNSUPPORTED,
		 * ADVERTISE_FAILED_INTERNAL_ERROR, ADVERTISE_FAILED_TOO_MANY_ADVERTISERS
		 */
        if (errorCode == ADVERTISE_FAILED_DATA_TOO_LARGE) {
            // The payload built by createAdvertiseData includes the device name, so a long name
            // passed to startAdvertiseName can run into this limit.
            Log.e("", "Failed to start advertising as the advertise data to be broadcasted is larger than 31 bytes.");
        } else if (errorCode == ADVERTISE_FAILED_TOO_MANY_ADVERTISERS) {
            Log.e("", "Failed to start advertising because no advertising instance is available.");
        } else if (errorCode == ADVERTISE_FAILED_ALREADY_STARTED) {
            Log.e("", "Failed to start advertising as the advertising is already started");
        } else if (errorCode == ADVERTISE_FAILED_INTERNAL_ERROR) {
            Log.e("", "Operation failed due to an internal error");
        } else if (errorCode == ADVERTISE_FAILED_FEATURE_UNSUPPORTED) {
            Log.e("", "This feature is not supported on this platform");
        }
    }
}

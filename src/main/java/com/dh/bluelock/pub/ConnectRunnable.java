package com.dh.bluelock.pub;

/**
 * Wraps the adapter enable call for BlueLockPub so it can run off the caller's thread.
 */
final class ConnectRunnable implements Runnable {
    final BlueLockPub lockPub;

    ConnectRunnable(BlueLockPub blueLockPub) {
        super();
        lockPub = blueLockPub;
    }

    @Override
    public final void run() {
        lockPub.bluetoothAdapter.enable();
    }

}

/*
 * When run, calls enable() on the bluetoothAdapter field of the given DhLockPub, so that call can
 * be scheduled as a task.
 */
package com.dh.bluelock.pub;

final class EnableRunnable implements Runnable {
    final DhLockPub lockPub;

    /**
     * EnableRunnable构造函数
     * @param dhLockPub
     */
    EnableRunnable(DhLockPub dhLockPub) {
        super();
        lockPub = dhLockPub;
    }

    @Override
    public final void run() {
        lockPub.bluetoothAdapter.enable();
    }

}

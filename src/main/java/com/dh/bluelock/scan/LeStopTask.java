/*
 * Runs on handler after the duration passed to startScanByUuid. It clears scanning and
 * strictFilter, stops the LE scan and, 10 ms later, sends message 1 to endHandler, which fires the
 * end callbacks.
 */
package com.dh.bluelock.scan;

final class LeStopTask implements Runnable {

    final LeScanner scanner;

    LeStopTask(LeScanner leScanner) {
        scanner = leScanner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void run() {
        try {
            scanner.scanning = false;
            scanner.strictFilter = false;
            scanner.adapter.stopLeScan(scanner.leCallback);
            scanner.endHandler.sendEmptyMessageDelayed(1, 10);
        } catch (Exception e) {
        }
        // Kept in its own try so it runs even when stopping the scan throws.
        try {
            //统一在这里进行调用gc()方法
            System.gc();
        } catch (Exception e) {
        }

    }
}

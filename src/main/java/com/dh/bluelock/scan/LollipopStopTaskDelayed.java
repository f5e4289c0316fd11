/*
 * Timed stop posted by LollipopScanner.setScanning. After the duration it clears scanning and
 * strictFilter and stops the scan if leScanner exists. Even without a leScanner, it still asks
 * endHandler to fire the end callbacks 10 ms later.
 */
package com.dh.bluelock.scan;

final class LollipopStopTaskDelayed implements Runnable {

	final LollipopScanner scanner;

	LollipopStopTaskDelayed(LollipopScanner lollipopScanner) {
		scanner = lollipopScanner;
	}

	@Override
	public final void run() {
		try {
			scanner.scanning = false;
			scanner.strictFilter = false;
			if (scanner.leScanner != null) {
				scanner.leScanner.stopScan(scanner.scanCallback);
			}
			scanner.endHandler.sendEmptyMessageDelayed(1, 10);
		} catch (Exception e) {
		}
		try {
			//统一在这里进行调用gc()方法
			System.gc();
		} catch (Exception e) {
		}
		
	}
}

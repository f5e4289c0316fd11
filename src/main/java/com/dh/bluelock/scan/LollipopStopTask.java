package com.dh.bluelock.scan;

/**
 * Timed stop for startScanByUuid. The end notice is sent even when leScanner is null.
 */
final class LollipopStopTask implements Runnable {

	final LollipopScanner scanner;

	LollipopStopTask(LollipopScanner lollipopScanner) {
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
		// Runs even if stopping failed.
		try {
			//统一在这里进行调用gc()方法
			System.gc();
		} catch (Exception e) {
		}
		
	}
}

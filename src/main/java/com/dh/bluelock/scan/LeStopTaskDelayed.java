/*
 * Same timed stop as LeStopTask but posted by setScanning: after the duration it clears both
 * flags, stops the LE scan and asks endHandler to fire the end callbacks 10 ms later.
 */
package com.dh.bluelock.scan;

final class LeStopTaskDelayed implements Runnable {
	final LeScanner scanner;

	LeStopTaskDelayed(LeScanner leScanner) {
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
		try {
			//统一在这里进行调用gc()方法
			System.gc();
		} catch (Exception e) {
		}
		
	}

}

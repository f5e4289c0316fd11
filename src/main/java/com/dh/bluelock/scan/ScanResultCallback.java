/*
 * Receives scan results for LollipopScanner, both single and batched, and sends each one through
 * handleResult. That method passes the raw record to handleScanRecord, then reports the named
 * device to pubCallBack and flagged listeners if its type passes the same filter
 * LeDeviceScanCallback uses.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;

import java.util.Iterator;
import java.util.List;

final class ScanResultCallback extends ScanCallback {

	final LollipopScanner scanner;

	ScanResultCallback(LollipopScanner lollipopScanner) {
		scanner = lollipopScanner;
	}

	public final void onBatchScanResults(List results) {

		// Each batched result is handled as if it had arrived alone, with its own rssi.
		for (Iterator iterator = results.iterator(); iterator.hasNext();) {
			ScanResult result = (ScanResult) iterator.next();
			int rssi = result.getRssi();
			handleResult(result, rssi);

		}

		BlueLockUtils.logDebug("======onBatchScanResults==========");
	}

	@Override
	public final void onScanFailed(int errorCode) {
		// Failures are not passed on; scanning stays true until the posted stop task clears it and
		// sends the end notice.
		super.onScanFailed(errorCode);
	}

	@Override
	public final void onScanResult(int callbackType, ScanResult result) {
		int rssi = result.getRssi();
		handleResult(result,rssi);
		
		BlueLockUtils.logDebug("======onScanResult==========");
	}

	/**
	 * 处理扫描结果
	 */
	private void handleResult(ScanResult result,int rssi){
		BluetoothDevice device = result.getDevice();
		String deviceName = device.getName();
		String deviceAddress = device.getAddress();
		try {
			if(device!=null && deviceAddress != null && deviceName != null && !deviceAddress.isEmpty()&& !deviceName.isEmpty()){
				Log.e(LollipopScanner.class.getName(), result.toString());
				// A result with no scan record throws here, and the outer catch drops the whole
				// result, including the device report below.
				scanner.handleScanRecord(device, rssi, BlueLockUtils.bytesToHex(result.getScanRecord().getBytes()));
					LEDevice leDevice = new LEDevice(deviceAddress, deviceName);
					BlueLockUtils.logDebug(deviceName);
					if (leDevice.getDeviceType().isEmpty() ) {
						return;
					}
					try {
						// With strictFilter on, type "20" passes both checks while "05" is refused
						// by the first. With it off, "05" passes and "20" needs
						// Constants.SCAN_IBEACON.
						int deviceType = Integer.parseInt(leDevice.getDeviceType(), 16);
						// 严格过滤时只接受类型0x20和0x21
						if(scanner.strictFilter && deviceType!=0x21 && deviceType!=0x20){
							return;
						}
						//判断是否属于devicetype的范围之内
						if(!((deviceType>=0x00 && deviceType<=0x0f) || Constants.SCAN_IBEACON || scanner.strictFilter)){
							return;
						}
					} catch (Exception e) {
						return;
					}
					// The device reaches pubCallBack first and then every listener whose flag is
					// true, so one callback registered both ways gets it twice.
					leDevice.setRssi(rssi);
					//低等级的扫描结果回调
					if(null != scanner.pubCallBack){
						scanner.pubCallBack.scanDeviceCallBack(leDevice, 0, rssi);
					}
					Iterator<java.util.Map.Entry<BlueLockPubCallBack, Boolean>> it = scanner.listeners.entrySet().iterator();
					while (it.hasNext()) {
						java.util.Map.Entry<BlueLockPubCallBack, Boolean> entry = it
								.next();
						BlueLockPubCallBack callBack = entry.getKey();
						boolean isShow = entry.getValue();
						if (isShow) {
							callBack.scanDeviceCallBack(leDevice, 0, rssi);
						}
					}
			}
		} catch (Exception e) {
			
		}
		
	}
}

/*
 * Receives pre-Lollipop LE scan results for LeScanner. It first passes the raw record to
 * handleScanRecord, then reports the named device if its type passes the filter. Results from a
 * device with a null or empty name or address are dropped.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;

import java.util.Iterator;

/**
 * LE扫描回调
 */

final class LeDeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    final LeScanner scanner;

    LeDeviceScanCallback(LeScanner leScanner) {
        scanner = leScanner;
    }

    public final void onLeScan(BluetoothDevice device, int rssi,
                               byte[] scanRecord) {
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        try {
            if (device != null && device.getAddress() != null && deviceName != null && !deviceAddress.isEmpty() && !deviceName.isEmpty()) {
                // The record goes to handleScanRecord before the type checks, so its header-based
                // report does not depend on the filter below.
                scanner.handleScanRecord(device, rssi, BlueLockUtils.bytesToHex(scanRecord));
                LEDevice leDevice = new LEDevice(deviceAddress, deviceName);
                BlueLockUtils.logDebug(deviceName);
                // An empty type string stops here before parsing; a type that is not hex throws
                // NumberFormatException and returns in the catch below.
                if (leDevice.getDeviceType().isEmpty()) {
                    return;
                }
                try {
                    int deviceType = Integer.parseInt(leDevice.getDeviceType(), 16);
                    // 严格过滤时只接受类型0x20和0x21
                    if (scanner.strictFilter && deviceType != 0x21 && deviceType != 0x20) {
                        return;
                    }
                    //判断是否属于devicetype的范围之内
                    if (!((deviceType >= 0x00 && deviceType <= 0x0f) || Constants.SCAN_IBEACON || scanner.strictFilter)) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                leDevice.setRssi(rssi);
                //低等级的扫描结果回调
                if (null != scanner.pubCallBack) {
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

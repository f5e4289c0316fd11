/*
 * Scanner for Android versions below Lollipop, built on BluetoothAdapter.startLeScan and
 * stopLeScan with one LeDeviceScanCallback created in initCallback. Each start posts a stop task
 * on handler that ends the scan after the given milliseconds and triggers the end notice.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.UUID;

public class LeScanner extends BleScanner {

	private final String tag = LeScanner.class.getName();// log的tag
	BluetoothAdapter.LeScanCallback leCallback;// 低等级扫描回调

	protected LeScanner(Context context) {
		super(context);
	}

	@Override
	public final void startScan(int duration,boolean strictFilterFlag) {
		strictFilter = strictFilterFlag;
		setScanning(true, duration);// 开启扫描
		
	}

	@Override
	public final void stopScan() {
		try {
			// The flags are cleared before the adapter check so they reset even with Bluetooth
			// off; no end notice is sent from here.
			scanning = false;
			strictFilter = false;
			if (!adapter.isEnabled()) { // 判断蓝牙是否开启
				return;
			}
			adapter.stopLeScan(leCallback);
			
		} catch (Exception e) {
		}
	}

	// 开始扫描
	@Override
	public final void startScanByUuid(final String address,int duration) {
		try {
			if (!adapter.isEnabled() || !scanning) { // 蓝牙未开启或当前没有在扫描
				// The stop task is posted and scanning is set before the UUID is parsed, so a
				// malformed address still leaves scanning true until the task resets it.
				handler.postDelayed(new LeStopTask(this), duration);
				scanning = true;
				
				UUID[] uuids = new UUID[1];
				uuids[0] = UUID.fromString(address);
				adapter.startLeScan(uuids ,leCallback);
			}
		} catch (Exception e) {
		}
	}

	// 扫描时设定一个时间后自适应停止的回调
	@Override
	public final void setScanning(final boolean enable, final int duration) {
		try {
			if (enable && adapter.isEnabled() && scanning) { // 蓝牙已开启且当前正在扫描,则直接返回
				return;
			}
			if (enable) {
				handler.postDelayed(new LeStopTaskDelayed(this), duration);
				scanning = true;
				adapter.startLeScan(leCallback);
			} else {
				// Disabling stops the scan but does not remove the posted stop task, which still
				// runs after the duration and sends the end notice.
				scanning = false;
				adapter.stopLeScan(leCallback);
			}
		} catch (Exception e) {
			
		}
	}


	/**
	 * 初始化Callback回调
	 */
	@Override
	public final void initCallback() {
		//低等级的回调对象
		leCallback =  new LeDeviceScanCallback(this);
	}

}

/*
 * Scanner for Lollipop and above, driving BluetoothLeScanner with the ScanSettings and ScanFilter
 * lists built here and a ScanResultCallback created in initCallback. leScanner is fetched at
 * construction and fetched again before a start while it is still null, since the adapter can
 * return none while Bluetooth is off. Each start posts a stop task that ends the scan after the
 * duration.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;

public class LollipopScanner extends BleScanner {

	private final String tag = LollipopScanner.class.getName();// log的tag
	BluetoothLeScanner leScanner;
	ScanCallback scanCallback;

	protected LollipopScanner(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();
	}

	@Override
	public void startScan(int duration,boolean  strictFilterFlag) {

		strictFilter = strictFilterFlag;
		setScanning(true, duration);
	}

	@Override
	public final void startScanByUuid(final String address, int duration) {

		try {
			// This returns only when Bluetooth is on and a scan is running. With Bluetooth off, a
			// new attempt proceeds and may find no leScanner.
			if (adapter.isEnabled() && scanning) { // 蓝牙已开启且当前正在扫描,则直接返回
				return;
			}
			// 设置结束Task
			handler.postDelayed(new LollipopStopTask(this), duration);
			scanning = true;
			if (leScanner == null) {
				leScanner = adapter.getBluetoothLeScanner();
			}
			// With no leScanner nothing starts, yet scanning stays true until the posted stop task
			// clears it.
			if (leScanner != null) {
				List<ParcelUuid> uuids = new ArrayList<ParcelUuid>();

				uuids.add(ParcelUuid.fromString(address));
				// 构建一个启动策略
				ScanSettings settings = buildScanSettings(adapter);
				// 构建一个启动过滤器
				List<ScanFilter> filters = buildScanFilters(uuids);
				// 启动扫描
				leScanner.startScan(filters, settings, scanCallback);
			}
		} catch (Exception e) {
			
		}

	}

	// 扫描一个设定时长
	@Override
	public void setScanning(final boolean enable, final int duration) {
		try {
			if (enable && adapter.isEnabled() && scanning) {
				return;
			}
			if (enable) {
				// 设置超时停止扫描
				handler.postDelayed(new LollipopStopTaskDelayed(this), duration);
				// 标记扫描标记
				scanning = true;
				
				if (leScanner == null) {
					leScanner = adapter.getBluetoothLeScanner() ;
				}
				// Returning here leaves the stop task pending; when it fires it resets the flags
				// and sends the end notice.
				if(leScanner == null){
					return;
				}
				// 构建一个启动策略
				ScanSettings settings = buildScanSettings(adapter);
				// 启动扫描,这里用null表示扫描所有的设备
				leScanner.startScan(null,settings,scanCallback);
			} else {
				// The stop task posted by the start is not removed, so it still fires later.
				scanning = false;
				// 停止扫描
				leScanner.stopScan(scanCallback);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * 构建一个启动策略
	 */
	ScanSettings buildScanSettings(BluetoothAdapter adapter) {
		ScanSettings.Builder builder = new ScanSettings.Builder()
				.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
		// 支持批量扫描时上报延迟设为0
		if (adapter.isOffloadedScanBatchingSupported()) {
			// A report delay of 0 makes results arrive one by one through onScanResult rather than
			// in batches.
			builder.setReportDelay(0L);
		}

		return builder.build();
	}

	/**
	 * 构建过滤器数据
	 */
	List buildScanFilters(List uuids) {
		// Two UUIDs give two filters, each matching one service UUID; an empty list gives an empty
		// filter list.
		List filters = new ArrayList();
		// One service UUID filter per entry.
		for (Object uuid : uuids) {
			filters.add(new ScanFilter.Builder().setServiceUuid((ParcelUuid) uuid).build());
		}
		return filters;
	}

	@Override
	public void stopScan() {
		try {
			scanning = false; // 标识没有扫描
			strictFilter = false;
			if (!adapter.isEnabled()) { // 判断蓝牙是否开启
				return;
			}
			// leScanner is not fetched again here; if it is still null the call throws and the
			// catch ends the stop with the flags already cleared.
			leScanner.stopScan(scanCallback);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Runs from the BleScanner constructor after init, so adapter is already set.
	 */
	@Override
	public void initCallback() {
		// 获取BLE扫描器
		leScanner = adapter.getBluetoothLeScanner();
		// 实例化扫描回调
		scanCallback = new ScanResultCallback(this);
	}

}

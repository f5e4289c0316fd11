/*
 * Base of the BLE scanning layer. getInstance picks one subclass by Android version and keeps it
 * as a process-wide singleton. The subclasses drive the platform scan while sharing this class's
 * adapter, handlers and the scanning and strictFilter flags. Scan callbacks hand raw advertising
 * bytes to handleScanRecord and report devices to pubCallBack and to each listener whose map value
 * is true. A timed stop task later clears the flags and sends a message to endHandler, which fires
 * the end-of-scan callbacks, so the listener map must be set before any results arrive.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.AesCipher;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BleScanner{

	/**
	 * Keys are BlueLockPubCallBack listeners and values are Boolean flags; only entries whose
	 * value is true get scan and end callbacks. The map is null until setListeners is called, and
	 * a null map makes the notifying code throw into its own catch.
	 */
	protected ConcurrentHashMap listeners;//监听器
	protected BluetoothAdapter adapter;//蓝牙适配器
	protected Handler handler;//用于延时任务的Handler
	protected Handler endHandler;//扫描结束通知
	private Context context;
	/**
	 * Set per scan by startScan and reset to false by stopScan and the stop tasks; the result
	 * callbacks read it to allow only types 0x20 and 0x21.
	 */
	protected boolean strictFilter = false;
	private static BleScanner instance;
	private DataCallBack dataCallBack;
	protected BlueLockPubCallBack pubCallBack;
	protected boolean scanning;//是否正在扫描
	
	/**
	 * init runs before initCallback because the Lollipop callback setup reads adapter, which init
	 * assigns.
	 */
	protected BleScanner(Context context){
		this.context = context;
		init();
		initCallback();//初始化回调
	}
	
	
	protected void init(){
		BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);  
		adapter = bluetoothManager.getAdapter();  
		// The no-argument Handler binds to the calling thread's Looper, so the first getInstance
		// call must come from a thread that has one; endHandler is bound the same way.
		handler = new Handler();
		endHandler = new ScanEndHandler(this);
	}

	
	/**
	 * Returns the first instance ever built and ignores the context of later calls. On API 23 or
	 * higher a MarshmallowScanner is built, on API 21 and 22 a LollipopScanner, and below that a
	 * LeScanner.
	 */
	public static BleScanner getInstance(Context context){
		if(instance != null) return instance;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			instance = new MarshmallowScanner(context);
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			instance = new LollipopScanner(context);
		}else{
			instance = new LeScanner(context);
		}
		return instance;
	}
	
	
	public abstract void startScan(int timeout,boolean strictfilter);
	
	public abstract void setScanning(final boolean enable, final int duration);
	
	public abstract void startScanByUuid(final String address,final int duration);
	
	public abstract void stopScan();

	public abstract void initCallback();

	public void setListeners(ConcurrentHashMap listeners) {
		this.listeners = listeners;
	}


    /**
     * 设置回调
     */
    public void setCallBack(BlueLockPubCallBack pubCallBack) {
		this.pubCallBack = pubCallBack;
	}

    /**
     * 数据回调
     */
	public final void setDataCallBack(DataCallBack dataCallBack) {
		this.dataCallBack = dataCallBack;
	}


	/**
     * 处理scanRecord数据
     */
	protected final void handleScanRecord(BluetoothDevice device, int rssi, String scanRecord) {

		try {
			Log.e(getClass().getName(), "scanBackData: " + scanRecord);
			if (scanRecord.contains(Constants.CMD_HEADER_SERVER_CLIENT)) {// 扫描数据中含有55AA
				// Only the bytes from the first header occurrence onward are converted, so the
				// advertising bytes before it are dropped.
				byte[] scanBackData = BlueLockUtils.hexToBytes(scanRecord.substring(
						scanRecord.indexOf(Constants.CMD_HEADER_SERVER_CLIENT)));
				
				String frameData = "";
				// The length handed to decrypt is the byte count less 3, rounded down to a
				// multiple of 16: 40 bytes gives (40-3)/16*16 = 32. With no data callback set,
				// frameData stays empty and the device below gets an empty id and the name "07H_".
				if(null != dataCallBack){
					// 组数据包
					String backUpData = BlueLockUtils.headerToHex(scanBackData)
							+ AesCipher.decrypt(scanBackData,
									(scanBackData.length - 3) / 16 * 16);
					// 获取帧数据
					frameData = BlueLockUtils.getFrameData(backUpData);
					try {
						if(null != dataCallBack){
							dataCallBack.onDataResult(Constants.ACTION_DATA_ARRIVE, "2B",backUpData);
						}
					} catch (Exception e) {
		
					}
				}
				
				// The device is built and sent to the flagged listeners whether or not decryption
				// ran, and pubCallBack is not notified from here. For example, frameData "AB"
				// gives the name "07ABH_AB".
				LEDevice leDevice = new LEDevice();

				leDevice.setDeviceId(frameData);
				leDevice.setDeviceName("07"+frameData+"H_" + frameData);
				leDevice.setDeviceAddr(device.getAddress());
				leDevice.setDeviceType("07");
				
				Iterator it = listeners.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					BlueLockPubCallBack callBack = (BlueLockPubCallBack) entry.getKey();
					boolean isShow = (Boolean) entry.getValue();
					if (isShow) {
						callBack.scanDeviceCallBack(leDevice, 0, rssi);
					}
				}
				
			}
		} catch (Exception e) {
			
		}

	}
	
	
}

package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.BlueLockScanConnector;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.imp.LeOperator;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.scan.BleScanner;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DhLockPub extends BaseLockPub implements DataCallBack, IBeaconInterface {

	String className = DhLockPub.class.getName();
	static DhLockPub instance = null;
	private Context context;
	private Handler handler;
	Handler callbackHandler;
	private Handler resultHandler;
	BluetoothAdapter bluetoothAdapter;
	BlueLockPubCallBack callBack;
	ConcurrentHashMap callBacks;
	private final boolean flagOn = true;
	private final boolean flagOff = false;

	private IntentFilter intentFilter;
	BluetoothBoardService boardService;
	private LockServiceConnection boardConnection;

	// scan
	private BleScanner manager;
	long timestamp = 0;
	int count = 0;
	private String appKey;
	private String appSecret;

	private final int MSG_1 = 1;
	private final int MSG_2 = 2;
	private final int MSG_3 = 3;
	private final int MSG_4 = 4;
	private final int MSG_5 = 5;
	private final int MSG_6 = 6;
	private final int MSG_7 = 7;
	private final int MSG_8 = 8;
	private final int MSG_9 = 9;
	private final int MSG_10 = 10;
	private final int MSG_11 = 11;
	private final int MSG_12 = 12;
	private final int MSG_13 = 13;
	private final int MSG_14 = 14;
	private final int MSG_15 = 15;
	private final int MSG_16 = 16;
	private final int MSG_17 = 17;
	private final int MSG_18 = 18;
	private final int MSG_19 = 19;
	private final int MSG_20 = 20;
	private final int MSG_21 = 21;
	private final int MSG_22 = 22;
	private final int MSG_23 = 23;
	private final int MSG_24 = 24;
	private final int MSG_25 = 25;
	private final int MSG_32 = 32;
	private final int MSG_33 = 33;
	private final int MSG_34 = 34;
	private final int MSG_35 = 35;
	private final int MSG_36 = 36;
	private final int MSG_37 = 37;
	private final int MSG_38 = 38;
	private final int MSG_39 = 39;
	private final int MSG_40 = 40;
	private final int MSG_41 = 41;
	private final int MSG_48 = 48;
	private final int MSG_49 = 49;
	private final int MSG_50 = 50;
	private final int MSG_51 = 51;
	private final int MSG_52 = 52;
	private final int MSG_53 = 53;
	private final int MSG_54 = 54;
	private final int MSG_55 = 55;
	private final int MSG_56 = 56;
	private final int MSG_57 = 57;
	private final int MSG_64 = 64;
	private final int MSG_65 = 65;
	private final int MSG_66 = 66;
	private final int MSG_67 = 67;

	private final int MSG_25_B = 25;
	private final int SCAN_TIMEOUT_MS = 5000;
	private final int CONNECT_TIMEOUT_MS = 8000;

	DeviceOperationCallback connectCallBack;
	private LeOperator leOperator;
	private BlueLockScanConnector avLockImpl;

	private final int STATE_IDLE = 1;
	private final int STATE_CONNECTED = 2;
	private int connectState = STATE_IDLE;

	private int lockMode;
	private final int CMD_1 = 1;
	private final int CMD_2 = 2;
	private final int CMD_3 = 3;
	private final int CMD_4 = 4;
	private final int CMD_5 = 5;
	private final int CMD_6 = 6;
	private final int CMD_7 = 7;
	private final int CMD_8 = 8;
	private final int CMD_9 = 9;
	private final int CMD_10 = 10;
	private final int CMD_11 = 11;
	private final int CMD_12 = 12;
	private final int CMD_13 = 13;
	private final int CMD_14 = 14;
	private final int CMD_15 = 15;
	private final int CMD_16 = 16;
	private final int CMD_17 = 17;
	private final int CMD_18 = 18;
	private final int CMD_19 = 19;
	private final int CMD_20 = 20;
	private final int CMD_21 = 21;
	private final int CMD_22 = 22;
	private final int CMD_23 = 23;
	private final int CMD_24 = 24;
	private final int CMD_25 = 25;
	private final int CMD_32 = 32;
	private final int CMD_33 = 33;
	private final int CMD_34 = 34;
	private final int CMD_35 = 35;
	private final int CMD_36 = 36;
	private final int CMD_37 = 37;
	private final int CMD_38 = 38;
	private final int CMD_39 = 39;
	private final int CMD_40 = 40;
	private final int CMD_41 = 41;
	private final int CMD_42 = 42;
	private final int CMD_43 = 43;
	private final int CMD_44 = 44;
	private final int CMD_45 = 45;
	private final int CMD_46 = 46;
	private final int CMD_47 = 47;
	private final int CMD_48 = 48;
	private final int CMD_49 = 49;
	private final int CMD_50 = 50;
	private final int CMD_51 = 51;

	
	/**
	 * 初始化并返回 DhLockPub 单例
	 * 
	 * @param context
	 * @param appKey
	 * @param appSecret
	 * @return DhLockPub单例
	 */
	public static DhLockPub bleLockInit(Context context, String appKey,
			String appSecret) {
		context = context.getApplicationContext();
		boolean bleSupported = isBleSupported(context);

		// Only the first call builds the singleton; later calls skip this block and only prune
		// disabled callbacks and replace appKey/appSecret, so a different context passed later is
		// ignored.
		if (instance == null) {
			instance = new DhLockPub(context);
			// Without BLE support the instance is returned with callBacks, handlers, manager and
			// bluetoothAdapter all left null, so any method that touches them will throw on such a
			// device.
			if (!bleSupported)
				return instance;
			// Values are enable flags: true means the listener receives dispatches, false marks it
			// for removal by removeDisabledCallBacks.
			instance.callBacks = new ConcurrentHashMap<BlueLockPubCallBack, Boolean>();

			instance.manager = BleScanner.getInstance(instance.context);
			// callBack is still null here on a fresh instance; setResultCallBack pushes the real
			// one to manager later.
			instance.manager.setCallBack(instance.callBack);
			// manager gets the same map object, not a copy, so later additions and removals are
			// visible to it.
			instance.manager.setListeners(instance.callBacks);
			instance.resultHandler = new PubMessageHandler(instance);
			instance.handler = new CallbackDispatchHandler(instance);
			instance.callbackHandler = new DisconnectHandler2(instance);
			BluetoothManager bluetoothManager = (BluetoothManager) instance.context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			instance.bluetoothAdapter = bluetoothManager.getAdapter();

			instance.intentFilter = new IntentFilter();
			instance.intentFilter
					.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			instance.lockMode = 2;

			// Enabling Bluetooth runs on its own thread so this init call does not wait on the
			// adapter.
			if (!instance.bluetoothAdapter.isEnabled()) {
				new Thread(new EnableRunnable(instance)).start();
			}
			instance.context.startService(new Intent(instance.context,
					BluetoothBoardService.class));

		}
		// Repeated for the case where the singleton already existed, since the early return above
		// only covers the first call.
		if (!bleSupported) {
			return instance;
		}

		instance.removeDisabledCallBacks();
		instance.appKey = appKey;
		instance.appSecret = appSecret;
		return instance;
	}

	/**
	 * Iterator.remove is used because ConcurrentHashMap iterators allow removal during traversal;
	 * any exception, including a null flag failing to unbox, silently ends the pass.
	 */
	private void removeDisabledCallBacks() {
		try {
			if (null != callBacks) {
				Iterator<BlueLockPubCallBack> iterator = callBacks.keySet()
						.iterator();
				while (iterator.hasNext()) {
					BlueLockPubCallBack key = iterator.next();
					boolean flag = (Boolean) callBacks.get(key);
					if (!flag) {
						iterator.remove();
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * bleLock 销毁接口
	 */
	public static void bleLockUnInit() {
		// Unbinding only when a service is also held, since boardConnection can exist before the
		// bind has delivered the service.
		if (null != instance.boardConnection && null != instance.boardService) {
			instance.context.unbindService(instance.boardConnection);
		}
		if (null != instance.boardService) {
			instance.boardService.stopSelf();
			// Pending messages are cancelled before the service reference is dropped so queued
			// handlers do not act on a stopped service.
			instance.cancelAllMessages();
			instance.boardService = null;
		}
		try {
			if (instance.callBacks != null) {
				instance.callBacks.clear();
			}
		} catch (Exception e) {
		}
		// Clearing the singleton makes the next bleLockInit build everything again; calling this
		// twice in a row throws because instance is already null.
		instance = null;
	}

	private DhLockPub(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 检查设备是否支持 BLE
	 * 
	 * @param context
	 * @return 支持时为 true
	 */
	private static boolean isBleSupported(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * Synchronized together with stopScanDevice so start and stop requests to manager do not
	 * interleave.
	 */
	private synchronized void startScanning(int mode) {
		manager.setScanning(true, mode);
	}

	@Override
	public synchronized void stopScanDevice() {
		manager.stopScan();
	}
	
	@Override
	public void setResultCallBack(BlueLockPubCallBack callBack) {
		this.callBack = callBack;
		if (null != manager)
			manager.setCallBack(callBack);
	}

	/**
	 * 模式 1 与 3 创建或更新对应的处理对象，其他模式释放它们
	 * 
	 * @param mode
	 */
	@Override
	public void setLockMode(int mode, List macList, boolean isCompareRssi) {
		// Modes 1 and 3 reuse an existing handler object and only update its device list and RSSI
		// flag; every other value tears both down, so switching between 1 and 3 leaves the other
		// one running.
		lockMode = mode;
		switch (lockMode) {
		case 1:
			if (null == leOperator) {
				leOperator = new LeOperator(context, macList, isCompareRssi);
				addResultCallBack(leOperator);
				leOperator.start();
			} else {
				leOperator.setDeviceList(macList);
				leOperator.setNeedCmpRssi(isCompareRssi);
				// start is called on both paths so a new list also restarts the operator.
				leOperator.start();
			}
			break;
		case 3:
			if (null == avLockImpl) {
				avLockImpl = new BlueLockScanConnector(context, macList,
						isCompareRssi);
				addResultCallBack(avLockImpl);
			} else {
				avLockImpl.setDeviceList(macList);
				avLockImpl.setNeedCmpRssi(isCompareRssi);
			}
			break;
		default:
			if (leOperator != null) {
				leOperator.stop();
				removeResultCallBack(leOperator);
				leOperator = null;
			}
			if (avLockImpl != null) {
				avLockImpl.stopScanning();
				removeResultCallBack(avLockImpl);
				avLockImpl = null;
			}
			break;
		}
	}

	/**
	 * 将 servicefound 结果分发给 callBack 及所有已启用的回调
	 * 
	 * @param macAddress
	 */
	private void notifyServiceFound(String macAddress) {
		try {
			if (null != callBack) {
				try {
					// The address string must parse as a decimal int; anything else, such as a
					// colon-separated MAC, throws and the callback is silently skipped.
					callBack.servicefoundCallBack(0,
							Integer.parseInt(macAddress));
				} catch (Exception e) {
				}
			}
			Iterator<BlueLockPubCallBack> iterator = callBacks.keySet()
					.iterator();
			while (iterator.hasNext()) {
				try {
					BlueLockPubCallBack key = iterator.next();

					// A null flag throws on unboxing and is swallowed, so that listener is skipped
					// without stopping the loop.
					boolean valueenabled = (Boolean) callBacks.get(key);
					if (true == valueenabled) {
						key.servicefoundCallBack(0,
								Integer.parseInt(macAddress));
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.toString();
		}
	}
	/**
	 * 不支持 BLE 返回 -4，蓝牙未开启返回 -5，否则返回 0
	 */
	@Override
	public int bleInit(Context context) {
		// Checks use the passed context and a local adapter, independent of the singleton state;
		// -4 takes precedence over -5.
		if (!isBleSupported(context)) {
			return -4;
		}
		BluetoothManager bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
		
		if (!bluetoothAdapter.isEnabled()) {
			return -5;
		}
		return 0;

	}

	@Override
	public void scanDevice(int flag) {
		// Goes through the static instance rather than this, so it fails once bleLockUnInit has
		// cleared it.
		instance.startScanning(flag);
	}

	@Override
	public void scanBeaconDevice(int interval, boolean isCompareRssi) {
		manager.startScan(interval, isCompareRssi);
	}

	@Override
	public void connectDevice(LEDevice device) {
		try {
			if (boardService != null) {
				// With a ready connection the request reports success at once without
				// reconnecting: only connectCallBack if already marked connected, otherwise the
				// main and enabled listeners.
				if (boardService.isConnectionReady()) {
					if (connectState == STATE_CONNECTED) {
						// connectCallBack is not set in the code shown, so this line throws if it
						// was never assigned, and the outer catch swallows it.
						connectCallBack.servicefoundCallBack(0, 1);// 已连接时直接返回成功
						return;
					}  
					if (null != callBack) {
						try {
							callBack.servicefoundCallBack(
									0, 1);
						} catch (Exception e) {
						}
					}
					Iterator<BlueLockPubCallBack> iterator = callBacks.keySet()
							.iterator();
					while (iterator.hasNext()) {
						try {
							BlueLockPubCallBack key = iterator.next();

							boolean valueenabled = (Boolean) callBacks.get(key);
							if (true == valueenabled) {
								key.servicefoundCallBack(
										0, 1);
							}
						} catch (Exception e) {
						}
					}
					return;
				}
				boardService.connect(device.getDeviceAddr());
			} else {
				Intent intent = new Intent(context, BluetoothBoardService.class);
				// With no service yet, binding is started and LockServiceConnection receives the
				// device to connect once the service is bound.
				boardConnection = new LockServiceConnection(DhLockPub.this,device);
				context.bindService(intent, boardConnection,
						Context.BIND_AUTO_CREATE);
			}
			// The connect timeout is armed for both the direct connect and the bind path; the
			// early success returns skip it.
			scheduleTimeout(MSG_1);
		} catch (Exception e) {
		}
	}

	@Override
	public void disconnectDevice(LEDevice device) {
		// The timeout is armed even without a service, while the delayed disconnect message is
		// only queued when one exists; removing first keeps a single pending message so repeated
		// calls push the disconnect back by one second.
		scheduleTimeout(MSG_2);
		if (boardService != null) {
			callbackHandler.removeMessages(MSG_25_B);
			callbackHandler.sendEmptyMessageDelayed(MSG_25_B, 1 * 1000);
		}
	}

	public final void disconnect() {
		scheduleTimeout(MSG_2);
		if (boardService != null) {
			callbackHandler.removeMessages(MSG_25_B);
			callbackHandler.sendEmptyMessageDelayed(MSG_25_B, 1 * 1000);
		}
	}

	@Override
	public void readDeviceInfo(LEDevice device, String authKey) {
		scheduleTimeout(MSG_4);
		// Copied to a local so the null check and later calls see the same reference even if the
		// field is cleared meanwhile.
		BluetoothBoardService boardService = this.boardService;
		try {
			// -1 means no service or connection not ready; -2 below means ready but connection
			// state is not 2. Both report the placeholder "00000000" with 0.
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != callBack) {
					try {
						callBack.readDeviceInfoCallBack(-1, "00000000", 0);
					} catch (Exception e) {
					}
				}
				Iterator<BlueLockPubCallBack> iterator = callBacks.keySet()
						.iterator();
				while (iterator.hasNext()) {
					try {
						BlueLockPubCallBack key = iterator.next();
						boolean valueenabled = (Boolean) callBacks.get(key);
						if (true == valueenabled) {
							key.readDeviceInfoCallBack(-1, "00000000", 0);
						}
					} catch (Exception e) {
					}
				}
				return;
			}
			if (2 != boardService
					.getConnectionState()) {
				if (null != callBack) {
					try {
						callBack.readDeviceInfoCallBack(-2, "00000000", 0);
					} catch (Exception e) {
					}
				}
				Iterator<BlueLockPubCallBack> iterator = callBacks.keySet()
						.iterator();
				while (iterator.hasNext()) {
					try {
						BlueLockPubCallBack key = iterator.next();
						boolean valueenabled = (Boolean) callBacks.get(key);
						if (true == valueenabled) {
							key.readDeviceInfoCallBack(-2, "00000000", 0);
						}
					} catch (Exception e) {
					}
				}

				return;
			}
			// The frame is built from authKey only; the device argument is not used.
			boardService.sendCommand(BlueLockUtils.buildRawFrame(authKey));
		} catch (Exception e) {
		}

	}

}

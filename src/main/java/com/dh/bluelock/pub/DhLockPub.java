/*
 * Runs a process-wide Bluetooth lock controller. bleLockInit builds one instance holding the
 * scanner, three handlers, an adapter-state receiver and a started BluetoothBoardService, and
 * bleLockUnInit releases them and clears the singleton. Direct command methods arm a timeout,
 * check the bound service, and then either send one BlueLockUtils frame or report a negative code
 * at once. The oneKey methods configure the shared connectCallBack, register it as a listener and
 * call connectDevice to bind or connect. Replies enter onDataResult, which cancels the timeout,
 * parses the value by action code and notifies callBack and then each enabled listener in
 * callBacks.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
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
import com.dh.bluelock.util.Constants;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import android.util.Log;
import java.util.AbstractMap;
import java.util.ArrayList;
import com.dh.bluelock.advertiser.BleAdvertiser;
import java.util.Date;
import java.util.Set;

/**
 * Besides the public lock API, the class receives parsed replies as a DataCallBack through
 * onDataResult. It also implements IBeaconInterface, and setLockMode passes this object to the
 * mode 3 scan connector.
 */
public class DhLockPub extends AbstractBlueLockPub implements DataCallBack, IBeaconInterface {

	/**
	 * Log tag for the error logged when an open or close reply in the 1B group cannot be parsed.
	 */
	String className = DhLockPub.class.getName();
	/**
	 * The singleton: null before the first bleLockInit and again after bleLockUnInit. scanDevice
	 * reaches the scanner through it rather than through this.
	 */
	static DhLockPub instance = null;
	private Context context;
	/**
	 * Timeout handler. scheduleTimeout clears every known id and then posts one delayed empty
	 * message, so at most one timeout from the known set is pending at any moment. onDataResult
	 * and notifyConnectionState clear it when replies arrive.
	 */
	private Handler handler;
	/**
	 * Holds the delayed disconnect message 25, which disconnectDevice and disconnect post one
	 * second ahead; preOneKey removes it.
	 */
	Handler callbackHandler;
	/**
	 * Receives message 0 from the adapter-state receiver, posted after bluetoothState has been
	 * updated.
	 */
	private Handler resultHandler;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Primary callback from setResultCallBack. It is told before the listeners in callBacks, and
	 * only a null check guards it; it has no enabled flag.
	 */
	BlueLockPubCallBack callBack;
	/**
	 * Listener registry that maps each callback to an enabled flag. removeResultCallBack only sets
	 * the flag to false and addResultCallBack sets it back to true. The false entries are deleted
	 * by removeDisabledCallBacks on each bleLockInit. Because this is a ConcurrentHashMap, loops
	 * can walk the key set while other threads put or remove, with weakly consistent iterators.
	 */
	ConcurrentHashMap<BlueLockPubCallBack, Boolean> callBacks;
	private final boolean flagOn = true;
	private final boolean flagOff = false;

	private IntentFilter intentFilter;
	private BroadcastReceiver stateReceiver;
	/**
	 * Service used to connect, to read the connection state and to send command frames. It is null
	 * when no service has been set and after bleLockUnInit. Command methods copy it into a local
	 * before testing it, so the checks and the send use one object.
	 */
	BluetoothBoardService boardService;
	/**
	 * Connection object of the most recent bindService call in connectDevice. connectDevice
	 * unbinds it before binding again, and bleLockUnInit unbinds it at teardown.
	 */
	private LockServiceConnection boardConnection;

	// scan
	private BleScanner manager;
	long timestamp = 0;
	/**
	 * Last EXTRA_STATE from an ACTION_STATE_CHANGED broadcast, or BluetoothAdapter.ERROR when the
	 * extra is missing. It stays 0 until the first broadcast.
	 */
	int bluetoothState = 0;
	private String appKey;
	private String appSecret;

	/**
	 * Timeout ids. The same numbers are removed one by one in cancelAllMessages, and callers pass
	 * them to scheduleTimeout as literals, so a new id needs an entry there before it can be
	 * cancelled.
	 */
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

	/**
	 * Id of the delayed disconnect on callbackHandler. It equals timeout id 25, but
	 * Handler.removeMessages only touches messages of the handler it is called on.
	 * cancelAllMessages therefore never removes it, and preOneKey removes it separately.
	 */
	private final int MSG_25_B = 25;
	/**
	 * These match the delays in scheduleTimeout: 8000 ms for timeout 1, the connect wait, and 5000
	 * ms for every other id.
	 */
	private final int SCAN_TIMEOUT_MS = 5000;
	private final int CONNECT_TIMEOUT_MS = 8000;

	/**
	 * Single DeviceOperationCallback shared by the oneKey methods. It is built on first use with
	 * that method's constructor arguments and afterwards changed only through setters, so any
	 * field a method does not set keeps the value an earlier operation left.
	 */
	DeviceOperationCallback connectCallBack;
	/**
	 * Lock mode 1 helper. setLockMode(1) builds, registers and starts it and restarts it on later
	 * mode 1 calls; any mode other than 1 and 3 stops and releases it.
	 */
	private LeOperator leOperator;
	/**
	 * Lock mode 3 helper, built by setLockMode(3) with this instance and registered as a listener.
	 * The oneKey open methods start its scanning, and any mode other than 1 and 3 stops and
	 * releases it.
	 */
	private BlueLockScanConnector avLockImpl;

	private final int STATE_IDLE = 1;
	private final int STATE_CONNECTED = 2;
	/**
	 * connectDevice compares this with STATE_CONNECTED. When the service is already ready and the
	 * value is 2, only connectCallBack is told the service was found. Each method here that starts
	 * an operation through connectDevice or disconnectDevice sets it to 2 first.
	 */
	private int connectState = STATE_IDLE;

	/**
	 * Selects how oneKeyOpenDevice and oneKeyOpenDeviceUserId find the lock: 1 through
	 * leOperator's found device, 2 through the caller's device, 3 through avLockImpl scanning.
	 * bleLockInit sets it to 2.
	 */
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
		// Only the application context is kept, so the long-lived singleton does not hold on to a
		// shorter-lived caller context such as an Activity.
		context = context.getApplicationContext();
		// BLE support is checked on every call, including repeat calls on an existing instance.
		boolean bleSupported = isBleSupported(context);

		// Construction runs once per singleton. Without BLE the instance keeps only its context;
		// callBacks, scanner, handlers, adapter and receiver stay null, and every later call
		// returns that instance at the check below.
		if (instance == null) {
			instance = new DhLockPub(context);
			if (!bleSupported)
				return instance;
			// The listener map is created before manager.setListeners, so the scanner receives
			// this map object itself.
			instance.callBacks = new ConcurrentHashMap<BlueLockPubCallBack, Boolean>();

			instance.manager = BleScanner.getInstance(instance.context);
			// callBack is always null on a fresh instance; setResultCallBack forwards the real
			// callback to the scanner later.
			instance.manager.setCallBack(instance.callBack);
			instance.manager.setListeners(instance.callBacks);
			// Three handlers with separate jobs: resultHandler for adapter-state changes, handler
			// for command timeouts, and callbackHandler for the delayed disconnect.
			instance.resultHandler = new PubMessageHandler(instance);
			instance.handler = new CallbackDispatchHandler(instance);
			instance.callbackHandler = new DisconnectHandler2(instance);
			BluetoothManager bluetoothManager = (BluetoothManager) instance.context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			// Kept for the enabled check below and for getBleSerial, which reads the adapter
			// address.
			instance.bluetoothAdapter = bluetoothManager.getAdapter();

			instance.intentFilter = new IntentFilter();
			instance.intentFilter
					.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			final DhLockPub pub = instance;
			// The receiver writes the new state before posting message 0, so resultHandler finds
			// bluetoothState already updated when it runs. It captures pub, which is the same
			// object as instance at this point.
			pub.stateReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					pub.bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
					pub.resultHandler.sendEmptyMessage(0);
				}
			};
			// Registered only while a new instance is built, so repeat bleLockInit calls do not
			// register it twice; bleLockUnInit unregisters it.
			pub.context.registerReceiver(pub.stateReceiver, pub.intentFilter);
			// Mode 2 is the starting lock mode: the oneKey open methods use the device the caller
			// passes.
			instance.lockMode = 2;

			// A disabled adapter is handed to EnableRunnable on a new thread, so init returns
			// without waiting for it.
			if (!instance.bluetoothAdapter.isEnabled()) {
				new Thread(new EnableRunnable(instance)).start();
			}
			// The service is started here and bound later by connectDevice; bleLockUnInit stops it
			// whether or not boardService was ever set.
			instance.context.startService(new Intent(instance.context,
					BluetoothBoardService.class));

		}
		// Repeat calls on a BLE device continue here: disabled listeners are dropped and appKey
		// and appSecret are replaced, while everything built above is kept.
		if (!bleSupported) {
			return instance;
		}

		instance.removeDisabledCallBacks();
		instance.appKey = appKey;
		instance.appSecret = appSecret;
		return instance;
	}

	/**
	 * Reports the adapter state as onBleInit to callBack and every enabled listener.
	 */
	final void callBlueLockPubCallBack(int state) {
		if (callBack != null) {
			callBack.onBleInit(state);
		}
		// Reports to each listener whose flag is true, after the primary callback.
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		while (iterator.hasNext()) {
			BlueLockPubCallBack cb = iterator.next();
			if (callBacks.get(cb)) {
				cb.onBleInit(state);
			}
		}
	}

	/**
	 * Deletes listeners whose flag is false through the key-set iterator, which ConcurrentHashMap
	 * allows during iteration. A null map, as on a device without BLE, is skipped, and any
	 * exception ends the sweep quietly with the remaining entries kept.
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
		// Unbinding whenever a bind was made, even one that has not yet delivered the service.
		if (null == instance) {
			return;
		}
		// An instance created without BLE has no receiver, so unregistering is skipped there.
		if (null != instance.stateReceiver) {
			instance.context.unregisterReceiver(instance.stateReceiver);
		}
		// Lock modes 1 and 3 and a running scan end with the instance.
		instance.setLockMode(2, null, false);
		// The scanner is null on a non-BLE instance.
		if (null != instance.manager) {
			instance.manager.stopScan();
		}
		// Unbound before the service is stopped; this is the same connection object connectDevice
		// used for bindService.
		if (null != instance.boardConnection) {
			instance.context.unbindService(instance.boardConnection);
		}
		// With a service reference: stop it, cancel pending timeouts so none fires after teardown,
		// and forget the service.
		if (null != instance.boardService) {
			instance.boardService.stopSelf();
			instance.cancelAllMessages();
			instance.boardService = null;
		} else {
			// The service started at init stops even when no bind ever delivered it.
			instance.context.stopService(new Intent(instance.context, BluetoothBoardService.class));
		}
		// The map is emptied rather than replaced, which also empties it for any holder of the
		// same object, such as the scanner it was handed to at init.
		try {
			if (instance.callBacks != null) {
				instance.callBacks.clear();
			}
		} catch (Exception e) {
		}
		// Clearing the singleton makes the next bleLockInit build everything again; a second call
		// then does nothing.
		instance = null;
	}

	/**
	 * Private, so instances come only from bleLockInit. The context passed in is already the
	 * application context, and getApplicationContext is applied to it again.
	 */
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
		// Asks the package manager for FEATURE_BLUETOOTH_LE; both bleLockInit and bleInit use it.
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * synchronized, like stopScanDevice, so a start and a stop on this instance never run at the
	 * same time.
	 */
	private synchronized void startScanning(int mode) {
		manager.setScanning(true, mode);
	}

	@Override
	public synchronized void stopScanDevice() {
		// manager is null on an instance built without BLE.
		manager.stopScan();
	}
	
	@Override
	public void setResultCallBack(BlueLockPubCallBack callBack) {
		// Replaces the primary callback and passes it to the scanner as well; manager is null on a
		// non-BLE instance, hence the check.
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
		// lockMode is stored before the switch, so it holds the new value even if building a
		// helper throws.
		lockMode = mode;
		// Mode 1 restarts leOperator on every call with the new list and RSSI flag. Mode 3 only
		// updates avLockImpl, whose scanning the oneKey open methods start. Any other mode
		// releases both helpers.
		switch (lockMode) {
		case 1:
			if (null == leOperator) {
				leOperator = new LeOperator(context, macList, isCompareRssi);
				// LeOperator is registered as a listener, so it hears the same enabled
				// notifications as any other callback.
				addResultCallBack(leOperator);
				leOperator.start();
			} else {
				leOperator.setDeviceList(macList);
				leOperator.setNeedCmpRssi(isCompareRssi);
				leOperator.start();
			}
			break;
		// Going from 1 straight to 3 leaves leOperator running and registered, because only the
		// default branch releases helpers; getOperateLEDevice then keeps returning leOperator's
		// device.
		case 3:
			if (null == avLockImpl) {
				avLockImpl = new BlueLockScanConnector(this, macList,
						isCompareRssi);
				// The connector is also registered as a listener, and it receives this instance as
				// its first constructor argument.
				addResultCallBack(avLockImpl);
			} else {
				avLockImpl.setDeviceList(macList);
				avLockImpl.setNeedCmpRssi(isCompareRssi);
			}
			break;
		// Any other mode, including 2 at init and at teardown, stops both helpers and disables
		// their listener entries; the next bleLockInit sweep deletes those entries.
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
		// The value string becomes the second argument through Integer.parseInt, so "1" gives
		// servicefoundCallBack(0, 1). A value that is not a decimal integer makes every call throw
		// inside its own catch, and no callback is told.
		try {
			if (null != callBack) {
				try {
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

					// Unboxing the flag happens inside the per-listener try, so a missing entry
					// skips only that listener.
					boolean enabled = (Boolean) callBacks.get(key);
					if (true == enabled) {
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
		// Works on the given context without touching the singleton, so it can run before
		// bleLockInit.
		if (!isBleSupported(context)) {
			return -4;
		}
		BluetoothManager bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
		
		// An adapter that exists but is switched off gives -5; unlike bleLockInit, nothing here
		// tries to enable it.
		if (!bluetoothAdapter.isEnabled()) {
			return -5;
		}
		return 0;

	}

	@Override
	public void scanDevice(int flag) {
		// Goes through the static instance, which is this same object while the singleton lives.
		// The flag becomes the scan mode passed to setScanning.
		instance.startScanning(flag);
	}

	@Override
	public void scanBeaconDevice(int interval, boolean isCompareRssi) {
		// Passes the interval and RSSI flag straight to the scanner, without the synchronized
		// wrapper that scanDevice uses.
		manager.startScan(interval, isCompareRssi);
	}

	@Override
	public void connectDevice(LEDevice device) {
		// There are three routes. A ready service reports servicefound (0, 1) at once and arms no
		// timeout. A service that is present but not ready is asked to connect to the device
		// address. With no service, a new bind starts whose connection object carries the device.
		// The last two routes arm timeout 1 for 8 s. An exception anywhere skips the rest,
		// including that timeout.
		try {
			if (boardService != null) {
				if (boardService.isConnectionReady()) {
					// connectState 2 is set by the oneKey methods. In that case only
					// connectCallBack hears success: the primary callback and the other listeners
					// are not told, and no timeout is armed.
					if (connectState == STATE_CONNECTED) {
						connectCallBack.servicefoundCallBack(0, 1);// 已连接时直接返回成功
						return;
					}  
					// Otherwise the primary callback and every enabled listener get servicefound
					// (0, 1), each call in its own try.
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

							boolean enabled = (Boolean) callBacks.get(key);
							if (true == enabled) {
								key.servicefoundCallBack(
										0, 1);
							}
						} catch (Exception e) {
						}
					}
					return;
				}
				// Reached only when the service exists but is not ready. The device address is
				// passed, and the timeout below waits for the outcome.
				boardService.connect(device.getDeviceAddr());
			} else {
				Intent intent = new Intent(context, BluetoothBoardService.class);
				// With no service yet, binding is started and LockServiceConnection receives the
				// device to connect once the service is bound. A bind still waiting for its
				// service is dropped, so only the newest stays bound.
				if (null != boardConnection) {
					context.unbindService(boardConnection);
				}
				boardConnection = new LockServiceConnection(DhLockPub.this,device);
				context.bindService(intent, boardConnection,
						Context.BIND_AUTO_CREATE);
			}
			// Armed for both the connect route and the bind route; notifyConnectionState cancels
			// it and re-arms it while the link comes up.
			scheduleTimeout(MSG_1);
		} catch (Exception e) {
		}
	}

	@Override
	public void disconnectDevice(LEDevice device) {
		// Arms timeout 2, then reposts message 25 on callbackHandler one second ahead. Removing it
		// first means repeated calls keep only the latest one, and preOneKey can still cancel it
		// within that second. Without a service only the timeout is armed, and the device argument
		// is not used.
		scheduleTimeout(MSG_2);
		if (boardService != null) {
			callbackHandler.removeMessages(MSG_25_B);
			callbackHandler.sendEmptyMessageDelayed(MSG_25_B, 1 * 1000);
		}
	}

	public final void disconnect() {
		// Same steps as disconnectDevice, for callers without a device object.
		scheduleTimeout(MSG_2);
		if (boardService != null) {
			callbackHandler.removeMessages(MSG_25_B);
			callbackHandler.sendEmptyMessageDelayed(MSG_25_B, 1 * 1000);
		}
	}

	@Override
	public void readDeviceInfo(LEDevice device, String authKey) {
		// Timeout 4 is armed before the checks and stays armed after an immediate -1 or -2 report;
		// a reply cancels it in onDataResult.
		scheduleTimeout(MSG_4);
		// Local copy, so the null check, the readiness check and the send all see one object even
		// if the field changes meanwhile.
		BluetoothBoardService boardService = this.boardService;
		try {
			// -1 when there is no service or it is not ready, -2 when it is ready but its state is
			// not 2. Both carry the id 00000000 and 0, and each callback call has its own try.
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
						boolean enabled = (Boolean) callBacks.get(key);
						if (true == enabled) {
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
						boolean enabled = (Boolean) callBacks.get(key);
						if (true == enabled) {
							key.readDeviceInfoCallBack(-2, "00000000", 0);
						}
					} catch (Exception e) {
					}
				}

				return;
			}
			// The frame is built from authKey alone; any exception here or above is swallowed
			// without a report.
			boardService.sendCommand(BlueLockUtils.buildRawFrame(authKey));
		} catch (Exception e) {
		}

	}


	/**
	 * Dispatches one reply. model "connDevice" and "serviceAction" are handled before anything
	 * else. Every other model is routed by the action code, and each branch uses its own
	 * BlueLockUtils parse helper for the value string.
	 */
	@Override
	public final void onDataResult(String model, String action, String value) {
		// Connection events carry the state as a decimal string for notifyConnectionState. This
		// part has no catch, so a non-numeric value throws out of onDataResult.
		if (model.equals("connDevice")) {
			int state = Integer.parseInt(value);
			notifyConnectionState(state);
			return;
		}
		// Service discovery results go to notifyServiceFound and skip the timeout cancel below.
		if (model.equals("serviceAction")) {
			notifyServiceFound(value);
			return;
		}
		List<String> replyData = new ArrayList<String>();
		BlueLockUtils.logDebug("***************DH onDataArrived dataType:" + action);
		// 遍历所有注册的callBack
		Iterator it = ((AbstractMap) callBacks).keySet().iterator();
		// One iterator over the listener keys serves the whole branch. If an exception leaves a
		// success loop early, the catch loop continues from the next key instead of starting
		// again.
		BlueLockPubCallBack cb;
		// Every reply past the two models above cancels the pending timeout first, whatever its
		// action code, including codes that no branch handles.
		this.cancelAllMessages();
		if (action.equals("7A")) { // 读取设备版本信息及型号 0x7a:

			try {
				// Version reply. After parseVerInfo, index 2 is sent as the version text and index
				// 3, through parseHexInt, as the last number. The hardware text is a fixed prefix
				// followed by getFfceCode's value.
				replyData = BlueLockUtils.parseVerInfo(replyData, value);
				String subversion = String.valueOf(BlueLockUtils.getFfceCode());
				String readHardVersion = "V1.1 2016-04-04:"+subversion;
				if (callBack != null) {
					try {
						this.callBack.readVerInfoCallBack(0, replyData.get(2), readHardVersion, BlueLockUtils.parseHexInt(replyData.get(3)));
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readVerInfoCallBack(0, replyData.get(2), readHardVersion, BlueLockUtils.parseHexInt(replyData.get(3)));
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				// Parsing failed: -3 with empty strings and 0, sent to the primary callback and
				// then to the listeners.
				if (callBack != null) {
					try {
						this.callBack.readVerInfoCallBack(-3, "", "", 0);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readVerInfoCallBack(-3, "", "", 0);
						}
					} catch (Exception e_) {
					}
				}
			}
		} else if (action.equals("15")) { // 读取设备信息回调 0x15 p1 p2 p3
			// 读取设备信息
			try {
				// Device information: index 1 through parseHexInt is the first argument, index 0
				// is the text, and index 2 through parseHexInt is the last.
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseDeviceInfo(replyData, value);

				if (callBack != null) {
					try {
						this.callBack.readDeviceInfoCallBack(BlueLockUtils.parseHexInt(replyData.get(1)), replyData.get(0), BlueLockUtils.parseHexInt(replyData.get(2)));
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceInfoCallBack(BlueLockUtils.parseHexInt(replyData.get(1)), replyData.get(0), BlueLockUtils.parseHexInt(replyData.get(2)));
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				// Parsing failed: -3, an empty string and 0.
				if (callBack != null) {
					try {
						this.callBack.readDeviceInfoCallBack(-3, "", 0);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceInfoCallBack(-3, "", 0);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("16") || action.equals("63") || action.equals("16")) { // 配置设备参数回调

			try {
				replyData = new ArrayList<String>();
				// Actions 16 and 63 share this branch. Index 1 through parseHexInt is the result
				// code, and -3 is reported when parsing fails.
				replyData = BlueLockUtils.parseSetDeviceConfig(replyData, value);
				if (callBack != null) {
					try {
						this.callBack.setDeviceConfigCallBack(BlueLockUtils.parseHexInt(replyData.get(1)));
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setDeviceConfigCallBack(BlueLockUtils.parseHexInt(replyData.get(1)));
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setDeviceConfigCallBack(-3);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setDeviceConfigCallBack(-3);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("17") || action.equals("17")) { // 读取设备参数

			// Defaults used when parsing fails: brightness 1, the other four 0, and languageCode
			// -1. Fields parsed before a failure keep their parsed values.
			int brightness = 1;
			int duration = 0;
			int recycle = 0;
			int poll = 0;
			int voice = 0;
			int languageCode = -1;
			try {

				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseDeviceConfig(replyData, value);
				brightness = BlueLockUtils.parseHexInt(replyData.get(1));
				duration = BlueLockUtils.parseHexInt(replyData.get(2));
				recycle = BlueLockUtils.parseHexInt(replyData.get(3));
				poll = BlueLockUtils.parseHexInt(replyData.get(4));
				voice = BlueLockUtils.parseHexInt(replyData.get(5));
				// The language code is optional: a parsed list of six entries leaves languageCode
				// at -1, while seven or more entries take it from index 6.
				if (replyData.size() >= 7) {
					languageCode = BlueLockUtils.parseHexInt(replyData.get(6));
				}

				// Each callback receives the five-value form and then the six-value form with the
				// language code, in that order and inside one try, so an exception from the first
				// skips the second.
				if (callBack != null) {
					try {
						this.callBack.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice);
						this.callBack.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice, languageCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice);
							cb.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice, languageCode);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// The failure path calls only the five-value form, with the values parsed before
				// the error and defaults for the rest.
				if (callBack != null) {
					try {
						this.callBack.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceConfigCallBack(brightness, duration, recycle, poll, voice);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("18")) { // 修改设备密码

			// The result code starts at 1 and keeps that value if parsing fails before index 1 is
			// read; the catch path then reports it exactly as the success path would. The
			// single-code branches that follow repeat this pattern with their own parse helper and
			// callback.
			int modifyDevicePasswordResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseModifyPassword(replyData, value);
				modifyDevicePasswordResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.modifyDevicePasswordCallBack(modifyDevicePasswordResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.modifyDevicePasswordCallBack(modifyDevicePasswordResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.modifyDevicePasswordCallBack(modifyDevicePasswordResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.modifyDevicePasswordCallBack(modifyDevicePasswordResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("59")) { // 初始化设备密码

			int initDevicePasswordResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseInitPassword(replyData, value);
				// Initial password reply; index 1 is the result code, or 1 when parsing fails.
				initDevicePasswordResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.initDevicePasswordCallBack(initDevicePasswordResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.initDevicePasswordCallBack(initDevicePasswordResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.initDevicePasswordCallBack(initDevicePasswordResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.initDevicePasswordCallBack(initDevicePasswordResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("70")) { // 设备自定义字段

			int readSetCustomResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseSetCustom(replyData, value);
				// Custom-field reply; index 1 is the result code, or 1 when parsing fails.
				readSetCustomResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.setCustomCallBack(readSetCustomResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setCustomCallBack(readSetCustomResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setCustomCallBack(readSetCustomResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setCustomCallBack(readSetCustomResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("71")) { // 调节灵敏度

			int adjustSensitivityResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseAdjustSensitivity(replyData, value);
				// Sensitivity reply; index 1 is the result code, or 1 when parsing fails.
				adjustSensitivityResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.adjustSensitivityCallBack(adjustSensitivityResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.adjustSensitivityCallBack(adjustSensitivityResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.adjustSensitivityCallBack(adjustSensitivityResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.adjustSensitivityCallBack(adjustSensitivityResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("19")) { // 修改设备名称

			int modifyDevicePasswordResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseModifyName(replyData, value);
				// Name-change reply; index 1 is the result code, reported through
				// modifyDeviceNamCallBack.
				modifyDevicePasswordResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.modifyDeviceNamCallBack(modifyDevicePasswordResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.modifyDeviceNamCallBack(modifyDevicePasswordResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.modifyDeviceNamCallBack(modifyDevicePasswordResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.modifyDeviceNamCallBack(modifyDevicePasswordResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("1A") || action.equals("1A")) { // 读取输入状态

			// Input status defaults are 1 and -1. Index 1 gives the first value and index 2 the
			// second.
			int position_readInput = 1;
			int inputValue = -1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseInputStatus(replyData, value);
				position_readInput = BlueLockUtils.parseHexInt(replyData.get(1));
				inputValue = BlueLockUtils.parseHexInt(replyData.get(2));

				if (callBack != null) {
					try {
						this.callBack.readInputStatusCallBack(position_readInput, inputValue);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readInputStatusCallBack(position_readInput, inputValue);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readInputStatusCallBack(position_readInput, inputValue);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readInputStatusCallBack(position_readInput, inputValue);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("1B") || action.equals("20") || action.equals("21") || action.equals("1E") || action.equals("30")) { // 开锁状态

			BlueLockUtils.logDebug("***************DH CMD_OPEN_LOCK_EXT******************");

			// Position and power are parsed in separate try blocks, so a reply too short for index
			// 2 still reports the parsed position with power 0. Index 0 of the parsed list is
			// passed as the third argument.
			int position_openClose = 1;
			int power = 0;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseLockResult(replyData, value);
				try {
					position_openClose = BlueLockUtils.parseHexInt(replyData.get(1));
				} catch (Exception e) {
				}
				try {
					power = BlueLockUtils.parseHexInt(replyData.get(2));
				} catch (Exception e) {
					BlueLockUtils.logDebug("?????????? battery");
				}
				if (callBack != null) {
					try {

						this.callBack.openCloseDeviceCallBack(position_openClose, power, replyData.get(0));

					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.openCloseDeviceCallBack(position_openClose, power, replyData.get(0));
						}
					} catch (Exception e) {
						BlueLockUtils.logDebug("1????????? battery");
					}
				}

			} catch (Exception e) {
				// A failure of parseLockResult is only logged under className, and no callback is
				// told, unlike most other branches.
				Log.e(className, "2?????????? " + e.toString());

			}
		} else if (action.equals("1C") || action.equals("1F")) {

			int position_openClose = 1;
			int power = 0;
			try {
				replyData = new ArrayList<String>();
				// Same indices as the previous branch but parsed in one block, so any failure
				// falls to the two-argument overload with position 1 and power 0, or with whatever
				// was parsed before the error.
				replyData = BlueLockUtils.parseOpenClose(replyData, value);
				position_openClose = BlueLockUtils.parseHexInt(replyData.get(1));
				power = BlueLockUtils.parseHexInt(replyData.get(2));

				if (callBack != null) {
					try {
						this.callBack.openCloseDeviceCallBack(position_openClose, power, replyData.get(0));
					} catch (Exception e) {
					}
				}

				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.openCloseDeviceCallBack(position_openClose, power, replyData.get(0));
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {

						this.callBack.openCloseDeviceCallBack(position_openClose, power);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.openCloseDeviceCallBack(position_openClose, power);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("7F")) { // 7F 重置设备

			int removeDeviceResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				// Reset reply; index 1 is the result code, or 1 on failure.
				replyData = BlueLockUtils.parseResetDevice(replyData, value);
				removeDeviceResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.resetDeviceCallBack(removeDeviceResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.resetDeviceCallBack(removeDeviceResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.resetDeviceCallBack(removeDeviceResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.resetDeviceCallBack(removeDeviceResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("7E")) { // 注册外设

			int registSensorResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				// Registration reply; index 1 is the result code, or 1 on failure.
				replyData = BlueLockUtils.parseRegisterDevice(replyData, value);
				registSensorResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.registeDeviceCallBack(registSensorResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.registeDeviceCallBack(registSensorResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.registeDeviceCallBack(registSensorResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.registeDeviceCallBack(registSensorResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("22")) { // 读密码和卡片信息

			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseReadKey(replyData, value);
				// Counts come from indices 1, 2, 3 and 5, and index 4 is passed as text between
				// them. A failure reports -8 with zeros and an empty string.
				int lockpwdCount = BlueLockUtils.parseHexInt(replyData.get(1));
				int adminpwdCount = BlueLockUtils.parseHexInt(replyData.get(2));
				int guestpwdCount = BlueLockUtils.parseHexInt(replyData.get(3));
				int cardCount = BlueLockUtils.parseHexInt(replyData.get(5));

				if (callBack != null) {
					try {
						this.callBack.readPaswdAndCardKeyCallBack(lockpwdCount, adminpwdCount, guestpwdCount, replyData.get(4), cardCount);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readPaswdAndCardKeyCallBack(lockpwdCount, adminpwdCount, guestpwdCount, replyData.get(4), cardCount);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readPaswdAndCardKeyCallBack(-8, 0, 0, "", 0);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readPaswdAndCardKeyCallBack(-8, 0, 0, "", 0);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("23")) { // 添加密码和卡片信息

			int addPaswdAndCardKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseAddKey(replyData, value);
				// Add reply; index 1 is the result code, or 1 on failure.
				addPaswdAndCardKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("27")) { // 准备新增密码和卡片信息

			int flashAddKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseFlashAddKey(replyData, value);
				// Prepare-add reply; index 1 is the result code.
				flashAddKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.flashAddKeyCallBack(flashAddKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashAddKeyCallBack(flashAddKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.flashAddKeyCallBack(flashAddKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashAddKeyCallBack(flashAddKeyResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("26")) { // 准备按序号读取密码和卡片信息

			int flashReadKeyWithIndexResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseFlashReadKey(replyData, value);
				// Prepare-read reply; index 1 is the result code.
				flashReadKeyWithIndexResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.flashReadKeyWithIndexCallBack(flashReadKeyWithIndexResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashReadKeyWithIndexCallBack(flashReadKeyWithIndexResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.flashReadKeyWithIndexCallBack(flashReadKeyWithIndexResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashReadKeyWithIndexCallBack(flashReadKeyWithIndexResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("21")) { // 添加密码和卡片信息（21 已在开锁状态分支中处理）

			int addPaswdAndCardKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseAddKeyStatus(replyData, value);
				addPaswdAndCardKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.addPaswdAndCardKeyCallBack(addPaswdAndCardKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					// 仅读取注册状态，不回调
					((Boolean) callBacks.get(cb)).booleanValue();
				}

			}

		} else if (action.equals("24")) { // 删除密码和卡片信息

			int deletePaswdAndCardKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseDeleteKey(replyData, value);
				// Delete reply; index 1 is the result code.
				deletePaswdAndCardKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.deletePaswdAndCardKeyCallBack(deletePaswdAndCardKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.deletePaswdAndCardKeyCallBack(deletePaswdAndCardKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.deletePaswdAndCardKeyCallBack(deletePaswdAndCardKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.deletePaswdAndCardKeyCallBack(deletePaswdAndCardKeyResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("28")) { // 准备删除密码和卡片信息

			int flashDeleteKeyResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseFlashDeleteKey(replyData, value);
				// Prepare-delete reply; index 1 is the result code.
				flashDeleteKeyResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.flashDeleteKeyCallBack(flashDeleteKeyResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashDeleteKeyCallBack(flashDeleteKeyResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.flashDeleteKeyCallBack(flashDeleteKeyResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.flashDeleteKeyCallBack(flashDeleteKeyResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("7C")) { // 读取锁时钟

			// Seven clock fields are read from indices 1 to 7: year, month, day, hour, minute,
			// second and week. The defaults are 1 for the year and 0 for the rest.
			int readClockYear = 1;
			int readClockMonth = 0;
			int readClockDay = 0;
			int readClockHour = 0;
			int readClockMinutes = 0;
			int readClockSecond = 0;
			int readClockWeek = 0;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseClock(replyData, value);
				readClockYear = BlueLockUtils.parseHexInt(replyData.get(1));
				readClockMonth = BlueLockUtils.parseHexInt(replyData.get(2));
				readClockDay = BlueLockUtils.parseHexInt(replyData.get(3));
				readClockHour = BlueLockUtils.parseHexInt(replyData.get(4));
				readClockMinutes = BlueLockUtils.parseHexInt(replyData.get(5));
				readClockSecond = BlueLockUtils.parseHexInt(replyData.get(6));
				readClockWeek = BlueLockUtils.parseHexInt(replyData.get(7));

				if (callBack != null) {
					try {
						this.callBack.readClockCallBack(readClockYear, readClockMonth, readClockDay, readClockHour, readClockMinutes, readClockSecond, readClockWeek);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readClockCallBack(readClockYear, readClockMonth, readClockDay, readClockHour, readClockMinutes, readClockSecond, readClockWeek);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				// On failure only the primary callback hears the values parsed so far. A null
				// callBack throws inside this try and is absorbed, and the listeners are not told.
				try {
					this.callBack.readClockCallBack(readClockYear, readClockMonth, readClockDay, readClockHour, readClockMinutes, readClockSecond, readClockWeek);
				} catch (Exception e_) {
				}
			}

		} else if (action.equals("7D")) { // 设置锁时钟(时间同步)

			int result_SetClock = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseSetClock(replyData, value);
				result_SetClock = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.setClockCallBack(result_SetClock);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setClockCallBack(result_SetClock);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setClockCallBack(result_SetClock);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setClockCallBack(result_SetClock);
						}
					} catch (Exception e_) {
					}
				}
			}

		} else if (action.equals("02")) { // 配置服务器

			int SetServerCallBackResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseConfigServer(replyData, value);
				// Server reply; index 1 is the result code. As in the clock branch, a failure
				// reaches only the primary callback.
				SetServerCallBackResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.configServerCallBack(SetServerCallBackResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.configServerCallBack(SetServerCallBackResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				try {
					this.callBack.configServerCallBack(SetServerCallBackResultCode);
				} catch (Exception e_) {
				}

			}

		} else if (action.equals("0B")) { // 配置WiFi参数

			int SetWiFiResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseConfigWifi(replyData, value);
				// Wi-Fi reply; index 1 is the result code, and a failure reaches only the primary
				// callback.
				SetWiFiResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.configWifiCallBack(SetWiFiResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.configWifiCallBack(SetWiFiResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				try {
					this.callBack.configWifiCallBack(SetWiFiResultCode);
				} catch (Exception e_) {
				}

			}

		} else if (action.equals("07")) { // 配置WiFi心跳包

			int setWiFiHeartBeatResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseConfigHeartBeat(replyData, value);
				// Heartbeat reply; index 1 is the result code, and a failure reaches only the
				// primary callback.
				setWiFiHeartBeatResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.configWifiHeartBeatCallBack(setWiFiHeartBeatResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.configWifiHeartBeatCallBack(setWiFiHeartBeatResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				try {
					this.callBack.configWifiHeartBeatCallBack(setWiFiHeartBeatResultCode);
				} catch (Exception e_) {
				}

			}

		} else if (action.equals("79")) { // 设置默认设备

			int setDefaultDeviceResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseSetDefaultDevice(replyData, value);
				// Default-device reply; index 1 is the result code.
				setDefaultDeviceResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.setDefaultDeviceCallBack(setDefaultDeviceResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setDefaultDeviceCallBack(setDefaultDeviceResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setDefaultDeviceCallBack(setDefaultDeviceResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.setDefaultDeviceCallBack(setDefaultDeviceResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("41")) { // 读取小区和幢号

			int readDeviceUnitResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseDeviceUnit(replyData, value);
				readDeviceUnitResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				// Community and building codes come from indices 2 and 3 through parseHexInt and
				// are turned into decimal text, so a parsed 31 becomes "31".
				String communityCode = BlueLockUtils.parseHexInt(replyData.get(2)) + "";
				String buildingCode = BlueLockUtils.parseHexInt(replyData.get(3)) + "";
				String developerCode = "";
				String productCode = "";
				String barCode = "";
				// Product and bar codes need at least six entries, so with five they stay empty;
				// the developer code is always empty.
				if (replyData.size() >= 6) {
					productCode = ((BlueLockUtils.parseHexInt(replyData.get(4)) + ""));
					barCode = (BlueLockUtils.parseHexInt(replyData.get(5))) + "";
				}

				// Each callback receives the three-value form and then the six-value form, inside
				// one try.
				if (callBack != null) {
					try {
						this.callBack.readDeviceUnitCallBack(readDeviceUnitResultCode, communityCode, buildingCode);
						this.callBack.readDeviceUnitCallBack(readDeviceUnitResultCode, communityCode, buildingCode, developerCode, productCode,barCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceUnitCallBack(readDeviceUnitResultCode, communityCode, buildingCode);
							cb.readDeviceUnitCallBack(readDeviceUnitResultCode, communityCode, buildingCode, developerCode, productCode,barCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				// The failure path reports empty texts with the result code, which stays 1 unless
				// index 1 was parsed first.
				if (callBack != null) {
					try {
						this.callBack.readDeviceUnitCallBack(readDeviceUnitResultCode, "", "");
						this.callBack.readDeviceUnitCallBack(readDeviceUnitResultCode, "", "", "", "", "");
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readDeviceUnitCallBack(readDeviceUnitResultCode, "", "");
							cb.readDeviceUnitCallBack(readDeviceUnitResultCode, "", "", "", "", "");
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("42")) { // 配置小区和幢号

			int confDeviceUnitResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseConfDeviceIdAndUnit(replyData, value);
				// Index 1 is the result code of the unit configuration.
				confDeviceUnitResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.confDeviceIdAndUnitCallBack(confDeviceUnitResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.confDeviceIdAndUnitCallBack(confDeviceUnitResultCode);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.confDeviceIdAndUnitCallBack(confDeviceUnitResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.confDeviceIdAndUnitCallBack(confDeviceUnitResultCode);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("43")) { // 读取多小区幢号

			int position_communityUnit = 1;
			int indexOfParams = 0;
			int totalParams = 0;
			List<String> communityCodes_readCommunityUnit = new ArrayList<String>();
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseCommunityUnit(replyData, value);
				position_communityUnit = BlueLockUtils.parseHexInt(replyData.get(1));
				indexOfParams = BlueLockUtils.parseHexInt(replyData.get(2));
				totalParams = BlueLockUtils.parseHexInt(replyData.get(3));
				// Entries from index 5 onwards are each parsed and collected as decimal text, and
				// index 4 is not read. A parsed list of seven entries yields two codes.
				for (int i = 5; i < replyData.size(); i++) {
					String code = BlueLockUtils.parseHexInt(replyData.get(i)) + "";
					communityCodes_readCommunityUnit.add(code);
				}

				if (callBack != null) {
					try {
						this.callBack.readCommunityUnitCallBack(position_communityUnit, indexOfParams, totalParams, communityCodes_readCommunityUnit);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readCommunityUnitCallBack(position_communityUnit, indexOfParams, totalParams, communityCodes_readCommunityUnit);
						}
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
				// The failure path hands over the partly filled list with the header values parsed
				// so far.
				if (callBack != null) {
					try {
						this.callBack.readCommunityUnitCallBack(position_communityUnit, indexOfParams, totalParams, communityCodes_readCommunityUnit);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					try {
						cb = (BlueLockPubCallBack) it.next();
						if ((Boolean) callBacks.get(cb)) {
							cb.readCommunityUnitCallBack(position_communityUnit, indexOfParams, totalParams, communityCodes_readCommunityUnit);
						}
					} catch (Exception e_) {
					}
				}

			}

		} else if (action.equals("44")) { // 配置多小区幢号

			int confCommunityUnitResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseConfCommunityUnit(replyData, value);
				confCommunityUnitResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.confCommunityUnitCallBack(confCommunityUnitResultCode);
					} catch (Exception e) {
					}
				}
				// From this branch on, the flag check sits outside the per-listener try, so an
				// exception there leaves the loop for the catch path, which resumes with the
				// following key.
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.confCommunityUnitCallBack(confCommunityUnitResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.confCommunityUnitCallBack(confCommunityUnitResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.confCommunityUnitCallBack(confCommunityUnitResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("45")) { // 删除小区幢号

			int delCommunityUnitResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseDelCommunityUnit(replyData, value);
				delCommunityUnitResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.delCommunityUnitCallBack(delCommunityUnitResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.delCommunityUnitCallBack(delCommunityUnitResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.delCommunityUnitCallBack(delCommunityUnitResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.delCommunityUnitCallBack(delCommunityUnitResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("46")) { // 读取开锁记录

			int position_openRecord = 1;
			int indexOfParams_openRecord = 0;
			int totalParams_openRecord = 0;
			List<List> openRecods = null;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseLockRecord(replyData, value);
				position_openRecord = BlueLockUtils.parseHexInt(replyData.get(1));
				indexOfParams_openRecord = BlueLockUtils.parseHexInt(replyData.get(2));
				totalParams_openRecord = BlueLockUtils.parseHexInt(replyData.get(3));
				// Records are taken four entries at a time from index 4. If the tail is not a
				// multiple of four, get throws and the catch path reports the records completed so
				// far. Example: 13 entries give records from 4-7 and 8-11, the read at 13 throws,
				// and callbacks receive those two records.
				openRecods = new ArrayList<List>();
				// 每条记录占4个字段
				for (int i = 4, len = replyData.size(); i < len;) {
					List entity = new ArrayList();
					entity.add(replyData.get(i++));
					entity.add(replyData.get(i++));
					entity.add(replyData.get(i++));
					entity.add(replyData.get(i++));
					openRecods.add(entity);

				}

				if (callBack != null) {
					try {
						this.callBack.readLockRecordCallBack(position_openRecord, indexOfParams_openRecord, totalParams_openRecord, openRecods);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readLockRecordCallBack(position_openRecord, indexOfParams_openRecord, totalParams_openRecord, openRecods);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				// openRecods is still null here if the header could not be parsed, so callbacks
				// must accept a null list.
				if (callBack != null) {
					try {
						this.callBack.readLockRecordCallBack(position_openRecord, indexOfParams_openRecord, totalParams_openRecord, openRecods);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readLockRecordCallBack(position_openRecord, indexOfParams_openRecord, totalParams_openRecord, openRecods);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("47")) { // 删除开锁记录

			int position_delRecord = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseDelLockRecord(replyData, value);
				// Index 1 is the result of deleting records.
				position_delRecord = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						this.callBack.delLockRecordCallBack(position_delRecord);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.delLockRecordCallBack(position_delRecord);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.delLockRecordCallBack(position_delRecord);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.delLockRecordCallBack(position_delRecord);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("54")) { // 读GPRS服务器

			int readGPRSServerResultCode = 1;
			String apn = "";
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseGPRSAPN(replyData, value);
				readGPRSServerResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				// The APN text is index 3 when the list has more than three entries, otherwise
				// empty; index 2 is not read.
				if (replyData.size() > 3)
					apn = replyData.get(3);

				if (callBack != null) {
					try {
						this.callBack.readGPRSAPNCallBack(readGPRSServerResultCode, apn);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readGPRSAPNCallBack(readGPRSServerResultCode, apn);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readGPRSAPNCallBack(readGPRSServerResultCode, apn);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readGPRSAPNCallBack(readGPRSServerResultCode, apn);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("53")) { // 设置GPRS服务器

			int setGPRSServerResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseSetGPRSAPN(replyData, value);
				// Index 1 is the result of setting the APN.
				setGPRSServerResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				if (callBack != null) {
					try {
						this.callBack.setGPRSAPNCallBack(setGPRSServerResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setGPRSAPNCallBack(setGPRSServerResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setGPRSAPNCallBack(setGPRSServerResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setGPRSAPNCallBack(setGPRSServerResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("6E")) { // 读取Lora相关配置

			int readLoraResultCode = 1;
			int continuousAuthorization = 0;
			int fingerprintType = 0;
			int automaticLock = 0;
			int doorMagnetismType = 0;
			int doorledType = 0;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseLoraLockConf(replyData, value);
				readLoraResultCode = BlueLockUtils.parseHexInt(replyData.get(1));

				if (callBack != null) {
					try {
						// Indices 2 to 6 are read with Integer.parseInt, as decimal, unlike the
						// parseHexInt used for index 1. They are read inside each callback's own
						// try, so a bad field skips that callback quietly and never reaches the
						// catch path with its zero defaults.
						this.callBack.readLoraLockConfCallBack(readLoraResultCode, Integer.parseInt(replyData.get(2)), Integer.parseInt(replyData.get(3)),
								Integer.parseInt(replyData.get(4)), Integer.parseInt(replyData.get(5)), Integer.parseInt(replyData.get(6)));
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readLoraLockConfCallBack(readLoraResultCode, Integer.parseInt(replyData.get(2)), Integer.parseInt(replyData.get(3)),
									Integer.parseInt(replyData.get(4)), Integer.parseInt(replyData.get(5)), Integer.parseInt(replyData.get(6)));
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.readLoraLockConfCallBack(readLoraResultCode, continuousAuthorization, fingerprintType, automaticLock, doorMagnetismType,
								doorledType);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.readLoraLockConfCallBack(readLoraResultCode, continuousAuthorization, fingerprintType, automaticLock, doorMagnetismType, doorledType);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("6D")) { // 设置Lora相关配置

			int setLoraResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseSetLoraLockConf(replyData, value);
				// Index 1 is the result of the LoRa settings write.
				setLoraResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				if (callBack != null) {
					try {
						this.callBack.setLoraLockConfCallBack(setLoraResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setLoraLockConfCallBack(setLoraResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setLoraLockConfCallBack(setLoraResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setLoraLockConfCallBack(setLoraResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("6F")) { // 设置网关所连的子设备

			int setSlaveResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseSetLoraSlaveList(replyData, value);
				// Index 1 is the result of setting the slave list.
				setSlaveResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				if (callBack != null) {
					try {
						this.callBack.setLoraSlaveListCallBack(setSlaveResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setLoraSlaveListCallBack(setSlaveResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.setLoraSlaveListCallBack(setSlaveResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.setLoraSlaveListCallBack(setSlaveResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		} else if (action.equals("85")) {// 进入厂测

			int factoryTestResultCode = 1;
			try {
				replyData = new ArrayList<String>();
				replyData = BlueLockUtils.parseFactoryTest(replyData, value);
				// Index 1 is the factory test result.
				factoryTestResultCode = BlueLockUtils.parseHexInt(replyData.get(1));
				if (callBack != null) {
					try {
						this.callBack.factoryTestCallBack(factoryTestResultCode);
					} catch (Exception e) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.factoryTestCallBack(factoryTestResultCode);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				if (callBack != null) {
					try {
						this.callBack.factoryTestCallBack(factoryTestResultCode);
					} catch (Exception e_) {
					}
				}
				while (it.hasNext()) {
					cb = (BlueLockPubCallBack) it.next();
					if ((Boolean) callBacks.get(cb)) {
						try {
							cb.factoryTestCallBack(factoryTestResultCode);
						} catch (Exception e_) {
						}
					}
				}

			}

		}

	}

	private void notifyConnectionState(int connectionState) {
		// Cancels timeouts first. State 1 re-arms timeout 1 for 8 s and reports connect plus
		// connecting. State 2 re-arms it and reports connect. State 0 reports connect and
		// disconnect and leaves no timeout pending. Any other state only cancels.
		cancelAllMessages();
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		switch (connectionState) {
		case 1:
			scheduleTimeout(1);
			// The primary callback calls here are outside any try, so an exception from them
			// leaves the listener loop unrun.
			if (null != this.callBack) {
				this.callBack.connectDeviceCallBack(0, connectionState);
				this.callBack.connectingDeviceCallBack(0);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack cb = iterator.next();
				// A key removed between next() and get() gives null, which counts as disabled.
				if (Boolean.TRUE.equals(callBacks.get(cb))) {
					cb.connectDeviceCallBack(0, connectionState);
					cb.connectingDeviceCallBack(0);
				}
			}
			break;
		case 2:
			// Connected still re-arms timeout 1; the next command's scheduleTimeout replaces it.
			scheduleTimeout(1);
			if (null != this.callBack) {
				this.callBack.connectDeviceCallBack(0, connectionState);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack cb = iterator.next();
				if (Boolean.TRUE.equals(callBacks.get(cb))) {
					cb.connectDeviceCallBack(0, connectionState);
				}
			}
			break;
		case 0:
			if (null != this.callBack) {
				this.callBack.connectDeviceCallBack(0, connectionState);
				this.callBack.disconnectDeviceCallBack(0, connectionState);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack cb = iterator.next();
				if (Boolean.TRUE.equals(callBacks.get(cb))) {
					cb.connectDeviceCallBack(0, connectionState);
					cb.disconnectDeviceCallBack(0, connectionState);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getDeviceStatus(LEDevice device) {
		// Returns 0 without a service, otherwise the service's own state number; readDeviceInfo
		// treats 2 as connected.
		int connectionstate = 0;
		if (boardService == null) {
			return 0;
		}
		connectionstate = boardService.getConnectionState();
		return connectionstate;
	}

	@Override
	public void readDeviceConfig(LEDevice device, String bluetoothName, String deviceid) {
		String bluetoothname = bluetoothName;
		// The direct command methods that follow share a pattern: take the key-set iterator, arm a
		// timeout (5 here), and copy boardService. They report -1 when the service is missing or
		// not ready and -2 when its state is not Constants.STATE_CONNECTED; otherwise they send
		// one frame and return. The timeout stays armed after an immediate -1 or -2.
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		scheduleTimeout(5);

		String code = null;
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				// Here all callback calls share the outer try, so one throwing callback stops the
				// reports to those after it.
				if (null != this.callBack) {
					this.callBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
					}
				}
				return;
			}
			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				// Frame built from the Bluetooth name and device id; the device argument is not
				// used.
				code = BlueLockUtils.buildCommand17(bluetoothname, deviceid);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void setDeviceConfig(LEDevice device, String bluetoothName, String deviceid, int setval1, int setval2, int setval3, int setval4) {
		String bluetoothname = bluetoothName;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		// Timeout 6; the four settings go into the frame in argument order.
		scheduleTimeout(6);

		String code = null;
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.setDeviceConfigCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.setDeviceConfigCallBack(-1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand16(bluetoothname, deviceid, setval1, setval2, setval3, setval4);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.setDeviceConfigCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.setDeviceConfigCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Public but not an override: same flow and timeout 6 as setDeviceConfig, with
	 * accelerationEcho added to the frame by buildCommand16Extended.
	 */
	public final void sendSetDeviceConfig(String bluetoothName, String deviceid, int setval1, int setval2, int setval3, int setval4, int accelerationEcho) {
		String bluetoothname = bluetoothName;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		scheduleTimeout(6);

		String code = null;
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.setDeviceConfigCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.setDeviceConfigCallBack(-1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand16Extended(bluetoothname, deviceid, setval1, setval2, setval3, setval4, accelerationEcho);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.setDeviceConfigCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.setDeviceConfigCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void modifyDevicePassword(LEDevice device, String bluetoothName, String oldPassword, String newPassword) {
		String bluetoothname = bluetoothName;
		String oldpassword = oldPassword;
		String newpassword = newPassword;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		// Timeout 7; the frame carries the Bluetooth name and the old and new passwords.
		scheduleTimeout(7);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.modifyDevicePasswordCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.modifyDevicePasswordCallBack(-1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand18(bluetoothname, oldpassword, newpassword);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.modifyDevicePasswordCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.modifyDevicePasswordCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void initDevicePassword(LEDevice device, String deviceID, String bluetoothName, String newPassword) {
		String deviceid = deviceID;
		String bluetoothname = bluetoothName;

		String newpassword = newPassword;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		// Timeout 55; the frame takes device id, Bluetooth name and new password, in that order.
		scheduleTimeout(55);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.initDevicePasswordCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.initDevicePasswordCallBack(-1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand59(deviceid, bluetoothname, newpassword);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.initDevicePasswordCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.initDevicePasswordCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void adjustSensitivity(LEDevice mDevice, String deviceID, String userID, int level) {
		String deviceid = deviceID;
		String userid = userID;

		int level_esivity = level;

		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		// Timeout 56; the level goes into the frame with the device and user ids.
		scheduleTimeout(56);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.adjustSensitivityCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.adjustSensitivityCallBack(-1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand71(deviceid, userid, level_esivity);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.adjustSensitivityCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.adjustSensitivityCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void modifyDeviceName(LEDevice device, String deviceID, String bluetoothName, String newName) {
		String bluetoothname = bluetoothName;
		String deviceid = deviceID;
		String newname = newName;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		// Timeout 8; the builder takes device id, Bluetooth name and new name, in that order.
		scheduleTimeout(8);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.modifyDeviceNamCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.modifyDeviceNamCallBack(-1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand19(deviceid, bluetoothname, newname);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.modifyDeviceNamCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.modifyDeviceNamCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void openDevice(LEDevice mDevice, String deviceID, String userDeviceID) {
		String deviceid = deviceID;
		String userdeviceid = userDeviceID;
		// Timeout 9. A missing service and a present but not ready one are told apart, as -1 and
		// -10. The frame uses mDevice.getDeviceId(), while the failure reports carry the deviceID
		// argument.
		scheduleTimeout(9);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-1, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-1, 0x00, deviceid);
					}
				}
				return;
			}

			if (!boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-10, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-10, 0x00, deviceid);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand1B(mDevice.getDeviceId(), userdeviceid);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-2, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-2, 0x00, deviceid);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void openDevice(LEDevice mDevice, String deviceID, String userDeviceID, int switchState) {
		String deviceid = deviceID;
		String userdeviceid = userDeviceID;
		int switchstate = switchState;
		// Same checks and timeout 9 as the three-argument open, with the switch state added to the
		// frame by buildCommand30.
		scheduleTimeout(9);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-1, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-1, 0x00, deviceid);
					}
				}
				return;
			}

			if (!boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-10, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-10, 0x00, deviceid);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand30(mDevice.getDeviceId(), userdeviceid, switchstate);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-2, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-2, 0x00, deviceid);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void closeDevice(LEDevice mDevice, String deviceID, String userDeviceID) {
		String deviceid = deviceID;
		String userdeviceid = userDeviceID;
		// Timeout 10. There is no readiness check: a present service goes straight to the state
		// test.
		scheduleTimeout(10);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-1, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-1, 0x00, deviceid);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand1C(mDevice.getDeviceId(), userdeviceid);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-2, 0x00, deviceid);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-2, 0x00, deviceid);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void readInputStatus(LEDevice device, String deviceID, String bluetoothName) {
		String bluetoothname = bluetoothName;
		String deviceid = deviceID;
		// Timeout 37 reports -6 if no reply comes.
		scheduleTimeout(37);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			// Timeout 37. -1 and -2 come with -1 as the input value. The frame uses the device
			// object's id, not the deviceID argument.
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.readInputStatusCallBack(-1, -1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readInputStatusCallBack(-1, -1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand1A(device.getDeviceId(), bluetoothname);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.readInputStatusCallBack(-2, -1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readInputStatusCallBack(-2, -1);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void resetDevice(LEDevice mDevice, String deviceID, String userDeviceID) {
		String deviceid = deviceID;
		String userdeviceid = userDeviceID;

		// Timeout 11; the frame uses the device object's id and the user device id.
		scheduleTimeout(11);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {
			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.resetDeviceCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.resetDeviceCallBack(-1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand7F(mDevice.getDeviceId(), userdeviceid);
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.resetDeviceCallBack(-2);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.resetDeviceCallBack(-2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void readVerInfo(LEDevice device) {
		String code = null;
		// Timeout 3; the version frame needs no arguments, and the device is not used.
		scheduleTimeout(3);

		BluetoothBoardService boardService = this.boardService;

		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();

		try {
			if ((boardService == null) || (!boardService.isConnectionReady())) {
				if (null != this.callBack) {
					this.callBack.readVerInfoCallBack(-1, "", "", 0);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readVerInfoCallBack(-1, "", "", 0);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				code = BlueLockUtils.buildCommand7A();
				boardService.sendCommand(code);
				return;
			} else {

				if (null != this.callBack) {
					this.callBack.readVerInfoCallBack(-2, "", "", 0);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.readVerInfoCallBack(-2, "", "", 0);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void registeDevice(LEDevice mDevice, String deviceIDS, String userPWD, String userDeviceID) {
		String deviceids = deviceIDS;
		String userpwd = userPWD;
		String userdeviceid = userDeviceID;
		String code = null;
		scheduleTimeout(39);

		BluetoothBoardService boardService = this.boardService;

		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();

		try {
			if ((boardService == null) || (!boardService.isConnectionReady())) {
				if (null != this.callBack) {
					this.callBack.registeDeviceCallBack(-1);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.registeDeviceCallBack(-1);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				// Timeout 39. A 36-character user device id selects buildCommand70, and any other
				// length selects buildCommand7E. A null id throws at length() inside the try and
				// is swallowed, so nothing is sent or reported.
				if (userdeviceid.length() == 36) {
					code = BlueLockUtils.buildCommand70(deviceids, userpwd, userdeviceid);

				} else {
					code = BlueLockUtils.buildCommand7E(deviceids, userpwd, userdeviceid);
				}
				boardService.sendCommand(code);
				return;
			}
			if (null != this.callBack) {
				this.callBack.registeDeviceCallBack(-2);
			}

			while (iterator.hasNext()) {
				BlueLockPubCallBack cb = iterator.next();
				if (callBacks.get(cb)) {
					cb.registeDeviceCallBack(-2);
				}

			}
		} catch (Exception e) {
		}

	}

	@Override
	public void openDeviceUserId(LEDevice device, String deviceID, String deviceIDS, String validTimeDelay, String userDeviceID) {
		String deviceid = deviceIDS;
		String userdeviceid = userDeviceID;
		String validtimedelay = validTimeDelay;

		scheduleTimeout(12);

		BluetoothBoardService boardService = this.boardService;
		String code = null;
		Iterator<BlueLockPubCallBack> iterator = callBacks.keySet().iterator();
		try {

			if (boardService == null || !boardService.isConnectionReady()) {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-1, 0x00, deviceID);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-1, 0x00, deviceID);
					}
				}
				return;
			}

			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				// FFFFFFFF goes in front of the delay text, so "0A" becomes "FFFFFFFF0A", and the
				// frame's id is deviceID followed by deviceIDS. Timeout 12 is armed above.
				validtimedelay = "FFFFFFFF" + validtimedelay;
				code = BlueLockUtils.buildCommand1E(validtimedelay, deviceID + deviceid, userdeviceid);
				boardService.sendCommand(code);
				return;
			} else {
				if (null != this.callBack) {
					this.callBack.openCloseDeviceCallBack(-2, 0x00, deviceID);
				}

				while (iterator.hasNext()) {
					BlueLockPubCallBack cb = iterator.next();
					if (callBacks.get(cb)) {
						cb.openCloseDeviceCallBack(-2, 0x00, deviceID);
					}
				}
			}
		} catch (Exception e) {
			// Unlike the other commands, a failure here prints its stack trace.
			e.printStackTrace();
		}

	}

	@Override
	public void openDeviceExt(LEDevice leDevice, String devicePassword,
			String openText) {

		// 设置取消开锁的任务
		scheduleTimeout(13);

		// Timeout 13. Reports use the two-argument open/close overload. The frame takes the
		// password and open text with an empty third part, and leDevice is not used.
		BluetoothBoardService service = boardService;
		Iterator iterator = callBacks.keySet().iterator();
		try {
			if (null != service && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand1E(devicePassword,
							openText, ""));
					return;
				}
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-2, 0);
				}

				// 设置所有回调方法
				while (iterator.hasNext()) {
					BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
							.next();
					if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
						iBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-1, 0);
			}

			// 设置所有回调方法
			while (iterator.hasNext()) {
				BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
						.next();
				if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
					iBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void closeDeviceUserId(LEDevice leDevice,
			String deviceUserCode, String devicePassword,
			String closeText) {

		// 设置取消开锁的任务
		scheduleTimeout(14);

		// Timeout 14. There is no readiness check; the frame uses the device object's id, and
		// failures carry deviceUserCode.
		BluetoothBoardService service = boardService;
		Iterator iterator = callBacks.keySet().iterator();
		try {
			if (null == service) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-1, 0, deviceUserCode);
				}

				// 设置所有回调方法
				while (iterator.hasNext()) {
					BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
							.next();
					if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
						iBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0,
								deviceUserCode);
					}
				}

			} else {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand1F(
							leDevice.getDeviceId(), devicePassword, closeText));
				} else {
					if (callBack != null) {
						callBack.openCloseDeviceCallBack(-2, 0, deviceUserCode);
					}

					// 设置所有回调方法
					while (iterator.hasNext()) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0,
									deviceUserCode);
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}

	@Override
	public void addResultCallBack(BlueLockPubCallBack iBlueLockPubCallBack) {
		// Looks for the same object by identity. A disabled entry is re-enabled, an enabled one is
		// left alone, and a new one is added enabled, so adding twice keeps one entry. On a
		// non-BLE instance callBacks is null and the exception is swallowed.
		try {
			Iterator iterator = callBacks.keySet().iterator();
			while (iterator.hasNext()) {
				BlueLockPubCallBack listener = (BlueLockPubCallBack) iterator
						.next();
				boolean flag = ((Boolean) callBacks
						.get(listener)).booleanValue();
				if (listener == iBlueLockPubCallBack) {
					if (!flag) {
						callBacks.put(listener, true);
					}
					return;
				}
			}

			callBacks.put(iBlueLockPubCallBack, true);
		} catch (Exception exception) {
		}
	}

	@Override
	public void removeResultCallBack(BlueLockPubCallBack iBlueLockPubCallBack) {
		// Walks the keys until it finds the same object; if that entry is enabled its flag becomes
		// false. The entry stays until the next bleLockInit sweep, so addResultCallBack can
		// re-enable it. An unknown callback is ignored.
		try {
			Iterator iterator = callBacks.keySet().iterator();
			boolean flag;
			BlueLockPubCallBack listener;
			do {
				if (!iterator.hasNext()) {
					return;
				}
				listener = (BlueLockPubCallBack) iterator.next();
				flag = ((Boolean) callBacks.get(listener))
						.booleanValue();
			} while (listener != iBlueLockPubCallBack);
			if (flag) {
				callBacks.put(listener, false);
			}
		} catch (Exception exception) {
		}
	}

	// 发送超时消息，消息 1 等待 8 秒，其余 5 秒
	final void scheduleTimeout(int paramInt) {
		// Cancelling first keeps one timeout pending: the newest command's id replaces any earlier
		// one. Example: scheduleTimeout(7) after scheduleTimeout(1) leaves only id 7, due 5000 ms
		// later.
		cancelAllMessages();
		handler.sendEmptyMessageDelayed(paramInt, (1 == paramInt) ? 8000
				: 5000);
	}

	/**
	 * Removes exactly the ids 1-25, 32-41, 48-57 and 64-67 from handler; a message with any other
	 * id would survive both this method and scheduleTimeout.
	 */
	final void cancelAllMessages() {
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
		this.handler.removeMessages(3);
		this.handler.removeMessages(4);
		this.handler.removeMessages(5);
		this.handler.removeMessages(6);
		this.handler.removeMessages(7);
		this.handler.removeMessages(8);
		this.handler.removeMessages(9);
		this.handler.removeMessages(10);
		this.handler.removeMessages(11);
		this.handler.removeMessages(12);
		this.handler.removeMessages(13);
		this.handler.removeMessages(14);
		this.handler.removeMessages(15);
		this.handler.removeMessages(16);
		this.handler.removeMessages(17);
		this.handler.removeMessages(18);
		this.handler.removeMessages(19);
		this.handler.removeMessages(20);
		this.handler.removeMessages(21);
		this.handler.removeMessages(22);
		this.handler.removeMessages(23);
		this.handler.removeMessages(24);
		this.handler.removeMessages(25);
		this.handler.removeMessages(32);
		this.handler.removeMessages(33);
		this.handler.removeMessages(34);
		this.handler.removeMessages(35);
		this.handler.removeMessages(36);
		this.handler.removeMessages(37);
		this.handler.removeMessages(38);
		this.handler.removeMessages(39);
		this.handler.removeMessages(40);
		this.handler.removeMessages(41);
		this.handler.removeMessages(48);
		this.handler.removeMessages(49);
		this.handler.removeMessages(50);
		this.handler.removeMessages(51);
		this.handler.removeMessages(52);
		this.handler.removeMessages(53);
		this.handler.removeMessages(54);
		this.handler.removeMessages(55);
		this.handler.removeMessages(56);
		this.handler.removeMessages(57);
		this.handler.removeMessages(64);
		this.handler.removeMessages(65);
		this.handler.removeMessages(66);
		this.handler.removeMessages(67);
	}

	@Override
	public void oneKeyOpenDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword) {
		// The superclass runs first, then lockMode picks the device. Mode 1 uses the device
		// leOperator found, with that device's own password instead of the arguments. Mode 2 uses
		// the caller's device and password. Mode 3 only starts avLockImpl scanning with 0. Other
		// modes do nothing.
		super.oneKeyOpenDevice(leDevice, deviceUserCode, devicePassword);

		switch (lockMode) {
		case 1:
			try {

				// 获取要连接的设备
				LEDevice device = leOperator.getFoundDevice();
				// Mode 1 with no found device reports -9 to every callback and connects nothing.
				if (device == null) {
					if (callBack != null) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}

					// 设置所有回调方法
					for (Iterator iterator = callBacks.keySet().iterator(); iterator
							.hasNext();) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.openCloseDeviceCallBack(-9, 0);
						}
					}

					return;
				}

				// leOperator is switched to its connect mode, and scanning stops before the
				// connection starts.
				leOperator.setOperateLockMode(Constants.OPERATE_LOCK_MODE_CONN);
				stopScanDevice();
				BlueLockUtils.logDebug("*************************");
				// Constructor arguments only matter when connectCallBack does not exist yet. The
				// setters below apply every time, and here they take the found device's values.
				if (null == connectCallBack) {
					connectCallBack = new DeviceOperationCallback(this,
							leDevice, devicePassword, "", "", 1);
				}
				connectCallBack.setLeDevice(device);
				connectCallBack.setKey(device.getDevicePsw());
				connectCallBack.setOperationType(1);
				// With connectState 2 and this registration, a service that is already ready hands
				// servicefound only to connectCallBack.
				connectState = 2;
				// 设置回调方法
				addResultCallBack(connectCallBack);
				connectDevice(device);
			} catch (Exception e) {

			}

			break;

		case 2:

			if (null == connectCallBack) {
				connectCallBack = new DeviceOperationCallback(this, leDevice,
						devicePassword, "", "", 1);
			}
			connectCallBack.setLeDevice(leDevice);
			connectCallBack.setKey(devicePassword);
			connectCallBack.setOperationType(1);
			connectState = 2;
			// 设置回调方法
			addResultCallBack(connectCallBack);
			connectDevice(leDevice);
			break;
		case 3:

			// Without a connector the call ends with no report.
			if (avLockImpl != null) {
				avLockImpl.startScanning(0);
				return;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Lock mode 3: opens the lock the scan connector matched, under op type 16 when the flag is
	 * positive, else op type 1.
	 */
	@Override
	public void operateDeviceWithFlag(LEDevice leDevice, String devicePassword, int flag) {
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice, devicePassword, "", "", 1);
		}
		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		// The flag also becomes the open mode: flag 3 gives open mode 3 and operation 16, while a
		// flag of 0 or below gives operation 1.
		connectCallBack.setOpenMode(flag);
		connectCallBack.setOperationType(flag > 0 ? 16 : 1);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	/**
	 * Lock mode 3: opens the matched lock by its user id under op type 2.
	 */
	@Override
	public void operateDeviceByUserId(LEDevice leDevice, String devicePassword) {
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice, devicePassword, "", "", 1);
		}
		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		// The user id comes from the device object, not from an argument.
		connectCallBack.setUserId(leDevice.getUserId());
		connectCallBack.setOperationType(2);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	/**
	 * Lock mode 3: no listed lock was found; reports -9 to callBack and every enabled listener.
	 */
	@Override
	public void notifyOpenCloseDevice() {
		if (callBack != null) {
			// Reported through the two-argument overload, with the same code mode 1 uses when
			// leOperator found no device.
			callBack.openCloseDeviceCallBack(-9, 0);
		}
		for (Iterator iterator = callBacks.keySet().iterator(); iterator.hasNext();) {
			BlueLockPubCallBack cb = (BlueLockPubCallBack) iterator.next();
			if ((Boolean) callBacks.get(cb)) {
				cb.openCloseDeviceCallBack(-9, 0);
			}
		}
	}

	@Override
	public String oneKeyOpenDevice(Context context, String key) {
		// Starts a scan with 5000 passed as its mode, then advertises the key; the result is the
		// string startAdvertise returns.
		scanDevice(5000);
		return BleAdvertiser.getInstance(context).startAdvertise(key, 1);
	}

	@Override
	public void oneKeyOpenDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword, int delay) {
		super.oneKeyOpenDevice(leDevice, deviceUserCode, devicePassword, delay);

		// Same lock-mode routing as the three-argument form, but as operation 16 with the delay as
		// open mode; in mode 3 the delay goes to startScanning.
		switch (lockMode) {
		case 1:
			try {

				// 获取要连接的设备
				LEDevice device = leOperator.getFoundDevice();
				if (device == null) {
					if (callBack != null) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}

					// 设置所有回调方法
					for (Iterator iterator = callBacks.keySet().iterator(); iterator
							.hasNext();) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.openCloseDeviceCallBack(-9, 0);
						}
					}

					return;
				}

				leOperator.setOperateLockMode(Constants.OPERATE_LOCK_MODE_CONN);
				stopScanDevice();
				BlueLockUtils.logDebug("*************************");
				if (null == connectCallBack) {
					connectCallBack = new DeviceOperationCallback(this,
							leDevice, devicePassword, "", "", 16);
				}
				connectCallBack.setLeDevice(device);
				connectCallBack.setKey(device.getDevicePsw());
				connectCallBack.setOperationType(16);
				connectCallBack.setOpenMode(delay);
				connectState = 2;
				// 设置回调方法
				addResultCallBack(connectCallBack);
				connectDevice(device);
			} catch (Exception e) {

			}
			break;
		case 2:
			if (null == connectCallBack) {
				connectCallBack = new DeviceOperationCallback(this, leDevice,
						devicePassword, "", "", 16);
			}
			connectCallBack.setLeDevice(leDevice);
			connectCallBack.setKey(devicePassword);
			connectCallBack.setOpenMode(delay);
			connectCallBack.setOperationType(16);
			connectState = 2;

			// 设置回调方法
			addResultCallBack(connectCallBack);
			connectDevice(leDevice);
			break;
		case 3:
			if (avLockImpl != null) {
				avLockImpl.startScanning(delay);
				return;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void oneKeyCloseDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword) {
		super.oneKeyCloseDevice(leDevice, deviceUserCode, devicePassword);

		// No lock-mode routing: it always uses the caller's device and password, as operation 12.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 12);
		}
		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setOperationType(12);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyOpenDeviceUserId(LEDevice leDevice,
			String deviceUserCode, String deviceMac, String userId,
			String userPassword) {
		super.oneKeyOpenDeviceUserId(leDevice, deviceUserCode, deviceMac,
				userId, userPassword);

		// Mode 1 takes the user id and key from the found device and only userPassword from the
		// arguments. Mode 2 uses deviceMac as the key together with the userId argument. Both use
		// operation 2, and mode 3 starts the connector with 0.
		switch (lockMode) {
		case 1:

			try {

				// 获取要连接的设备
				LEDevice device = leOperator.getFoundDevice();
				if (device == null) {
					if (callBack != null) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}

					// 设置所有回调方法
					for (Iterator iterator = callBacks.keySet().iterator(); iterator
							.hasNext();) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.openCloseDeviceCallBack(-9, 0);
						}
					}

					return;
				}

				leOperator.setOperateLockMode(Constants.OPERATE_LOCK_MODE_CONN);

				stopScanDevice();

				BlueLockUtils.logDebug("*************************");
				if (null == connectCallBack) {
					connectCallBack = new DeviceOperationCallback(this,
							leDevice, deviceMac, "", "", 2);
				}
				connectCallBack.setLeDevice(device);
				connectCallBack.setKey(device.getDevicePsw());
				connectCallBack.setUserId(device.getUserId());
				connectCallBack.setUserPassword(userPassword);
				connectCallBack.setOperationType(2);
				connectState = 2;
				// 设置回调方法
				addResultCallBack(connectCallBack);
				connectDevice(device);
			} catch (Exception e) {

			}

			break;

		case 2:

			if (null == connectCallBack) {
				connectCallBack = new DeviceOperationCallback(this, leDevice,
						deviceMac, userId, "", 2);
			}
			connectCallBack.setOperationType(2);
			connectCallBack.setLeDevice(leDevice);
			connectCallBack.setKey(deviceMac);
			connectCallBack.setUserId(userId);
			connectCallBack.setUserPassword(userPassword);
			connectState = 2;
			// 设置回调方法
			addResultCallBack(connectCallBack);
			connectDevice(leDevice);
			break;
		case 3:

			if (avLockImpl != null) {
				avLockImpl.startScanning(0);
				return;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void oneKeyOpenDeviceEx(LEDevice leDevice, String deviceUserCode,
			String devicePassword, String openExt) {
		super.oneKeyOpenDeviceEx(leDevice, deviceUserCode, devicePassword,
				openExt);

		// Operation 3: openExt is stored as the signature alongside the password.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", openExt, 3);
		}
		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setSignature(openExt);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setOperationType(3);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadDeviceInfo(LEDevice leDevice, String deviceUserCode,
			boolean isRead) {
		super.oneKeyReadDeviceInfo(leDevice, deviceUserCode, isRead);

		// deviceUserCode serves as the key, and isRead is stored as the verified flag; operation
		// 4.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					deviceUserCode);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setOperationType(4);
		connectCallBack.setKey(deviceUserCode);
		leDevice.getDeviceId();
		connectCallBack.setVerified(isRead);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);

	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int keyIndex,
			String identifyNumberPw, String password, int dateStart,
			int dateEnd, int accessmode) {
		super.oneKeyAddPaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, keyIndex, identifyNumberPw, password,
				dateStart, dateEnd, accessmode);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, identifyNumberPw, "", 5);
		}

		// Right-pads with 0 to at least eight characters: "1234" becomes "12340000", and longer
		// values stay whole. A null password throws here, after connectCallBack exists but before
		// it is configured or registered.
		while (password.length() < 8) {
			password = password + "0";
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setKeyType(keyIndex);
		connectCallBack.setUserId(identifyNumberPw);
		connectCallBack.setPwdCode(password);
		connectCallBack.setStartTime(dateStart);
		connectCallBack.setEndTime(dateEnd);
		connectCallBack.setAccessMode(accessmode);
		connectCallBack.setOperationType(5);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int keyIndex,
			String identifyNumberPw, String password, Date dateEnd) {
		super.oneKeyAddPaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, keyIndex, identifyNumberPw, password,
				dateEnd);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, identifyNumberPw, "", 37);
		}

		while (password.length() < 8) {
			password = password + "0";
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setKeyType(keyIndex);
		connectCallBack.setUserId(identifyNumberPw);
		connectCallBack.setPwdCode(password);
		// Operation 37 with an end date only. The start date is set to null, which also clears a
		// start date left on the shared callback by an earlier call.
		connectCallBack.setStartDate(null);
		connectCallBack.setEndDate(dateEnd);
		connectCallBack.setOperationType(37);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int keyIndex,
			String identifyNumberPw, String password, Date dateStart,
			Date dateEnd) {
		super.oneKeyAddPaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, keyIndex, identifyNumberPw, password,
				dateEnd);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, identifyNumberPw, "", 37);
		}

		while (password.length() < 8) {
			password = password + "0";
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setKeyType(keyIndex);
		connectCallBack.setUserId(identifyNumberPw);
		connectCallBack.setPwdCode(password);
		// Operation 37 with both a start and an end date.
		connectCallBack.setStartDate(dateStart);
		connectCallBack.setEndDate(dateEnd);
		connectCallBack.setOperationType(37);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyDeletePaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int deleteIndex,
			String identifyNumberPw) {
		super.oneKeyDeletePaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, deleteIndex, identifyNumberPw);

		// Operation 7 with the delete index and the identity.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, identifyNumberPw, "", 7);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setUserId(identifyNumberPw);
		connectCallBack.setDeleteIndex(deleteIndex);
		connectCallBack.setOperationType(7);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadPaswdAndCardKey(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int keyIndex) {
		super.oneKeyReadPaswdAndCardKey(leDevice, deviceUserCode,
				devicePassword, keyIndex);

		// Operation 6 with the key index.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 6);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setKeyIndex(keyIndex);
		connectCallBack.setOperationType(6);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword, int worderModel, int pairtime,
			int alarmrang, int alaramsec) {
		super.oneKeyConfigDevice(leDevice, deviceUserCode, devicePassword,
				worderModel, pairtime, alarmrang, alaramsec);

		// Operation 11. pairtime becomes the delay time, alarmrang the hold time and alaramsec the
		// alarm time; the sensor level is -1 in this form.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 11);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setWorkMode(worderModel);
		connectCallBack.setDelayTime(pairtime);
		connectCallBack.setHoldTime(alarmrang);
		connectCallBack.setAlarmTime(alaramsec);
		connectCallBack.setSensorLevel(-1);
		connectCallBack.setOperationType(11);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice leDevice, String deviceUserCode,
			String devicePassword, int worderModel, int pairtime,
			int alarmrang, int alaramsec, int sensorLevel) {
		super.oneKeyConfigDevice(leDevice, deviceUserCode, devicePassword,
				worderModel, pairtime, alarmrang, alaramsec, sensorLevel);

		// Same as the seven-argument form, except that sensorLevel is stored instead of -1.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 11);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setWorkMode(worderModel);
		connectCallBack.setDelayTime(pairtime);
		connectCallBack.setHoldTime(alarmrang);
		connectCallBack.setAlarmTime(alaramsec);
		connectCallBack.setSensorLevel(sensorLevel);
		connectCallBack.setOperationType(11);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadDeviceConfig(LEDevice leDevice,
			String deviceUserCode, String devicePassword) {
		super.oneKeyReadDeviceConfig(leDevice, deviceUserCode, devicePassword);

		// Operation 23, with only the device and the key.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 23);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setOperationType(23);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyChangeDevPsw(LEDevice leDevice, String deviceUserCode,
			String devicePassword, String newPassword) {
		super.oneKeyChangeDevPsw(leDevice, deviceUserCode, devicePassword,
				newPassword);
		// Operation 8 with the new password.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 8);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setNewPassword(newPassword);
		connectCallBack.setOperationType(8);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyInitDevicePassword(LEDevice leDevice,
			String deviceUserCode, String devicePassword, String newPassword) {

		super.oneKeyInitDevicePassword(leDevice, deviceUserCode, devicePassword, newPassword);
		// Operation 45 with the new password.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 45);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setNewPassword(newPassword);
		connectCallBack.setOperationType(45);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyAdjustSensitivity(LEDevice leDevice,
			String deviceUserCode, String devicePassword, int sensitivity) {
		super.oneKeyAdjustSensitivity(leDevice, deviceUserCode, devicePassword, sensitivity);

		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 46);
		}

		// The sensitivity travels as a one-element integer list; operation 46.
		ArrayList<Integer> integerList = new ArrayList<Integer>();
		integerList.add(sensitivity);

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setIntegerList(integerList);

		connectCallBack.setOperationType(46);
		connectState = 2;

		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void oneKeyChangeDevName(LEDevice leDevice, String deviceUserCode,
			String devicePassword, String newName) {
		super.oneKeyChangeDevName(leDevice, deviceUserCode, devicePassword,
				newName);
		// Operation 9 with the new name.
		if (null == connectCallBack) {
			connectCallBack = new DeviceOperationCallback(this, leDevice,
					devicePassword, "", "", 9);
		}

		connectCallBack.setLeDevice(leDevice);
		connectCallBack.setKey(devicePassword);
		connectCallBack.setNewName(newName);
		connectCallBack.setOperationType(9);
		connectState = 2;
		// 设置回调方法
		addResultCallBack(connectCallBack);
		connectDevice(leDevice);
	}

	@Override
	public void readClock(LEDevice leDevice, String deviceUserCode,
			String devicePassword) {

		// 设置取消开锁的任务
		scheduleTimeout(18);

		// Timeout 18. Only the primary callback hears -1 (no service) or -2 (not connected). There
		// is no listener loop, no readiness check and no try, so exceptions reach the caller.
		BluetoothBoardService service = boardService;
		if (null == service) {
			if (callBack != null) {
				callBack.readClockCallBack(-1, 0, 0, 0, 0, 0, 0);
			}
		} else {
			if (Constants.STATE_CONNECTED == service.getConnectionState()) {
				service.sendCommand(BlueLockUtils.buildCommand7C(
						leDevice.getDeviceId(), devicePassword));
			} else {
				if (callBack != null) {
					callBack.readClockCallBack(-2, 0, 0, 0, 0, 0, 0);
				}
			}

		}
	}

	@Override
	public void setClock(LEDevice leDevice, String deviceUserCode,
			String devicePassword, int year, int month,
			int day, int hour, int minute, int second) {

		// 设置取消开锁的任务
		scheduleTimeout(19);

		// Timeout 19. A missing service and a wrong state both report -2.
		BluetoothBoardService service = boardService;
		try {
			if (null == service) {
				if (callBack != null) {
					callBack.setClockCallBack(-2);
				}

				// 设置所有回调方法
				for (Iterator iterator = callBacks.keySet().iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
							.next();
					if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
						iBlueLockPubCallBack.setClockCallBack(-2);
					}
				}

			} else {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					int resetYear = year;

					// Years above 2000 are sent as offsets: 2024 becomes 24, while 2000 itself and
					// two-digit years pass unchanged.
					if (resetYear > 2000) {
						resetYear = resetYear - 2000;
					}
					service.sendCommand(BlueLockUtils.buildCommand2(
							deviceUserCode, devicePassword,
							resetYear, month, day, hour, minute, second));

				} else {
					if (callBack != null) {
						callBack.setClockCallBack(-2);
					}

					// 设置所有回调方法
					for (Iterator iterator = callBacks.keySet().iterator(); iterator
							.hasNext();) {
						BlueLockPubCallBack iBlueLockPubCallBack = (BlueLockPubCallBack) iterator
								.next();
						if ((Boolean) callBacks.get(iBlueLockPubCallBack)) {
							iBlueLockPubCallBack.setClockCallBack(-2);
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}



    /**
     * 添加口令或卡密钥
     *
     * @param leDevice 门锁对象
     * @param key      门锁密码
     * @param type     操作软件类类型：1口令操 2卡密钥
     * @param pawPos   口令序号(type=1,时有效)  卡序号(type=2时有效)
     * @param pawStr   口令              刷卡生成卡密钥序号的关联码
     * @param startY   开始日期(年)     开始时间(年)
     * @param startM   开始日期(月)     开始时间(月)
     * @param startD   开始日(日)    开始时间(日)
     */
    @Override
    public void addPaswdAndCardKey(LEDevice leDevice, String key, String currUser, int type, String pawPos, String pawStr, int startY, int startM, int startD) {
        // Timeout 16, with no readiness check. The log line shows type, position and start date,
        // but not the key or the password text.
        scheduleTimeout(16);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.addPaswdAndCardKeyCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.addPaswdAndCardKeyCallBack(-1);
                    }
                }
                return;
            } else {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand23(key, currUser, type, pawPos, pawStr, startY, startM, startD);
                    BlueLockUtils.logDebug("passwordCard: " + type + " userId:" + pawPos
                                                   + " activeYear: " + startY + " activeMonth: " + startM + " activeDay: " + startD);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.addPaswdAndCardKeyCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.addPaswdAndCardKeyCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 删除口令或卡密钥
     *
     * @param leDevice 门锁对象
     * @param key      门锁密码
     * @param type     操作软件类类型：1口令操 2卡密钥
     * @param pawPos   口令序号(type=1,时有效)  卡序号(type=2时有效)
     */
    @Override
    public void deletePaswdAndCardKey(LEDevice leDevice, String key, String currUser, int type, String pawPos) {
        // Timeout 17; same checks as addPaswdAndCardKey.
        scheduleTimeout(17);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.deletePaswdAndCardKeyCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.deletePaswdAndCardKeyCallBack(-1);
                    }
                }
                return;
            } else {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand24(key, currUser, type, pawPos);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.deletePaswdAndCardKeyCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.deletePaswdAndCardKeyCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void readPaswdAndCardKey(LEDevice leDevice, String key, String currUser, int type) {
        // Timeout 15; failures carry zeros and an empty string after the code.
        scheduleTimeout(15);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.readPaswdAndCardKeyCallBack(-1, 0, 0, "", 0);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.readPaswdAndCardKeyCallBack(-1, 0, 0, "", 0);
                    }
                }
                return;
            } else {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand22(key, currUser, type);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.readPaswdAndCardKeyCallBack(-2, 0, 0, "", 0);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.readPaswdAndCardKeyCallBack(-2, 0, 0, "", 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void readIbeaconConfig(LEDevice leDevice, String kay, String currUser) {
        // Timeout 35. Failures go through readDeviceConfigCallBack, and the frame comes from
        // checksumFrame17 with the key and user.
        scheduleTimeout(35);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
                    }
                }
                return;
            } else {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.checksumFrame17(kay, currUser);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setIbeaconConfig(LEDevice leDevice, String kay, String currUser, int firstValue, int secondValue, int thirdValue, int fourthValue) {
               // Timeout 36. Failures are reported through readInputStatusCallBack, with 0 as the
               // second value.
               scheduleTimeout(36);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.readInputStatusCallBack(-1, 0);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.readInputStatusCallBack(-1, 0);
                    }
                }
                return;
            } else {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand16Time(kay, currUser, firstValue, secondValue, thirdValue, fourthValue);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.readInputStatusCallBack(-2, 0);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.readInputStatusCallBack(-2, 0);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void setIbeaconUUID(LEDevice leDevice, String password, String currUser, String uuid) {
        // Timeout 37, the same id readInputStatus uses, so an expiry is handled the same way for
        // both. Failures also go through readInputStatusCallBack.
        scheduleTimeout(37);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.readInputStatusCallBack(-1, 0);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.readInputStatusCallBack(-1, 0);
                    }
                }
                return;
            } else {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand1AWithData(password, currUser, uuid);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.readInputStatusCallBack(-2, 0);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.readInputStatusCallBack(-2, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    @Override
    public String getBleSerial() {
        // Colons are removed and 00 is put in front until the text is at least 16 characters long:
        // AA:BB:CC:DD:EE:FF gives AABBCCDDEEFF and then 0000AABBCCDDEEFF. bluetoothAdapter is null
        // on a non-BLE instance.
        String serial = bluetoothAdapter.getAddress().replace(":", "");
        while (serial.length() < 16) {
            serial = "00" + serial;
        }
        return serial;
    }

    @Override
    public void openLockWithUserSign(LEDevice leDevice, String userSign, int openAction) {
        // Timeout 20. -1 when the service is missing or not ready, -2 when it is not connected.
        // Every report reads leDevice.getDeviceId(), so a null device throws and is swallowed.
        scheduleTimeout(20);
        BluetoothBoardService mBoardService = boardService;
        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService != null && mBoardService.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand20(userSign, openAction);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.openCloseDeviceCallBack(-2, 0, leDevice.getDeviceId());
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.openCloseDeviceCallBack(-2, 0, leDevice.getDeviceId());
                        }
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.openCloseDeviceCallBack(-1, 0, leDevice.getDeviceId());
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.openCloseDeviceCallBack(-1, 0, leDevice.getDeviceId());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void oneKeyopenLockWithUserSign(LEDevice leDevice, String userSign, int action) {
        super.oneKeyopenLockWithUserSign(leDevice, userSign, action);
        if (connectCallBack == null) {
            connectCallBack = new DeviceOperationCallback(this, leDevice, "", "", userSign, 10);
        }
        connectCallBack.setLeDevice(leDevice);
        // Operation 10, with the device's own password as the key and the action as the sign type.
        connectCallBack.setKey(leDevice.getDevicePsw());
        leDevice.getDeviceId();
        leDevice.getDevicePsw();
        connectCallBack.setSignature(userSign);
        connectCallBack.setSignType(action);
        connectCallBack.setOperationType(10);
        connectState = 2;
        addResultCallBack(connectCallBack);
        connectDevice(leDevice);
    }

    /**
     * 配置wifi连接的ssid
     *
     * @param leDevice      目标设备
     * @param wifiSSID      wifi名称
     * @param wifiPassword  wif密码
     * @param currUserSign  签名
     */
    @Override
    public void configWifiSSID(LEDevice leDevice, String wifiSSID, String wifiPassword, String currUserSign) {
        // Timeout 21; -1 when the service is missing or not ready.
        scheduleTimeout(21);
        BluetoothBoardService mBoardService = boardService;
        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService != null && mBoardService.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand0B(wifiSSID, wifiPassword, currUserSign);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.configWifiCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.configWifiCallBack(-2);
                        }
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.configWifiCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.configWifiCallBack(-1);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 配置wifi连接的密码
     *
     * @param leDevice      目标设备
     * @param wifiSSID      wifi名称
     * @param wifiPassword  wifi密码
     * @param currUserSign  签名
     */
    @Override
    public void configWifiPassword(LEDevice leDevice, String wifiSSID, String wifiPassword, String currUserSign) {
        // Timeout 22, with no readiness check; the frame comes from buildCommand0BWrite.
        scheduleTimeout(22);
        BluetoothBoardService mBoardService = boardService;
        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.configWifiCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.configWifiCallBack(-1);
                    }
                }
                return;
            } else {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand0BWrite(wifiSSID, wifiPassword, currUserSign);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.configWifiCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.configWifiCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 设置服务器（目标网站/服务器ip、端口、用户签名）
     *
     * @param leDevice     目标设备
     * @param wifiServer   目标网站
     * @param serverPort   目标端口
     */
    @Override
    public void configServer(LEDevice leDevice, String wifiServer, String currUserSign, int serverPort, int ip1, int ip2, int ip3, int ip4, String domain) {

        // Timeout 23, with no readiness check.
        scheduleTimeout(23);
        BluetoothBoardService mBoardService = boardService;
        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.configServerCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.configServerCallBack(-1);
                    }
                }
                return;
            } else {
                // Each octet becomes two hex digits, joined in order, so 192, 168, 1, 10 give the
                // digits for C0, A8, 01 and 0A. The text is built only when a service exists,
                // before the state check.
                String ip = BlueLockUtils.toPaddedHex(ip1, 2) + BlueLockUtils.toPaddedHex(ip2, 2)
                                    + BlueLockUtils.toPaddedHex(ip3, 2) + BlueLockUtils.toPaddedHex(ip4, 2);
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand02(wifiServer, currUserSign, ip, serverPort, domain);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.configServerCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.configServerCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * 配置wifi心跳包
     *
     * @param leDevice     目标设备
     * @param key          门锁密码
     * @param currUserSign 签名
     * @param interval     心跳间隔时间
     * @param requestCount 请求次数
     */
    @Override
    public void configWifiHeartBeat(LEDevice leDevice, String key, String currUserSign, int interval, int requestCount) {
        // Timeout 25, with no readiness check.
        scheduleTimeout(25);
        BluetoothBoardService mBoardService = boardService;
        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.configWifiHeartBeatCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.configWifiHeartBeatCallBack(-1);
                    }
                }
                return;
            } else {
                // The frame is built before the state check, so a build error ends the method
                // without any report.
                String cmdData = BlueLockUtils.buildCommand07(key, currUserSign, interval, requestCount);
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.configWifiHeartBeatCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.configWifiHeartBeatCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

    }


    /**
     * 添加国密线上的列表(pin码、用户id)
     *
     * @param leDevice 门锁对象
     * @param key      门锁密钥
     * @param keyPos   密钥位置
     * @param list     pin码
     */
    @Override
    public void flashAddKey(LEDevice leDevice, String key, String pa, int keyPos, List list, List names) {

        // Timeout 32, with no readiness check.
        scheduleTimeout(32);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.flashAddKeyCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.flashAddKeyCallBack(-1);
                    }
                }
                return;
            } else {
                // No id list is passed (null), unlike sendFlashAddKey, and the frame starts from
                // leDevice's id. The frame is built before the state check, so a build error ends
                // the method quietly.
                String cmdData = BlueLockUtils.buildListCode(leDevice.getDeviceId(), pa, keyPos, list, null, names);
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.flashAddKeyCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.flashAddKeyCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * 执行添加密钥操作
     *
     * @param cardNames 密钥名称
     * @param user      自定义用户ID
     * @param strKey    口令密码
     * @param keyList   口令条码（间隔逗号区分）
     * @param idList    用户自定义id
     */
    public final void sendFlashAddKey(LEDevice leDevice, String user, int strKey, List<String> keyList, List<String> idList, List<String> cardNames) {
        // Public helper with the same timeout 32 and failure codes as flashAddKey, passing the
        // caller's id list as well.
        scheduleTimeout(32);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.flashAddKeyCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.flashAddKeyCallBack(-1);
                    }
                }
                return;
            } else {
                String cmdData = BlueLockUtils.buildListCode(leDevice.getDeviceId(), user, strKey, keyList, idList, cardNames);
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.flashAddKeyCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.flashAddKeyCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void setDefaultDevice(LEDevice leDevice, String kay, String currUserSign) {

        // Timeout 38, with no readiness check.
        scheduleTimeout(38);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.setDefaultDeviceCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.setDefaultDeviceCallBack(-1);
                    }
                }
                return;
            } else {
                // Built before the state check, so a build error ends the method without a report.
                String cmdData = BlueLockUtils.buildCommand79(kay, currUserSign);
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.setDefaultDeviceCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.setDefaultDeviceCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void flashDeleteKey(LEDevice leDevice, String key, String currUserSign, int keyPos, String id) {
        // Timeout 34; here the frame is built only once the state is connected.
        scheduleTimeout(34);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.flashDeleteKeyCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.flashDeleteKeyCallBack(-1);
                    }
                }
                return;
            } else {
                if (Constants.STATE_CONNECTED == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand28(key, currUserSign, keyPos, id);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        callBack.flashDeleteKeyCallBack(-2);
                    }
                    while (iterator.hasNext()) {
                        BlueLockPubCallBack disCallback = iterator.next();
                        if ((Boolean) callBacks.get(disCallback)) {
                            disCallback.flashDeleteKeyCallBack(-2);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void oneKeyDisconnectDevice(LEDevice leDevice) {
        super.oneKeyDisconnectDevice(leDevice);
        // Registers connectCallBack as operation 13 but then calls disconnectDevice, so this arms
        // timeout 2 and the delayed disconnect rather than connecting.
        if (connectCallBack == null) {
            connectCallBack = new DeviceOperationCallback(this, leDevice, "", "", "", 13);
        }
        connectCallBack.setLeDevice(leDevice);
        connectCallBack.setOperationType(13);
        connectState = 2;
        addResultCallBack(connectCallBack);
        disconnectDevice(leDevice);
    }

    @Override
    public void oneKeyReadVerInfo(LEDevice leDevice) {
        super.oneKeyReadVerInfo(leDevice);
        if (connectCallBack == null) {
            connectCallBack = new DeviceOperationCallback(this, leDevice, leDevice.getDevicePsw(), "", "", 14);
        }
        connectCallBack.setLeDevice(leDevice);
        // Operation 14; the key is the device's own password.
        connectCallBack.setKey(leDevice.getDevicePsw());
        leDevice.getDeviceId();
        leDevice.getDevicePsw();
        connectCallBack.setOperationType(14);
        connectState = 2;
        addResultCallBack(connectCallBack);
        connectDevice(leDevice);
    }

    /**
     * 通过OneKey方式设置服务器（目标网站/服务器ip、端口、用户签名）
     */
    @Override
    public void oneKeyConfigServer(LEDevice leDevice, String key, String currUser, int serverPort,
                                   int ip1, int ip2, int ip3, int ip4, String domain) {
        super.oneKeyConfigServer(leDevice, key, currUser, serverPort, ip1, ip2, ip3, ip4, domain);
        if (connectCallBack == null) {
            connectCallBack = new DeviceOperationCallback(this, leDevice, leDevice.getDevicePsw(), "", "", 32);
        }
        connectCallBack.setLeDevice(leDevice);
        // currUser becomes the key, while key is passed only to the superclass. The four octets
        // travel as an int array together with the domain and port; operation 32.
        connectCallBack.setKey(currUser);
        connectCallBack.setOperationType(32);
        int ips[] = new int[4];
        ips[0] = ip1;
        ips[1] = ip2;
        ips[2] = ip3;
        ips[3] = ip4;
        connectCallBack.setServerIp(ips);
        connectCallBack.setServerDomain(domain);
        connectCallBack.setServerPort(serverPort);
        connectState = 2;
        addResultCallBack(connectCallBack);
        connectDevice(leDevice);
    }


	@Override
	public void oneKeyServiceConfigDevice(LEDevice led,String userId,String userKey,int lockTime,int closeWay){
		super.oneKeyServiceConfigDevice(led, userId, userKey,lockTime,closeWay);
	
		if(connectCallBack == null){
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "",15);
		}
		connectCallBack.setLeDevice(led);
		// Operation 15: lockTime is stored as the heartbeat interval and closeWay as the heartbeat
		// timeout.
		connectCallBack.setKey(userKey);
		connectCallBack.setOperationType(15);
		connectCallBack.setHeartBeatInterval(lockTime);
		connectCallBack.setHeartBeatTimeout(closeWay);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeySetDefaultDevice(LEDevice led,String userId, String userKey) {
		super.oneKeySetDefaultDevice(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "",
					33);
		}
		connectCallBack.setLeDevice(led);
		// Operation 33 with the user key.
		connectCallBack.setKey(userKey);
		connectCallBack.setOperationType(33);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyFlashAddKey(LEDevice led, String userId, String userKey,
			int pswStorageType, List passwordAList,List cardListA, List fingerPrintListA) {
		// A null or empty card list goes to the six-argument form, which clears the card list.
		// Otherwise operation 17 carries cards, passwords and fingerprints, with pswStorageType as
		// the flash index.
		if (cardListA == null || cardListA.isEmpty())
			oneKeyFlashAddKey(led, userId, userKey, pswStorageType,
					passwordAList, fingerPrintListA);
		else {
			super.oneKeyFlashAddKey(led, userId, userKey, pswStorageType,
					passwordAList, fingerPrintListA);
			if (connectCallBack == null) {
				connectCallBack = new DeviceOperationCallback(this, led,
						led.getDevicePsw(), "", "", 17);
			}
			connectCallBack.setLeDevice(led);
			connectCallBack.setKey(userKey);
			connectCallBack.setOperationType(17);
			connectCallBack.setCardList(cardListA);// set card list
			connectCallBack.setFlashIndex(pswStorageType);//set add key store type
			connectCallBack.setPswList(passwordAList);// set password A
			connectCallBack.setFpList(fingerPrintListA);// set finger prints A
			connectState = 2;
			addResultCallBack(connectCallBack);
			connectDevice(led);
		}
	}
	
	@Override
	public void oneKeyFlashAddKey(LEDevice led, String userId, String userKey,
			int pswStorageType, List passwordAList,
			List fingerPrintListA) {
		super.oneKeyFlashAddKey(led, userId, userKey, pswStorageType, passwordAList, fingerPrintListA);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 17);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setOperationType(17);
		// Cards are set to null, so a list from an earlier card call does not stay on the shared
		// callback.
		connectCallBack.setCardList(null);// set card list
		connectCallBack.setFlashIndex(pswStorageType);//set add key store type
		connectCallBack.setPswList(passwordAList);// set password A
		connectCallBack.setFpList(fingerPrintListA);// set finger prints A
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyFlashDeleteKey(LEDevice led, String userId, String userKey,
			int pswStorageType, String hexPswAdd) {
		super.oneKeyFlashDeleteKey(led, userId, userKey, pswStorageType, hexPswAdd);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 19);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setOperationType(19);
		connectCallBack.setFlashIndex(pswStorageType);//set delete key store type
		// Operation 19; hexPswAdd is stored as the flash key and pswStorageType as the flash
		// index.
		connectCallBack.setFlashKey(hexPswAdd);// set password address
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyReadClock(LEDevice led, String userId, String userKey) {
		super.oneKeyReadClock(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 24);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 24 with the device and the key.
		connectCallBack.setOperationType(24);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}

	@Override
	public void oneKeySetClock(LEDevice led, String userId, String userKey,
			Date date) {
		super.oneKeySetClock(led, userId, userKey, date);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 25);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 25, with the date as the clock time.
		connectCallBack.setClockTime(date);
		connectCallBack.setOperationType(25);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}

	@Override
	public void oneKeyReadIbeaconConfig(LEDevice led, String userId, String userKey) {
		super.oneKeyReadIbeaconConfig(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 20);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setOperationType(20);
		connectState = 2;
		addResultCallBack(connectCallBack);
		// Only a device type that parses as hex to 32, that is "20", connects. "1F" (31) or a null
		// type reports -11 instead. connectCallBack stays registered either way, and a type that
		// is not hex throws out of this method.
		if (led.getDeviceType() != null && Integer.parseInt(led.getDeviceType(), 16) == 32) {
			connectDevice(led);
		} else {
			if(null != callBack){
				callBack.readDeviceConfigCallBack(-11, 0, 0, 0, 0);
			}
			for(Iterator iterator = callBacks.keySet().iterator(); iterator.hasNext();){
				BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
				if((Boolean)callBacks.get(pubCallBack)){
					pubCallBack.readDeviceConfigCallBack(-11, 0, 0, 0, 0);
				}
			}
		}
	}
	
	@Override
	public void oneKeySetIbeaconConfig(LEDevice led, String userId, String userKey,
			int major, int minor, int txPower, int interval) {
		super.oneKeySetIbeaconConfig(led, userId, userKey, major, minor, txPower, interval);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 21);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setIbeaconMajor(major);
		connectCallBack.setIbeaconMinor(minor);
		connectCallBack.setIbeaconTxPower(txPower);
		connectCallBack.setIbeaconInterval(interval);
		connectCallBack.setOperationType(21);
		connectState = 2;
		addResultCallBack(connectCallBack);
		// Same device-type test as oneKeyReadIbeaconConfig. Operation 21 stores major, minor,
		// power and interval, and any other type reports -11 through setDeviceConfigCallBack.
		if (led.getDeviceType() != null
				&& Integer.parseInt(led.getDeviceType(), 16) == 32)
			connectDevice(led);
		else{
			if(null != callBack){
				callBack.setDeviceConfigCallBack(-11);
			}
			for(Iterator iterator = callBacks.keySet().iterator(); iterator.hasNext();){
				BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
				if((Boolean)callBacks.get(pubCallBack)){
					pubCallBack.setDeviceConfigCallBack(-11);
				}
			}
		}
	}
	
	@Override
	public void oneKeySetIbeaconUUID(LEDevice led, String userId,String userKey, String uuid) {
		super.oneKeySetIbeaconUUID(led, userId, userKey, uuid);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 22);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setIbeaconUuid(uuid);
		connectCallBack.setOperationType(22);
		connectState = 2;
		addResultCallBack(connectCallBack);
		// Same device-type test. Operation 22 stores the UUID, and any other type reports -11
		// through readInputStatusCallBack.
		if (led.getDeviceType() != null
				&& Integer.parseInt(led.getDeviceType(), 16) == 32)
			connectDevice(led);
		else{
			if(null != callBack){
				callBack.readInputStatusCallBack(-11, 0);
			}
			for(Iterator iterator = callBacks.keySet().iterator(); iterator.hasNext();){
				BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
				if((Boolean)callBacks.get(pubCallBack)){
					pubCallBack.readInputStatusCallBack(-11, 0);
				}
			}
		}
	}

	/**
	 * Registered code
	 * 
	 * @param led
	 * @param deviceNumber
	 */
	@Override
	public void oneKeyRegisteDevice(LEDevice led, String userId, String userKey,
			String deviceNumber) {
		super.oneKeyRegisteDevice(led, userId, userKey, deviceNumber);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 34);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 34; deviceNumber is stored as the register key.
		connectCallBack.setRegisterKey(deviceNumber);
		connectCallBack.setOperationType(34);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * Reads Lock Unit
	 * 
	 * @param led
	 */
	@Override
	public void oneKeyReadDeviceUnit(LEDevice led, String userId, String userKey) {
		super.oneKeyReadDeviceUnit(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 36);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 36 with the device and the key.
		connectCallBack.setOperationType(36);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * Initializes Lock Unit
	 * 
	 * @param led
	 */
	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice led,String userId,String userKey,int cUnit,int pUnit,String psw,String... grpId 
			){
		// A call with no group ids passes an empty array, not null, so it takes the else branch
		// with building and room -1, the same values as the six-argument form; only an explicit
		// null array delegates. Example: "3", "7" set building 3 and room 7, and any extra ids are
		// ignored.
		if(grpId == null){
			oneKeyConfDeviceIdAndUnit(led,userId,userKey,cUnit,pUnit,psw);
		}else{
			super.oneKeyConfDeviceIdAndUnit(led, userId, userKey, cUnit, pUnit, psw);
			if (connectCallBack == null) {
				connectCallBack = new DeviceOperationCallback(this, led,
						led.getDevicePsw(), "", "", 35);
			}
			connectCallBack.setBuildingNo(-1);
			connectCallBack.setRoomNo(-1);
			// An empty unit name becomes FFFFFFFF; a null one throws.
			if(psw.isEmpty()){
				psw = "FFFFFFFF";
			}
			connectCallBack.setLeDevice(led);
			connectCallBack.setKey(userKey);
			connectCallBack.setUnitIndex(cUnit);
			connectCallBack.setRoomIndex(pUnit);
			connectCallBack.setUnitName(psw);
			
			if(grpId.length > 0){
				connectCallBack.setBuildingNo(Integer.parseInt(grpId[0]));
			}
			if(grpId.length >= 2){
				connectCallBack.setRoomNo(Integer.parseInt(grpId[1]));
			}
			connectCallBack.setOperationType(35);
			connectState = 2;
			addResultCallBack(connectCallBack);
			connectDevice(led); 	
		}
	}
	/**
	 * Initializes Lock Unit
	 * 
	 * @param led
	 */
	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice led,String userId,String userKey,int cUnit,int pUnit,String psw){
		super.oneKeyConfDeviceIdAndUnit(led, userId, userKey, cUnit, pUnit, psw);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 35);
		}
		// Same replacement of an empty name as the varargs form; building and room are always -1
		// here.
		if(psw.isEmpty()){
			psw = "FFFFFFFF";
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setUnitIndex(cUnit);
		connectCallBack.setRoomIndex(pUnit);
		connectCallBack.setUnitName(psw);
		connectCallBack.setBuildingNo(-1);
		connectCallBack.setRoomNo(-1);
		connectCallBack.setOperationType(35);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}	
	/**
	 * 
	 * @param led
	 * @param uMode
	 */
	@Override
	public void oneKeyReadCommunityUnit(LEDevice led,String userId,String userKey,int uMode){
		super.oneKeyReadCommunityUnit(led, userId, userKey,uMode);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 38);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 38; uMode is stored through setTimeout.
		connectCallBack.setTimeout(uMode);
		connectCallBack.setOperationType(38);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * 
	 * @param led
	 * @param communityUnit
	 */
	@Override
	public void oneKeyConfCommunityUnit(LEDevice led,String userId,String userKey,List communityUnit){
		super.oneKeyConfCommunityUnit(led, userId, userKey, communityUnit);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 39);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 39 with the community unit list.
		connectCallBack.setCommunityUnitList(communityUnit);
		connectCallBack.setOperationType(39);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * 
	 * @param led
	 * @param pUnit
	 * @param cUnit
	 */
	@Override
	public void oneKeyDelCommunityUnit(LEDevice led,String userId,String userKey,int pUnit,int cUnit){
		super.oneKeyDelCommunityUnit(led, userId, userKey, pUnit, cUnit);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 40);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 40: pUnit is stored as the community code and cUnit as the unit code.
		connectCallBack.setCommunityCode(pUnit);
		connectCallBack.setUnitCode(cUnit);
		connectCallBack.setOperationType(40);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	/**
	 * 
	 * @param led
	 * @param recordCode
	 */
	@Override
	public void oneKeyReadOpenRecord(LEDevice led,String userId,String userKey,int recordCode){
		super.oneKeyReadOpenRecord(led, userId, userKey, recordCode);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 41);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// The record code travels as a one-element integer list; operation 41.
		List<Integer> recordCodes = new ArrayList<Integer>();
		recordCodes.add(recordCode);
		connectCallBack.setIntegerList(recordCodes);
		connectCallBack.setOperationType(41);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	/**
	 * 
	 * @param led
	 * @param communitycode
	 */
	@Override
	public void oneKeyDelOpenRecord(LEDevice led,String userId,String userKey,int communitycode){
		super.oneKeyDelOpenRecord(led, userId, userKey, communitycode);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 42);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 42; the argument is stored as the community code.
		connectCallBack.setCommunityCode(communitycode);
		connectCallBack.setOperationType(42);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyReadGPRSAPN(LEDevice led,String userId,String userKey){
		super.oneKeyReadGPRSAPN(led, userId, userKey);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 43);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 43 with the device and the key.
		connectCallBack.setOperationType(43);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeySetGPRSAPN(LEDevice led,String userId,String userKey,String apn){
		super.oneKeySetGPRSAPN(led, userKey, userId, apn);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 44);
		}
		// The APN travels as a one-element string list; operation 44.
		List<String> apnLists = new ArrayList<String>();
		apnLists.add(apn);
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setStringList(apnLists);
		connectCallBack.setOperationType(44);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeySetLoraLockConf(LEDevice led, String userId,String userKey,List pList){
		super.oneKeySetLoraLockConf(led, userKey, userId, pList);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 47);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 47; pList is stored as the integer list.
		connectCallBack.setIntegerList(pList);
		connectCallBack.setOperationType(47);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	@Override
	public void oneKeyReadLoraLockConf(LEDevice led, String userId,String userKey){
		super.oneKeyReadLoraLockConf(led, userKey, userId);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 48);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		// Operation 48 with the device and the key.
		connectCallBack.setOperationType(48);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	@Override
	public void oneKeySetLoraSlaveList(LEDevice led, String userId,String userKey,List pList){
		super.oneKeySetLoraSlaveList(led, userKey, userId, pList);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 49);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setOperationType(49);
		// Operation 49; pList is stored as the string list.
		connectCallBack.setStringList(pList);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public void oneKeyFactoryTest(LEDevice led, String userId,String userKey,int testCode,List pList){
		super.oneKeyFactoryTest(led, userKey, userId, testCode, pList);
		if (connectCallBack == null) {
			connectCallBack = new DeviceOperationCallback(this, led,
					led.getDevicePsw(), "", "", 51);
		}
		connectCallBack.setLeDevice(led);
		connectCallBack.setKey(userKey);
		connectCallBack.setOperationType(51);
		// The caller's parameters are copied, so the test code can be put in front without
		// changing the caller's list; a null list gives an empty copy.
		pList = null == pList ? new ArrayList<String>() : new ArrayList<String>(pList);
		// The test code goes at index 0 as 2-digit padded hex, ahead of the caller's parameters.
		// Example: testCode 10 gives "0A" if toPaddedHex pads to uppercase hex.
		pList.add(0,BlueLockUtils.toPaddedHex(testCode, 2));
		connectCallBack.setStringList(pList);
		connectState = 2;
		addResultCallBack(connectCallBack);
		connectDevice(led);
	}
	
	@Override
	public String generateVisitPassword(String userId, String mark, int visitTime) {
		// Visit time is clamped to 15..1440: 5 becomes 15, 2000 becomes 1440, and 60 is kept.
		if(visitTime < 15){
			visitTime = 15;
		}else if(visitTime > 1440){
			visitTime = 1440;
		}
		return BlueLockUtils.buildTimeSlotCode(userId, mark, visitTime);
	}
	
	@Override
	public String generateVisitPassword(String userId, String mark,
			Date date, int visitTime) {
		// Same 15..1440 clamp as the three-argument form; the date is then passed to
		// buildDateCode.
		if(visitTime < 15){
			visitTime = 15;
		}else if(visitTime > 1440){
			visitTime = 1440;
		}
		return BlueLockUtils.buildDateCode(userId, mark, date, visitTime);
	}

	@Override
	public String generateVisitCodeWithIds(String aesKey, String dynKey, Date time, int communityNumber, int keyType,int unitNumber, int uid) {
		// aesKey and dynKey are not passed on; the code depends only on the time, the numbers, the
		// key type and uid.
		return BlueLockUtils.buildCode(time, communityNumber, keyType, unitNumber, uid);
	}
	
	@Override
	public String generateVisitCodeWithIds(String aesKey, String dynKey, Date time, int communityNumber, int keyType,int unitNumber, int uid, int genQrcodeWay) {
		String qrCode = "";
		// Way 6 selects buildCodeB; 1 to 5 and any other value build the same code as the
		// seven-argument form.
		switch (genQrcodeWay) {
		case 1:case 2:case 3:case 4:case 5:
			qrCode = BlueLockUtils.buildCode(time, communityNumber, keyType, unitNumber, uid);
			break;
		case 6:
			qrCode = BlueLockUtils.buildCodeB(time, communityNumber, keyType, unitNumber, uid);
			break;
		default:
			qrCode = BlueLockUtils.buildCode(time, communityNumber, keyType, unitNumber, uid);
			break;
		}
		return qrCode; 
	}

	@Override
	public String generateVisitCodeWithDate(String aesKey, String dynKey, int communityNumber, int ufNumber,Date time,Date startTime,Date endTime) {
		// aesKey and dynKey are not passed on; only the numbers and the three dates are used.
		return BlueLockUtils.buildScheduleCode(communityNumber,ufNumber, time, startTime, endTime);
	}
	
	@Override
	public String generateVisitCodeWithDate(String aesKey, String dynKey, int communityNumber, int ufNumber,Date time,Date startTime,Date endTime,int genQrcodeWay) {
		String qrCode = "";
		// Way 6 selects buildScheduleCodeB; every other value goes through the seven-argument
		// form.
		switch (genQrcodeWay) {
		case 1:case 2:case 3:case 4:case 5:
			qrCode = generateVisitCodeWithDate(aesKey, dynKey, communityNumber, ufNumber, time, startTime, endTime);
			break;
		case 6:
			qrCode = BlueLockUtils.buildScheduleCodeB(communityNumber, ufNumber, time, startTime, endTime);
			break;
		default:
			qrCode = generateVisitCodeWithDate(aesKey, dynKey, communityNumber, ufNumber, time, startTime, endTime);
			break;
		}
		return qrCode;
	}
	
	@Override
	public String generateVisitCodeWithDate(String aesKey, String dynKey, Date time,int visitTime,boolean isFamily) {
		// Unlike the other date builders, this one passes both keys on.
		return BlueLockUtils.buildWeekCode(aesKey, dynKey, time, visitTime,isFamily);
	}
	
	@Override
	public String generateVisitCodeWithTimeV3(String aesKey, String dynKey,
			Date time, int startH, int startM, int sevenToOne, int oneToFour) {
		// startM is accepted but not passed, so the result equals way 3 of
		// generateVisitCodeWithTime.
		return BlueLockUtils.buildYearCodeB(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
	}

	@Override
	public String generateVisitCodeWithTime(String aesKey,String dynKey,Date time, int startH,int startM,int sevenToOne, int oneToFour,int genQrcodeWay) {
		String qrCode = "";
		// Ways 1 and 2 use buildYearCode, the only builder here that takes startM. Way 3 uses B, 4
		// and any unknown way use C, and 5 and 6 use D.
		switch (genQrcodeWay) {
		case 1:
			qrCode = BlueLockUtils.buildYearCode(aesKey, dynKey, time, startH, startM, sevenToOne, oneToFour);
			break;
		case 2:
			qrCode = BlueLockUtils.buildYearCode(aesKey, dynKey, time, startH, startM, sevenToOne, oneToFour);
			break;
		case 3:
			qrCode = BlueLockUtils.buildYearCodeB(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		case 4:
			qrCode = BlueLockUtils.buildYearCodeC(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		case 5:
			qrCode = BlueLockUtils.buildYearCodeD(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		case 6:
			qrCode = BlueLockUtils.buildYearCodeD(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		default :
			qrCode = BlueLockUtils.buildYearCodeC(aesKey, dynKey, time, startH, sevenToOne, oneToFour);
			break;
		}
		return qrCode;
	}

	@Override
	public String generateVisitCodeWithTime(String aesKey, String dynKey,
			Date time, Date endTime, int communityNumber, int genQrcodeWay) {
		String qrCode = "";
		// Only way 6 builds a code; any other value returns an empty string.
		switch (genQrcodeWay) {
		case 6:
			qrCode = BlueLockUtils.buildRangeCode(aesKey, dynKey, time, endTime, communityNumber);
			break;
		}
		return qrCode;
	}
	
	@Override
	public LEDevice getOperateLEDevice() {
		// leOperator is checked first. Moving from mode 1 to 3 keeps it, so its device wins while
		// both exist.
		if(leOperator != null){
			return leOperator.getLeDevice();
		}else if (avLockImpl != null) {
			return avLockImpl.getLeDevice();
		}
		return null;
	}
	
	@Override
	public void preOneKey() {
		// Clears every pending timeout and any delayed disconnect still waiting on
		// callbackHandler, so a call made within a second of disconnectDevice stops that
		// disconnect.
		cancelAllMessages();
		callbackHandler.removeMessages(25);
		BlueLockUtils.logDebug("========preOneKey=======");
	}

	/**
	 * Sends the add password and card key command when the board service is connected,
	 * otherwise reports -1 (no service) or -2 (not connected) to the callbacks.
	 */
	static void sendAddPaswdAndCardKey(DhLockPub pub, String userId, String userKey, int keyType,
			String password, String cardNumber, Date startDate, Date endDate) {
		// Static and package-visible, with the instance passed in. It uses timeout 16 like
		// addPaswdAndCardKey, has no readiness check, and passes the start and end dates to
		// buildCommand23Range.
		pub.scheduleTimeout(16);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service == null) {
				if (pub.callBack != null) {
					pub.callBack.addPaswdAndCardKeyCallBack(-1);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(pubCallBack)) {
						pubCallBack.addPaswdAndCardKeyCallBack(-1);
					}
				}
				return;
			}
			if (Constants.STATE_CONNECTED == service.getConnectionState()) {
				String cmdData = BlueLockUtils.buildCommand23Range(userId, userKey, keyType,
						password, cardNumber, startDate, endDate);
				// The command carries the key, so only the key type is logged.
				BlueLockUtils.logDebug("keyType:" + keyType);
				service.sendCommand(cmdData);
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.addPaswdAndCardKeyCallBack(-2);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack pubCallBack = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(pubCallBack)) {
					pubCallBack.addPaswdAndCardKeyCallBack(-2);
				}
			}
		} catch (Exception ex) {
			return;
		}
	}
	

	// Only reports failures: -1 when the service is not connected, -2 when it is not in state 2
	static void doSendCustomCommand(DhLockPub pub){
		Iterator iterator = pub.callBacks.keySet().iterator();
		pub.scheduleTimeout(66);
		BluetoothBoardService service = pub.boardService;
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED != service.getConnectionState()) {
					if (pub.callBack != null) {
						pub.callBack.setCustomCallBack(-2);
					}
					while (iterator.hasNext()) {
						BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
						if ((Boolean) pub.callBacks.get(back)) {
							back.setCustomCallBack(-2);
						}
					}
					return;
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.setCustomCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.setCustomCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doConfDeviceIdAndUnit(DhLockPub pub, String deviceId, String devicePwd, int unitType, int unitNo, String unitName, int option, int optionValue){
		// Timeout 40. -1 when the service is missing or not ready, -2 when its state is not
		// connected. Example: option 2 with value 5 uses the extended builder with both values,
		// while with option -1 optionValue is ignored.
		pub.scheduleTimeout(40);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					String command = BlueLockUtils.buildCommand42(deviceId, devicePwd, unitType, unitNo, unitName);
					// -1 means no optional values are given
					if (-1 != option) {
						command = BlueLockUtils.buildCommand42Extended(deviceId, devicePwd, unitType, unitNo, unitName, option, optionValue);
					}
					service.sendCommand(command);
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.confDeviceIdAndUnitCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.confDeviceIdAndUnitCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.confDeviceIdAndUnitCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.confDeviceIdAndUnitCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doReadDeviceUnit(DhLockPub pub, String deviceId, String devicePwd){
		// Timeout 41. Failures call both readDeviceUnit overloads with empty texts, as
		// onDataResult does.
		pub.scheduleTimeout(41);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand41(deviceId, devicePwd));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readDeviceUnitCallBack(-2, "", "");
					pub.callBack.readDeviceUnitCallBack(-2, "", "", "", "", "");
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readDeviceUnitCallBack(-2, "", "");
						back.readDeviceUnitCallBack(-2, "", "", "", "", "");
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readDeviceUnitCallBack(-1, "", "");
				pub.callBack.readDeviceUnitCallBack(-1, "", "", "", "", "");
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readDeviceUnitCallBack(-1, "", "");
					back.readDeviceUnitCallBack(-1, "", "", "", "", "");
				}
			}
		} catch (Exception e) {
		}
	}

	static void doReadCommunityUnit(DhLockPub pub, String deviceId, String devicePwd, int index){
		// Timeout 48. Failures report zeros and a null list, so callbacks must accept null there.
		pub.scheduleTimeout(48);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand43(deviceId, devicePwd, index));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readCommunityUnitCallBack(-2, 0, 0, null);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readCommunityUnitCallBack(-2, 0, 0, null);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readCommunityUnitCallBack(-1, 0, 0, null);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readCommunityUnitCallBack(-1, 0, 0, null);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doConfCommunityUnit(DhLockPub pub, String deviceId, String devicePwd, List units){
		// Timeout 49; the units list goes into the frame unchanged.
		pub.scheduleTimeout(49);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand44(deviceId, devicePwd, units));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.confCommunityUnitCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.confCommunityUnitCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.confCommunityUnitCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.confCommunityUnitCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doDelCommunityUnit(DhLockPub pub, String deviceId, String devicePwd, int startIndex, int endIndex){
		// Timeout 50; the start and end indices go into the frame.
		pub.scheduleTimeout(50);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand45(deviceId, devicePwd, startIndex, endIndex));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.delCommunityUnitCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.delCommunityUnitCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.delCommunityUnitCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.delCommunityUnitCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doReadLockRecord(DhLockPub pub, String deviceId, String devicePwd, int index){
		// Timeout 51; failures report a null record list.
		pub.scheduleTimeout(51);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand46(deviceId, devicePwd, index));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readLockRecordCallBack(-2, 0, 0, null);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readLockRecordCallBack(-2, 0, 0, null);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readLockRecordCallBack(-1, 0, 0, null);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readLockRecordCallBack(-1, 0, 0, null);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doDelLockRecord(DhLockPub pub, String deviceId, String devicePwd, int count){
		// Timeout 52; the count goes into the frame.
		pub.scheduleTimeout(52);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand47(deviceId, devicePwd, count));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.delLockRecordCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.delLockRecordCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.delLockRecordCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.delLockRecordCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doReadGPRSAPN(DhLockPub pub, String deviceId, String devicePwd){
		// Timeout 53; failures carry an empty APN.
		pub.scheduleTimeout(53);
		BluetoothBoardService service = pub.boardService;
		String apn = "";
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand54(deviceId, devicePwd));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readGPRSAPNCallBack(-2, apn);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readGPRSAPNCallBack(-2, apn);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readGPRSAPNCallBack(-1, apn);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readGPRSAPNCallBack(-1, apn);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doSetGPRSAPN(DhLockPub pub, String deviceId, String devicePwd, String apn){
		// Timeout 54; the APN text goes into the frame.
		pub.scheduleTimeout(54);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand53(deviceId, devicePwd, apn));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.setGPRSAPNCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.setGPRSAPNCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.setGPRSAPNCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.setGPRSAPNCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doSetLoraLockConf(DhLockPub pub, String deviceId, String devicePwd, List confList){
		// Timeout 57; the settings list goes into the frame.
		pub.scheduleTimeout(57);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand6D(deviceId, devicePwd, confList));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.setLoraLockConfCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.setLoraLockConfCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.setLoraLockConfCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.setLoraLockConfCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doReadLoraLockConf(DhLockPub pub, String deviceId, String devicePwd){
		// Timeout 64; failures report zeros for all five settings.
		pub.scheduleTimeout(64);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand6E(deviceId, devicePwd));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.readLoraLockConfCallBack(-2, 0, 0, 0, 0, 0);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.readLoraLockConfCallBack(-2, 0, 0, 0, 0, 0);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.readLoraLockConfCallBack(-1, 0, 0, 0, 0, 0);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.readLoraLockConfCallBack(-1, 0, 0, 0, 0, 0);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doSetLoraSlaveList(DhLockPub pub, String deviceId, String devicePwd, List slaveList){
		// Timeout 65; the slave list goes into the frame.
		pub.scheduleTimeout(65);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand6F(deviceId, devicePwd, slaveList));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.setLoraSlaveListCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.setLoraSlaveListCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.setLoraSlaveListCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.setLoraSlaveListCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}

	static void doFactoryTest(DhLockPub pub, String deviceId, String devicePwd, List testItems){
		// Timeout 67; the test item list goes into the frame.
		pub.scheduleTimeout(67);
		BluetoothBoardService service = pub.boardService;
		Iterator iterator = pub.callBacks.keySet().iterator();
		try {
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand85(deviceId, devicePwd, testItems));
					return;
				}
				if (pub.callBack != null) {
					pub.callBack.factoryTestCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
					if ((Boolean) pub.callBacks.get(back)) {
						back.factoryTestCallBack(-2);
					}
				}
				return;
			}
			if (pub.callBack != null) {
				pub.callBack.factoryTestCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
				if ((Boolean) pub.callBacks.get(back)) {
					back.factoryTestCallBack(-1);
				}
			}
		} catch (Exception e) {
		}
	}
}

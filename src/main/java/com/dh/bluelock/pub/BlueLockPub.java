/*
 * Keeps one process-wide instance that fronts Bluetooth LE lock work: bleLockInit builds it, wires
 * the scanner to the result callback and listener map, creates the handlers and starts
 * BluetoothBoardService, while bleLockUnInit unbinds and stops the service and drops the instance.
 * Results reach callers two ways: the single callBack field, then every callBackMap entry whose
 * Boolean value is true. Operations that wait on the device arm a timeout through scheduleTimeout,
 * and disconnects are deferred as handler message 25 due one second later. bleLockInit must run
 * before any instance method, since scanManager, callBackMap and the handlers exist only after it
 * and only when the device reports the LE feature.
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
import com.dh.bluelock.advertiser.BleAdvertiser;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.BlueLockScanConnector;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.imp.LeOperator;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.scan.BleScanner;
import com.dh.bluelock.service.BluetoothBoardService;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import android.util.Log;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;

public class BlueLockPub extends AbstractBlueLockPub implements DataCallBack, IBeaconInterface {

    /**
     * Primary listener, notified before the callBackMap entries; it is also handed to scanManager,
     * and on first creation it is still null when bleLockInit passes it, so setResultCallBack must
     * forward it later.
     */
    BlueLockPubCallBack callBack;

    /**
     * Listener map keyed by BlueLockPubCallBack with Boolean values; only keys mapped to true are
     * notified, and pruneCallBacks deletes the false ones. The same map object goes to scanManager
     * through setListeners, so both sides see the same entries.
     */
    ConcurrentHashMap<BlueLockPubCallBack, Boolean> callBackMap;

    /**
     * DisconnectHandler that receives message 25 from disconnectDevice and resetConnection.
     */
    Handler handler;

    private Handler timeoutHandler;
    private Handler eventHandler;
    private final boolean strictMode = true;
    private final boolean allowReconnect = false;

    BluetoothAdapter bluetoothAdapter;

    private Context context;

    private IntentFilter stateFilter;

    private BroadcastReceiver stateReceiver;

    /**
     * Stays null until it is set outside these methods; connectDevice binds a new connection while
     * it is null, and bleLockUnInit stops it and clears it.
     */
    BluetoothBoardService boardService;

    private BlueLockServiceConnection serviceConnection;

    private BleScanner scanManager;

    long lastOperateTime = 0;

    /**
     * The last adapter state from the stateFilter broadcast, reported by BlueLockPubHandler.
     */
    int bluetoothState = 0;
    /**
     * Receives the connection result in place of callBack and callBackMap when state is 2.
     */
    DeviceOperationCallBack connectMode;
    private LeOperator lockHelper;
    private BlueLockScanConnector cardHelper;
    /**
     * Starts at 1; connectDevice compares it with 2, the two values named by the callBackMode
     * constants below.
     */
    int state = 1;
    /**
     * Set to 2 by bleLockInit and overwritten by setLockMode, where 1 and 3 create helpers and any
     * other value tears them down.
     */
    private int mode;

    private BleAdvertiser advertiser;

    String className = BlueLockPub.class.getName();

    // Handler message codes
    private final int msgCode1 = 1;
    private final int msgCode2 = 2;
    private final int msgCode3 = 3;
    private final int msgCode4 = 4;
    private final int msgCode5 = 5;
    private final int msgCode6 = 6;
    private final int msgCode7 = 7;
    private final int msgCode8 = 8;
    private final int msgCode9 = 9;
    private final int msgCode10 = 10;
    private final int msgCode11 = 11;
    private final int msgCode12 = 12;
    private final int msgCode13 = 13;
    private final int msgCode14 = 14;
    private final int msgCode15 = 15;
    private final int msgCode16 = 16;
    private final int msgCode17 = 17;
    private final int msgCode18 = 18;
    private final int msgCode19 = 19;
    private final int msgCode20 = 20;
    private final int msgCode21 = 21;
    private final int msgCode22 = 22;
    private final int msgCode23 = 23;
    private final int msgCode24 = 24;
    private final int msgCode25 = 25;
    private final int msgCode32 = 32;
    private final int msgCode33 = 33;
    private final int msgCode34 = 34;
    private final int msgCode35 = 35;
    private final int msgCode36 = 36;
    private final int msgCode37 = 37;
    private final int msgCode38 = 38;
    private final int msgCode39 = 39;
    private final int msgCode40 = 40;
    private final int msgCode41 = 41;
    private final int msgCode48 = 48;
    private final int msgCode49 = 49;
    private final int msgCode50 = 50;
    private final int msgCode51 = 51;
    private final int msgCode52 = 52;
    private final int msgCode53 = 53;
    private final int msgCode54 = 54;
    private final int msgCode55 = 55;
    private final int msgCode56 = 56;
    private final int msgCode57 = 57;
    private final int msgCode64 = 64;
    private final int msgCode65 = 65;
    private final int msgCode66 = 66;
    private final int msgCode67 = 67;
    /**
     * The message that disconnectDevice and resetConnection post to handler.
     */
    private final int disconnectMsg = 25;
    private final int shortTimeoutMs = 5000;
    private final int longTimeoutMs = 8000;

    // Values of state
    private final int callBackModeDefault = 1;
    private final int callBackModeInternal = 2;

    // Operation codes
    private final int opCode1 = 1;
    private final int opCode2 = 2;
    private final int opCode3 = 3;
    private final int opCode4 = 4;
    private final int opCode5 = 5;
    private final int opCode6 = 6;
    private final int opCode7 = 7;
    private final int opCode8 = 8;
    private final int opCode9 = 9;
    private final int opCode10 = 10;
    private final int opCode11 = 11;
    private final int opCode12 = 12;
    private final int opCode13 = 13;
    private final int opCode14 = 14;
    private final int opCode15 = 15;
    private final int opCode16 = 16;
    private final int opCode17 = 17;
    private final int opCode18 = 18;
    private final int opCode19 = 19;
    private final int opCode20 = 20;
    private final int opCode21 = 21;
    private final int opCode22 = 22;
    private final int opCode23 = 23;
    private final int opCode24 = 24;
    private final int opCode25 = 25;
    private final int opCode32 = 32;
    private final int opCode33 = 33;
    private final int opCode34 = 34;
    private final int opCode35 = 35;
    private final int opCode36 = 36;
    private final int opCode37 = 37;
    private final int opCode38 = 38;
    private final int opCode39 = 39;
    private final int opCode40 = 40;
    private final int opCode41 = 41;
    private final int opCode42 = 42;
    private final int opCode43 = 43;
    private final int opCode44 = 44;
    private final int opCode45 = 45;
    private final int opCode46 = 46;
    private final int opCode47 = 47;
    private final int opCode48 = 48;
    private final int opCode49 = 49;
    private final int opCode50 = 50;
    private final int opCode51 = 51;
    private final int opCode52 = 52;
    private final int opCode53 = 53;


    /**
     * The single shared instance; null before bleLockInit and again after bleLockUnInit, which
     * lets the next bleLockInit build a fresh one.
     */
    static BlueLockPub bluelockPub = null;

    /**
     * Uses the application context so the long-lived instance holds no Activity. A second call
     * returns the existing instance and only prunes listeners. Without the LE feature the instance
     * is still created, but scanManager, callBackMap, the handlers and the adapter stay null.
     */
    public static BlueLockPub bleLockInit(Context context) {
        Context appContext = context.getApplicationContext();
        boolean bleSupported = BlueLockPub.isBleSupported(appContext);
        if (bluelockPub == null) {
            bluelockPub = new BlueLockPub(appContext);

            if (bleSupported) {
                bluelockPub.callBackMap = new ConcurrentHashMap();
                bluelockPub.scanManager = BleScanner.getInstance(bluelockPub.context);
                bluelockPub.scanManager.setCallBack(bluelockPub.callBack);
                bluelockPub.scanManager.setListeners(bluelockPub.callBackMap);
                bluelockPub.scanManager.setDataCallBack(bluelockPub);
                bluelockPub.eventHandler = new BlueLockPubHandler(bluelockPub);
                bluelockPub.timeoutHandler = new CallBackHandler(bluelockPub);
                bluelockPub.handler = new DisconnectHandler(bluelockPub);
                bluelockPub.bluetoothAdapter = ((BluetoothManager) bluelockPub.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                bluelockPub.stateFilter = new IntentFilter();
                bluelockPub.stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                final BlueLockPub pub = bluelockPub;
                pub.stateReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        pub.bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        pub.eventHandler.sendEmptyMessage(0);
                    }
                };
                pub.context.registerReceiver(pub.stateReceiver, pub.stateFilter);
                bluelockPub.mode = 2;
                // With the adapter off, ConnectRunnable runs on its own thread so the caller
                // returns at once.
                if (!bluelockPub.bluetoothAdapter.isEnabled()) {
                    new Thread(new ConnectRunnable(bluelockPub)).start();
                }
                // Starts the service unbound; connectDevice later binds to it.
                bluelockPub.context.startService(new Intent(bluelockPub.context, BluetoothBoardService.class));
            }
        }
        // Runs on every call, including ones that return the existing instance.
        if (bleSupported) {
            bluelockPub.pruneCallBacks();
        }
        return bluelockPub;
    }

    /**
     * Unbinds whenever a connection was bound, then stops the service (started at init even when
     * never bound) and calls cancelTimeouts before clearing boardService, and empties the
     * listener map before dropping the instance.
     */
    public static void bleLockUnInit() {
        if (bluelockPub != null) {
            if (bluelockPub.stateReceiver != null) {
                bluelockPub.context.unregisterReceiver(bluelockPub.stateReceiver);
            }
            // Lock modes 1 and 3 and a running scan end with the instance.
            bluelockPub.setLockMode(2, null, false);
            if (bluelockPub.scanManager != null) {
                bluelockPub.scanManager.stopScan();
            }
            if (bluelockPub.serviceConnection != null) {
                bluelockPub.context.unbindService(bluelockPub.serviceConnection);
            }
            if (bluelockPub.boardService != null) {
                bluelockPub.boardService.stopSelf();
                bluelockPub.cancelTimeouts();
                bluelockPub.boardService = null;
            } else {
                bluelockPub.context.stopService(new Intent(bluelockPub.context, BluetoothBoardService.class));
            }
            try {
                if (bluelockPub.callBackMap != null) {
                    bluelockPub.callBackMap.clear();
                }
            } catch (Exception e) {
            }
            bluelockPub = null;
        }
    }

    /**
     * Private so instances come only from bleLockInit.
     */
    private BlueLockPub(Context context) {
        this.context = context.getApplicationContext();
    }

    private static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Passes its argument to setScanning as the scan duration with scanning turned on.
     */
    private synchronized void startScan(int duration) {
        this.scanManager.setScanning(true, duration);
    }

    // Drops the listeners that are marked inactive
    private void pruneCallBacks() {
        try {
            if (callBackMap != null) {
                // A ConcurrentHashMap key iterator allows remove during the walk without a
                // concurrent modification error.
                Iterator it = callBackMap.keySet().iterator();
                while (it.hasNext()) {
                    BlueLockPubCallBack b = (BlueLockPubCallBack) it.next();
                    // A key whose value is null throws on unboxing; the outer catch then ends the
                    // sweep, leaving later entries unchecked.
                    if (!((Boolean) callBackMap.get(b))) {
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized void stopScanDevice() {
        this.scanManager.stopScan();
    }

    @Override
    public void setResultCallBack(BlueLockPubCallBack callBack) {
        this.callBack = callBack;
        if (this.scanManager != null) {
            this.scanManager.setCallBack(callBack);
        }
    }

    @Override
    public void setLockMode(int mode, List deviceList, boolean sortBySignal) {
        this.mode = mode;
        switch (mode) {
            case 1:
                if (this.lockHelper == null) {
                    this.lockHelper = new LeOperator(this.context, deviceList, sortBySignal);
                    addResultCallBack(this.lockHelper);
                    this.lockHelper.start();
                    return;
                }
                this.lockHelper.setDeviceList(deviceList);
                this.lockHelper.setNeedCmpRssi(sortBySignal);
                this.lockHelper.start();
                return;
            case 3:
                if (this.cardHelper == null) {
                    this.cardHelper = new BlueLockScanConnector(this, deviceList, sortBySignal);
                    addResultCallBack(this.cardHelper);
                    return;
                }
                this.cardHelper.setDeviceList(deviceList);
                this.cardHelper.setNeedCmpRssi(sortBySignal);
                return;
            default:
                if (this.lockHelper != null) {
                    this.lockHelper.stop();
                    removeResultCallBack(this.lockHelper);
                    this.lockHelper = null;
                }
                if (this.cardHelper != null) {
                    this.cardHelper.stopScanning();
                    removeResultCallBack(this.cardHelper);
                    this.cardHelper = null;
                    return;
                }
                return;
        }
    }

    /**
     * Reports the adapter state as onBleInit to callBack and every listener flagged true.
     */
    final void callBlueLockPubCallBack(int state) {
        if (this.callBack != null) {
            this.callBack.onBleInit(state);
        }
        Iterator it = this.callBackMap.keySet().iterator();
        while (it.hasNext()) {
            BlueLockPubCallBack b = (BlueLockPubCallBack) it.next();
            if (this.callBackMap.get(b)) {
                b.onBleInit(state);
            }
        }
    }

    /**
     * Reports the service as found with the name parsed as an int; a non-numeric name throws
     * inside each listener's try, so that listener is skipped without stopping the others.
     */
    private void notifyServiceFound(String name) {
        try {
            if (this.callBack != null) {
                try {
                    this.callBack.servicefoundCallBack(0, Integer.parseInt(name));
                } catch (Exception e) {
                }
            }
            Iterator it = this.callBackMap.keySet().iterator();
            while (it.hasNext()) {
                try {
                    BlueLockPubCallBack b = (BlueLockPubCallBack) it.next();
                    if (((Boolean) this.callBackMap.get(b)).booleanValue()) {
                        b.servicefoundCallBack(0, Integer.parseInt(name));
                    }
                } catch (Exception e2) {
                }
            }
        } catch (Exception e3) {
            e3.toString();
        }
    }

    @Override
    public int bleInit(Context context) {
        if (!isBleSupported(context)) {
            return -4;
        }
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter.isEnabled()) {
            return 0;
        }
        return -5;
    }

    @Override
    public void scanDevice(int timeout) {
        // Goes through the static instance and startScan, whose argument becomes the scanner's
        // scan duration.
        bluelockPub.startScan(timeout);
    }

    @Override
    public void scanDevice(String uuid, int timeout) {
        this.scanManager.startScanByUuid(uuid, timeout);
    }

    @Override
    public void scanBeaconDevice(int timeout, boolean sortBySignal) {
        this.scanManager.startScan(timeout, sortBySignal);
    }

    @Override
    public void connectDevice(LEDevice pdaLeDevice) {
        try {
            if (this.boardService != null) {
                if (this.boardService.isConnectionReady()) {
                    // Already connected: report at once, without a timeout
                    if (this.state == 2) {
                        // In state 2 the result goes only to connectMode, bypassing callBack and
                        // the listener map.
                        this.connectMode.servicefoundCallBack(0, 1);
                    } else {
                        if (this.callBack != null) {
                            try {
                                this.callBack.servicefoundCallBack(0, 1);
                            } catch (Exception e) {
                            }
                        }
                        // Each listener has its own try, so one throwing does not stop delivery to
                        // the rest.
                        Iterator it = this.callBackMap.keySet().iterator();
                        while (it.hasNext()) {
                            try {
                                BlueLockPubCallBack b = (BlueLockPubCallBack) it.next();
                                if (((Boolean) this.callBackMap.get(b)).booleanValue()) {
                                    b.servicefoundCallBack(0, 1);
                                }
                            } catch (Exception e2) {
                            }
                        }
                    }
                    return;
                } else {
                    this.boardService.connect(pdaLeDevice.getDeviceAddr());
                }
            } else {
                Intent gattServiceIntent = new Intent(this.context, BluetoothBoardService.class);
                // A bind still waiting for its service is dropped, so only the newest stays bound.
                if (this.serviceConnection != null) {
                    this.context.unbindService(this.serviceConnection);
                }
                this.serviceConnection = new BlueLockServiceConnection(this, pdaLeDevice);
                this.context.bindService(gattServiceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            }
            scheduleTimeout(1);
        } catch (Exception e3) {
        }
    }

    @Override
    public void disconnectDevice(LEDevice ymBleLockDevice) {
        // Arms the timeout first, then replaces any pending message 25 with one due in 1000 ms, so
        // calls made within a second collapse into a single disconnect message; with no service
        // only the timeout is armed.
        scheduleTimeout(2);
        if (this.boardService != null) {
            this.handler.removeMessages(disconnectMsg);
            this.handler.sendEmptyMessageDelayed(disconnectMsg, 1000);
        }
    }

    /**
     * Runs the same steps as disconnectDevice without needing a device.
     */
    public final void resetConnection() {
        scheduleTimeout(2);
        if (this.boardService != null) {
            this.handler.removeMessages(disconnectMsg);
            this.handler.sendEmptyMessageDelayed(disconnectMsg, 1000);
        }
    }

    @Override
    public void readDeviceInfo(LEDevice device, String deviceId) {
        scheduleTimeout(4);
        // Reads the field once so the checks and the send use the same service object.
        BluetoothBoardService svc = boardService;
        String data = "00000000";
        try {
            if (svc != null && svc.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == svc.getConnectionState()) {
                    svc.sendCommand(BlueLockUtils.buildRawFrame(deviceId));
                } else {
                    if (callBack != null) {
                        try {
                            callBack.readDeviceInfoCallBack(-2, data, 0);
                        } catch (Exception ignored) {
                        }
                    }
                    // Walks the shared map so every active listener gets the same -2 result as
                    // callBack.
                    Iterator it = callBackMap.keySet().iterator();
                    while (it.hasNext()) {
                        try {
                            BlueLockPubCallBack b = (BlueLockPubCallBack) it.next();
                            if (((Boolean) callBackMap.get(b)).booleanValue()) {
                                b.readDeviceInfoCallBack(-2, data, 0);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                if (callBack != null) {
                    try {
                        callBack.readDeviceInfoCallBack(-1, data, 0);
                    } catch (Exception ignored) {
                    }
                }
                Iterator it = callBackMap.keySet().iterator();
                while (it.hasNext()) {
                    try {
                        BlueLockPubCallBack b = (BlueLockPubCallBack) it.next();
                        if (((Boolean) callBackMap.get(b)).booleanValue()) {
                            b.readDeviceInfoCallBack(-1, data, 0);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

/*
 * Takes results coming back from the lock link and passes each one on to listeners. Connection and
 * service events go straight to notifyConnectState and notifyServiceFound. Every other reply is
 * split by the BlueLockUtils parser that matches its dataType, and its fields are delivered
 * through the matching BlueLockPubCallBack method. Each reply goes first to the single callBack
 * field and then to every key of callBackMap whose Boolean value is true. Each branch has a
 * success path that converts the parsed fields and a failure path that reports defaults or error
 * codes when parsing throws, while the state field decides how open-lock replies reach map
 * listeners.
 */
	 
	@Override
	public final void onDataResult(String action,String dataType,String result) {
		// Connection events skip both cancelTimeouts and the reply dispatch. result must be
		// decimal text here: Integer.parseInt is not wrapped in a try, so a non-numeric value
		// throws NumberFormatException out of onDataResult.
		if (action.equals("connDevice")){
			int connState=Integer.parseInt(result);
			notifyConnectState(connState);
			return;
		}
		// Service discovery results are handed over unparsed and also return before cancelTimeouts
		// runs.
		if (action.equals("serviceAction")){
			notifyServiceFound(result);
			return;
		}
		BlueLockUtils.logDebug("***************DH onDataArrived dataType:"+dataType);
		// One iterator serves the whole call. Each branch walks it once, either in its success
		// loop or in its failure loop, and never restarts it. The failure loop therefore reaches
		// every listener only because the parse steps that can throw all sit before the success
		// loop begins.
		Iterator it=((AbstractMap)this.callBackMap).keySet().iterator();
		// Status code reported by failure paths when the parser throws before recvCode is
		// assigned. For example, if parseModifyPassword throws, every listener's
		// modifyDevicePasswordCallBack receives 1.
		int recvCode=1;
		// Runs for every command reply before any listener is called, including replies whose
		// dataType matches no case below.
		cancelTimeouts();
		// Matched as an exact, case-sensitive string, so a code such as "1a" matches no case and
		// no listener is called. A null dataType throws NullPointerException from the String
		// switch.
		switch (dataType) {
		case "15":
			try{
				// The parser fills the fresh list and returns it. Index 0 is passed on as a raw
				// string, and indices 1 and 2 go through parseHexInt.
				List<String> resp=BlueLockUtils.parseDeviceInfo(new ArrayList<String>(), result);
				if(callBack!=null){
					// The index reads and conversions sit inside this inner try, so a short or
					// malformed list is swallowed here for that listener. The -3 failure path
					// below runs only when parseDeviceInfo itself throws.
					try{
						callBack.readDeviceInfoCallBack(BlueLockUtils.parseHexInt(resp.get(1)),resp.get(0),BlueLockUtils.parseHexInt(resp.get(2)));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						// Only listeners mapped to true are called. A null value, such as a key
						// removed from the map mid-dispatch, fails the Boolean unboxing and is
						// caught just below, so only that listener is skipped.
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceInfoCallBack(BlueLockUtils.parseHexInt(resp.get(1)),resp.get(0),BlueLockUtils.parseHexInt(resp.get(2)));
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						// -3 with an empty string and 0 is what every listener receives when the
						// device info reply cannot be parsed.
						callBack.readDeviceInfoCallBack(-3, "", 0);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceInfoCallBack(-3, "", 0);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Replies 16 and 63 share one handler and both report through setDeviceConfigCallBack with
		// the code at index 1.
		case "16":
		case "63":
			try{
				List<String> resp=BlueLockUtils.parseSetDeviceConfig(new ArrayList<String>(), result);
				if(callBack!=null){
					try{
						callBack.setDeviceConfigCallBack(BlueLockUtils.parseHexInt(resp.get(1)));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setDeviceConfigCallBack(BlueLockUtils.parseHexInt(resp.get(1)));
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				// Reached only when parseSetDeviceConfig throws, because index and conversion
				// errors are swallowed inside the inner tries. Each listener then gets -3.
				if(callBack!=null){
					try{
						callBack.setDeviceConfigCallBack(-3);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setDeviceConfigCallBack(-3);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// The braces scope these defaults to this case. The failure path reports them for any
		// field that was not parsed before the throw.
		case "17":{
			int powerConf=1;
			int echoType=0;
			int note=0;
			int unlockType=0;
			int tel=0;
			// Stays -1 when the reply has no seventh field.
			int froceConfigToDefault=-1;
			try{
				List<String> resp=BlueLockUtils.parseDeviceConfig(new ArrayList<String>(), result);
				powerConf=BlueLockUtils.parseHexInt(resp.get(1));
				echoType=BlueLockUtils.parseHexInt(resp.get(2));
				note=BlueLockUtils.parseHexInt(resp.get(3));
				unlockType=BlueLockUtils.parseHexInt(resp.get(4));
				tel=BlueLockUtils.parseHexInt(resp.get(5));
				// Six-field replies keep the -1 default. For example, a list of size 7 takes
				// froceConfigToDefault from index 6 through parseHexInt.
				if(resp.size()>=7){
					froceConfigToDefault=BlueLockUtils.parseHexInt(resp.get(6));
				}
				
				if(callBack!=null){
					try{
						// Both overloads are called in turn, five-argument first. If the first
						// throws, the second is skipped for that listener and the stack trace is
						// printed.
						callBack.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel);
						callBack.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel,froceConfigToDefault);
						
				 	}catch(Exception ex){
				 		ex.printStackTrace();
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel);
							callback.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel,froceConfigToDefault);
						}
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
			catch(Exception ex){
				// Only the five-argument overload is called on failure. Its values are the
				// defaults or whatever was parsed before the throw. For example, with a
				// three-entry list, powerConf and echoType come from indices 1 and 2, then get(3)
				// throws, and note, unlockType and tel stay 0.
				if(callBack!=null){
					try{
						callBack.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		// Password change reply. Its only field is the status at index 1, and once that is parsed
		// nothing else reaches the outer catch, so the failure path always reports the default 1.
		case "18":
			try{
				List<String> resp=BlueLockUtils.parseModifyPassword(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.modifyDevicePasswordCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.modifyDevicePasswordCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.modifyDevicePasswordCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.modifyDevicePasswordCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Password initialisation reply, handled the same way as 18. The status is taken from
		// index 1, and the failure path reports 1.
		case "59":
			try{
				List<String> resp=BlueLockUtils.parseInitPassword(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.initDevicePasswordCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.initDevicePasswordCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.initDevicePasswordCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.initDevicePasswordCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Custom setting reply. It reports the status at index 1 through setCustomCallBack, or the
		// default 1 when parsing throws.
		case "70":
			try{
				List<String> resp=BlueLockUtils.parseSetCustom(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setCustomCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setCustomCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setCustomCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setCustomCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Sensitivity adjustment reply, using the same single-status pattern with
		// adjustSensitivityCallBack.
		case "71":
			try{
				List<String> resp=BlueLockUtils.parseAdjustSensitivity(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.adjustSensitivityCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.adjustSensitivityCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.adjustSensitivityCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.adjustSensitivityCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Device name change reply, using the same single-status pattern with
		// modifyDeviceNamCallBack.
		case "19":
			try{
				List<String> resp=BlueLockUtils.parseModifyName(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.modifyDeviceNamCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.modifyDeviceNamCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.modifyDeviceNamCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.modifyDeviceNamCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "1A":{
			// Starts at -1 so the failure path reports -1 for the state when index 2 was never
			// parsed. recvCode on that path is 1, or the parsed code if only index 2 failed.
			int recvState=-1;
			try{
				List<String> resp=BlueLockUtils.parseInputStatus(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				recvState=BlueLockUtils.parseHexInt(resp.get(2));
				if(callBack!=null){
					try{
						callBack.readInputStatusCallBack(recvCode,recvState);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readInputStatusCallBack(recvCode,recvState);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.readInputStatusCallBack(recvCode,recvState);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readInputStatusCallBack(recvCode,recvState);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		// Codes 1B, 1E, 20, 21 and 30 fall through to one shared open-lock handler.
		case "1B":
			
		case "1E":
			
		case "20":
			
		case "21":
			
		case "30":
			BlueLockUtils.logDebug("***************DH CMD_OPEN_LOCK_EXT******************");
			int lockId=1;
			int lockPosition=0;
			// If parseLockResult throws, the catch below only writes to Log.e. Unlike the other
			// branches, no listener hears about the failure.
			try{
				List<String> resp=BlueLockUtils.parseLockResult(new ArrayList<String>(), result);
				// lockId and lockPosition are parsed in separate tries. A missing or bad field
				// leaves only that value at its default (1, a failure, for lockId; 0 for
				// lockPosition) while the other is still parsed and used.
				try{
					lockId=BlueLockUtils.parseHexInt(resp.get(1));
				}
				catch(Exception ex){
					
				}
				try{
					lockPosition=BlueLockUtils.parseHexInt(resp.get(2));
				}
				catch(Exception ex){
					BlueLockUtils.logDebug("?????????? battery");
				}
				if(callBack!=null){
					try{
						// The primary callback always gets openCloseDeviceCallBack, whatever state
						// holds. The whole parsed list is passed after the two numbers as a String
						// array sized exactly to the list.
						callBack.openCloseDeviceCallBack(lockId,lockPosition,resp.toArray(new String[resp.size()]));
					}catch(Exception ex){
						
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							// state 52: the reply belongs to a lock initialisation
							switch(state){
								case 52:
									// initLockCallBack takes the same three arguments as
									// openCloseDeviceCallBack, so state changes only which method
									// the map listeners receive.
									callback.initLockCallBack(lockId,lockPosition,resp.toArray(new String[resp.size()]));
									break;
								default:
									callback.openCloseDeviceCallBack(lockId,lockPosition,resp.toArray(new String[resp.size()]));
									break;
							}
							
						}
					}
					catch(Exception ex){	
						BlueLockUtils.logDebug("1????????? battery");
					}
				}
			}
			catch(Exception ex){
				Log.e(this.className, "2?????????? "+ex.toString());
			}

			break;
		// Parses the reply the same way as the shared open-lock handler, but reports through
		// openCloseDeviceIICallBack to all listeners and never looks at state.
		case "2B":
			BlueLockUtils.logDebug("***************DH CMD_OPEN_LOCK_EXT******************");
			int lockId_ext=0;
			int lockPosition_ext=0;
			try{
				List<String> resp=BlueLockUtils.parseLockResult(new ArrayList<String>(), result);
				try{
					// A failed field parse leaves the value at 0, just as in the handler above, so
					// the II callback can receive 0 for either number.
					lockId_ext=BlueLockUtils.parseHexInt(resp.get(1));
				}
				catch(Exception ex){
					
				}
				try{
					lockPosition_ext=BlueLockUtils.parseHexInt(resp.get(2));
				}
				catch(Exception ex){
					BlueLockUtils.logDebug("?????????? battery");
				}
				if(callBack!=null){
					try{
						callBack.openCloseDeviceIICallBack(lockId_ext,lockPosition_ext,resp.toArray(new String[resp.size()]));
					}catch(Exception ex){
						
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.openCloseDeviceIICallBack(lockId_ext,lockPosition_ext,resp.toArray(new String[resp.size()]));
						}
					}
					catch(Exception ex){
						BlueLockUtils.logDebug("1????????? battery");
					}
				}
			}
			catch(Exception ex){
				Log.e(this.className, "2?????????? "+ex.toString());
			}

			break;
		// Open and close result for codes 1C and 1F. Index 1 is the code, index 2 the state, and
		// index 0 is passed on raw.
		case "1C":
		case "1F":{
			int recvState=0;
			try{
				List<String> resp=BlueLockUtils.parseOpenClose(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				recvState=BlueLockUtils.parseHexInt(resp.get(2));
				if(callBack!=null){
					try{
						callBack.openCloseDeviceCallBack(recvCode,recvState,resp.get(0));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.openCloseDeviceCallBack(recvCode,recvState,resp.get(0));
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				// Failure uses the two-argument overload without the raw field. recvState stays 0,
				// because index 2 is the last step that can reach this catch, and recvCode is
				// either 1 or the code parsed just before that step failed.
				if(callBack!=null){
					try{
						callBack.openCloseDeviceCallBack(recvCode,recvState);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.openCloseDeviceCallBack(recvCode,recvState);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		case "6F":
			try{
				// List assignment reply. It reports the status at index 1 through
				// setLoraSlaveListCallBack, or 1 when parsing throws.
				List<String> resp=BlueLockUtils.parseSetLoraSlaveList(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setLoraSlaveListCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setLoraSlaveListCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setLoraSlaveListCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setLoraSlaveListCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}
			break;
		case "6D":
			try{
				// Configuration write reply, using the same single-status pattern with
				// setLoraLockConfCallBack.
				List<String> resp=BlueLockUtils.parseSetLoraLockConf(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setLoraLockConfCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setLoraLockConfCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setLoraLockConfCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setLoraLockConfCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}
			break;
		case "6E":
			try{
				List<String> resp=BlueLockUtils.parseLoraLockConf(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						// The status at index 1 goes through parseHexInt, but indices 2 to 6 use
						// Integer.parseInt, so they must be decimal text. A non-decimal field
						// makes that listener's call throw inside its inner try, and that listener
						// is skipped without reaching the zero-filled failure path.
						callBack.readLoraLockConfCallBack(recvCode,Integer.parseInt(resp.get(2)), Integer.parseInt(resp.get(3)), Integer.parseInt(resp.get(4)), Integer.parseInt(resp.get(5)), Integer.parseInt(resp.get(6)));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readLoraLockConfCallBack(recvCode,Integer.parseInt(resp.get(2)), Integer.parseInt(resp.get(3)), Integer.parseInt(resp.get(4)), Integer.parseInt(resp.get(5)), Integer.parseInt(resp.get(6)));
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				// Five zeros for the configuration values are sent only when parseLoraLockConf or
				// the status conversion throws.
				if(callBack!=null){
					try{
						callBack.readLoraLockConfCallBack(recvCode,0,0,0,0,0);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readLoraLockConfCallBack(recvCode,0,0,0,0,0);
						}
						catch(Exception exy){
						}
					}
				}
			}
			break;
		case "7D":
			try{
				// Clock setting reply. On failure the primary callback and map listeners are told
				// recvCode.
				List<String> resp=BlueLockUtils.parseSetClock(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setClockCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setClockCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				try{
					callBack.setClockCallBack(recvCode);
				}catch(Exception exy){
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setClockCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "7F":
			try{
				// Reset reply, using the single-status pattern with resetDeviceCallBack and the
				// default 1 on failure.
				List<String> resp=BlueLockUtils.parseResetDevice(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.resetDeviceCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.resetDeviceCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.resetDeviceCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.resetDeviceCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "7E":
			try{
				// Registration reply, using the single-status pattern with registeDeviceCallBack.
				List<String> resp=BlueLockUtils.parseRegisterDevice(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.registeDeviceCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.registeDeviceCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.registeDeviceCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.registeDeviceCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "7A":
			try{
				List<String> resp=BlueLockUtils.parseVerInfo(new ArrayList<String>(), result);
				// The SDK version passed on is this fixed label joined by a colon to the string
				// from getFfceCode.
				String bleVersion="V1.1 2016-04-04";
				bleVersion=bleVersion+":"+BlueLockUtils.getFfceCode();
				if(callBack!=null){
					try{
						// The first argument is fixed at 0 on success. The device version is the
						// raw string at index 2, and the last argument is index 3 through
						// parseHexInt.
						callBack.readVerInfoCallBack(0,resp.get(2),bleVersion,BlueLockUtils.parseHexInt(resp.get(3)));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readVerInfoCallBack(0,resp.get(2),bleVersion,BlueLockUtils.parseHexInt(resp.get(3)));
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						// -3 with two empty strings and 0 marks a version reply that could not be
						// parsed.
						callBack.readVerInfoCallBack(-3,"","",0);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readVerInfoCallBack(-3,"","",0);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "23":
			try{
				// Key addition reply. It reports the status at index 1 through
				// addPaswdAndCardKeyCallBack, or 1 when parsing throws.
				List<String> resp=BlueLockUtils.parseAddKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.addPaswdAndCardKeyCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.addPaswdAndCardKeyCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.addPaswdAndCardKeyCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.addPaswdAndCardKeyCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}
			break;
		case "22":{
			try{
				List<String> resp=BlueLockUtils.parseReadKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				// Field order in the list differs from the callback argument order. Index 2 is
				// userId, 3 is list, 4 is the password kept as a raw string, and 5 is pwdType,
				// which is converted before index 4 is read.
				int userId=BlueLockUtils.parseHexInt(resp.get(2));
				int list=BlueLockUtils.parseHexInt(resp.get(3));
				int pwdType=BlueLockUtils.parseHexInt(resp.get(5));
				String pwd=resp.get(4);
				if(callBack!=null){
					try{
						callBack.readPaswdAndCardKeyCallBack(recvCode,userId,list,pwd,pwdType);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readPaswdAndCardKeyCallBack(recvCode,userId,list,pwd,pwdType);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						// Failure sends a fixed -8 instead of recvCode, along with zero ids and an
						// empty password, so listeners cannot tell how far parsing got.
						callBack.readPaswdAndCardKeyCallBack(-8,0,0,"",0);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readPaswdAndCardKeyCallBack(-8,0,0,"",0);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		case "24":
			try{
				// Key deletion reply, using the single-status pattern with
				// deletePaswdAndCardKeyCallBack.
				List<String> resp=BlueLockUtils.parseDeleteKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.deletePaswdAndCardKeyCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.deletePaswdAndCardKeyCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.deletePaswdAndCardKeyCallBack(recvCode);
					}catch(Exception exy){
					}
				}	
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.deletePaswdAndCardKeyCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "7C":{
			int year=0;
			int month=0;
			int day=0;
			int hour=0;
			int minute=0;
			int second=0;
			try{
				List<String> resp=BlueLockUtils.parseClock(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				// Indices 2 to 7 are converted one by one into year, month, day, hour, minute and
				// second, in that order.
				year=BlueLockUtils.parseHexInt(resp.get(2));
				month=BlueLockUtils.parseHexInt(resp.get(3));
				day=BlueLockUtils.parseHexInt(resp.get(4));
				hour=BlueLockUtils.parseHexInt(resp.get(5));
				minute=BlueLockUtils.parseHexInt(resp.get(6));
				second=BlueLockUtils.parseHexInt(resp.get(7));

				if(callBack!=null){
					try{
						callBack.readClockCallBack(recvCode,year,month,day,hour,minute,second);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readClockCallBack(recvCode,year,month,day,hour,minute,second);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				// Only the primary callback is told on failure. It gets recvCode and whatever
				// fields were parsed before the throw. For example, if index 5 fails, year, month
				// and day are set while hour, minute and second stay 0.
				try{
					callBack.readClockCallBack(recvCode,year,month,day,hour,minute,second);
				}catch(Exception exy){
				}
			}
			}
			break;
		case "0B":

			try{
				// Wireless setup reply. A parse failure reports recvCode to the primary callback
				// only, not to map listeners.
				List<String> resp=BlueLockUtils.parseConfigWifi(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.configWifiCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.configWifiCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				try{
					callBack.configWifiCallBack(recvCode);
				}catch(Exception exy){
				}
			}

			break;
		case "27":{

			try{
				// Flash key addition reply. It reports the status at index 1 through
				// flashAddKeyCallBack to all listeners on both paths.
				List<String> resp=BlueLockUtils.parseFlashAddKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.flashAddKeyCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashAddKeyCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.flashAddKeyCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashAddKeyCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			}
			break;
		case "26":

			try{
				// Flash key read reply. Only the status at index 1 is passed on, and no key data
				// is taken from the list here.
				List<String> resp=BlueLockUtils.parseFlashReadKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.flashReadKeyWithIndexCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashReadKeyWithIndexCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.flashReadKeyWithIndexCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashReadKeyWithIndexCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			break;
		case "28":

			try{
				// Flash key deletion reply, using the single-status pattern with
				// flashDeleteKeyCallBack.
				List<String> resp=BlueLockUtils.parseFlashDeleteKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.flashDeleteKeyCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashDeleteKeyCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.flashDeleteKeyCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashDeleteKeyCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			break;
		case "02":

			try{
				// Server setup reply. As in the clock and wireless branches, a failure reaches
				// only the primary callback.
				List<String> resp=BlueLockUtils.parseConfigServer(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.configServerCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.configServerCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				try{
					callBack.configServerCallBack(recvCode);
				}catch(Exception exy){
				}
			}

			break;
		case "07":

			try{
				// Heartbeat setup reply. A failure likewise reaches only the primary callback,
				// with recvCode.
				List<String> resp=BlueLockUtils.parseConfigHeartBeat(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.configWifiHeartBeatCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.configWifiHeartBeatCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				try{
					callBack.configWifiHeartBeatCallBack(recvCode);
				}catch(Exception exy){
				}
			}

			break;
		case "79":

			try{
				// Default device reply. It reports the status at index 1 through
				// setDefaultDeviceCallBack to all listeners on both paths.
				List<String> resp=BlueLockUtils.parseSetDefaultDevice(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setDefaultDeviceCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setDefaultDeviceCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setDefaultDeviceCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setDefaultDeviceCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			break;
		case "41":{
			try{
				List<String> resp=BlueLockUtils.parseDeviceUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				// Both unit values go through parseHexInt and are then turned back into strings
				// with +"", so listeners receive the converted number as text rather than the raw
				// field.
				String newUnit=BlueLockUtils.parseHexInt(resp.get(2))+"";
				String oldUnit=BlueLockUtils.parseHexInt(resp.get(3))+"";
				// Nothing in this branch assigns displayAndSetAddr, so the six-argument overload
				// always receives an empty string for it.
				String displayAndSetAddr="";
				String ipv4Port="";
				String ipv4Address="";
				// The address fields need at least six entries. For example, a list of size 4
				// leaves ipv4Port and ipv4Address empty while the two unit values are still
				// reported.
				if(resp.size()>=6){
					ipv4Port=BlueLockUtils.parseHexInt(resp.get(4))+"";
					ipv4Address=BlueLockUtils.parseHexInt(resp.get(5))+"";
				}

				if(callBack!=null){
					try{
						// Both overloads are called on the same listener, three-argument first. A
						// throw in the first skips the second for that listener only.
						callBack.readDeviceUnitCallBack(recvCode,newUnit,oldUnit);
						callBack.readDeviceUnitCallBack(recvCode,newUnit,oldUnit,displayAndSetAddr,ipv4Port,ipv4Address);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceUnitCallBack(recvCode,newUnit,oldUnit);
							callback.readDeviceUnitCallBack(recvCode,newUnit,oldUnit,displayAndSetAddr,ipv4Port,ipv4Address);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						// Failure keeps recvCode, which is 1 or the parsed status, but sends empty
						// strings for every text field in both overloads.
						callBack.readDeviceUnitCallBack(recvCode,"","");
						callBack.readDeviceUnitCallBack(recvCode,"","","","","");
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceUnitCallBack(recvCode,"","");
							callback.readDeviceUnitCallBack(recvCode,"","","","","");
						}
					}
					catch(Exception exy){
					}
				}
			}

			}
			break;
		case "42":

			try{
				// Device id and unit reply, using the single-status pattern with
				// confDeviceIdAndUnitCallBack.
				List<String> resp=BlueLockUtils.parseConfDeviceIdAndUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.confDeviceIdAndUnitCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.confDeviceIdAndUnitCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.confDeviceIdAndUnitCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.confDeviceIdAndUnitCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			break;
		case "43":{
			int unitNum=0;
			int numInList=0;
			// Raw list that is filled with unit values as strings. The same list object is handed
			// to every listener, so a listener that changes it changes what later listeners see.
			List addUserList=new ArrayList();
			try{
				List<String> resp=BlueLockUtils.parseCommunityUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				unitNum=BlueLockUtils.parseHexInt(resp.get(2));
				numInList=BlueLockUtils.parseHexInt(resp.get(3));
				// unit entries start at index 5
				for(int unitIndex=5;unitIndex<resp.size();unitIndex++){
					// Each entry is stored as its converted value in text. For example, a list of
					// size 8 gives three units from indices 5, 6 and 7, and index 4 is never read.
					addUserList.add(BlueLockUtils.parseHexInt(resp.get(unitIndex))+"");
				}

				if(callBack!=null){
					try{
						callBack.readCommunityUnitCallBack(recvCode,unitNum,numInList,addUserList);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readCommunityUnitCallBack(recvCode,unitNum,numInList,addUserList);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				// Failure passes the list as filled so far, so listeners may receive some units
				// together with the counts parsed before the throw.
				if(callBack!=null){
					try{
						callBack.readCommunityUnitCallBack(recvCode,unitNum,numInList,addUserList);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readCommunityUnitCallBack(recvCode,unitNum,numInList,addUserList);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		case "44":

			try{
				// Community unit setting reply, using the single-status pattern with
				// confCommunityUnitCallBack.
				List<String> resp=BlueLockUtils.parseConfCommunityUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.confCommunityUnitCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.confCommunityUnitCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.confCommunityUnitCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.confCommunityUnitCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		case "45":

			try{
				// Community unit removal reply, using the single-status pattern with
				// delCommunityUnitCallBack.
				List<String> resp=BlueLockUtils.parseDelCommunityUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.delCommunityUnitCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.delCommunityUnitCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.delCommunityUnitCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.delCommunityUnitCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		case "46":{
			int lockCount=0;
			int recordCount=0;
			// Stays null if the parser or any of the three header conversions throws, so the
			// failure path can pass null as the record list.
			List lockRecord=null;
			try{
				List<String> resp=BlueLockUtils.parseLockRecord(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				lockCount=BlueLockUtils.parseHexInt(resp.get(2));
				recordCount=BlueLockUtils.parseHexInt(resp.get(3));
				lockRecord=new ArrayList();
				// records follow from index 4, four fields each
				int index=4;
				int size=resp.size();
				// Each record is a raw-string list of four consecutive entries. For example, a
				// list of size 12 gives two records, from indices 4 to 7 and 8 to 11. A tail
				// shorter than four makes get throw, and the failure path then sends the records
				// built so far.
				while(index<size){
					List record=new ArrayList();
					record.add(resp.get(index));index++;
					record.add(resp.get(index));index++;
					record.add(resp.get(index));index++;
					record.add(resp.get(index));index++;
					lockRecord.add(record);
				}
				if(callBack!=null){
					try{
						callBack.readLockRecordCallBack(recvCode,lockCount,recordCount,lockRecord);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readLockRecordCallBack(recvCode,lockCount,recordCount,lockRecord);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.readLockRecordCallBack(recvCode,lockCount,recordCount,lockRecord);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readLockRecordCallBack(recvCode,lockCount,recordCount,lockRecord);
						}
						catch(Exception exy){
						}
					}
				}
			}

			}
			break;
		case "47":

			try{
				// Record deletion reply, using the single-status pattern with
				// delLockRecordCallBack.
				List<String> resp=BlueLockUtils.parseDelLockRecord(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.delLockRecordCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.delLockRecordCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.delLockRecordCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.delLockRecordCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		case "54":{
			String apn_info="";
			try{
				List<String> resp=BlueLockUtils.parseGPRSAPN(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				// The access point text is taken from index 3 only when the list has more than
				// three entries. Otherwise the empty default is sent, and index 2 is not read.
				if(resp.size()>3){
					apn_info=resp.get(3);
				}
				if(callBack!=null){
					try{
						callBack.readGPRSAPNCallBack(recvCode,apn_info);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readGPRSAPNCallBack(recvCode,apn_info);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.readGPRSAPNCallBack(recvCode,apn_info);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readGPRSAPNCallBack(recvCode,apn_info);
						}
						catch(Exception exy){
						}
					}
				}
			}

			}
			break;
		case "53":

			try{
				// Access point setting reply, using the single-status pattern with
				// setGPRSAPNCallBack.
				List<String> resp=BlueLockUtils.parseSetGPRSAPN(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setGPRSAPNCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setGPRSAPNCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setGPRSAPNCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setGPRSAPNCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		case "85":
			try{
				// Factory test reply. It reports the status at index 1 through
				// factoryTestCallBack, or 1 when parsing throws.
				List<String> resp=BlueLockUtils.parseFactoryTest(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.factoryTestCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.factoryTestCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.factoryTestCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.factoryTestCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		}
	}
	
/*
 * Turns lock-control requests into Bluetooth commands and reports each result through listener
 * callbacks. Every command method follows the same steps: it arms an operation timeout, reads the
 * shared boardService, sends a command built by BlueLockUtils only when the connection state is 2,
 * and otherwise gives a negative code to the main callBack and to every listener in callBackMap
 * whose flag is true. notifyConnectState clears pending timeouts and fans connection changes out
 * to the same listeners. Exceptions inside a command method end it quietly, so a failed send
 * produces no callback.
 */

	/**
	 * Sends a connection-state change to the main callback first and then to each active listener.
	 * States 1 and 2 start a new timeout, 0 starts none, and any other value only clears pending
	 * timeouts.
	 */
	private void notifyConnectState(int connectState)
	{
		// Runs for every state, including unknown ones, so a state change always replaces any
		// timeout that an earlier command or state set.
		cancelTimeouts();

		BlueLockPubCallBack callBack = null;
		// ConcurrentHashMap iterators are weakly consistent, so listeners added or removed during
		// the fan-out do not throw ConcurrentModificationException; a removed one reads as null
		// and is skipped.
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();

		switch (connectState) {

		// State 1 gives each listener connectDeviceCallBack(0, 1) followed by
		// connectingDeviceCallBack(0).
		case 1:
			scheduleTimeout(1);

			if (this.callBack != null) {
				this.callBack.connectDeviceCallBack(0, connectState);
				this.callBack.connectingDeviceCallBack(0);
			}

			while (iterator.hasNext()) {
				callBack = iterator.next();
				if (Boolean.TRUE.equals(callBackMap.get(callBack))) {
					callBack.connectDeviceCallBack(0, connectState);
					callBack.connectingDeviceCallBack(0);
				}
			}
			break;
		// State 2 is the only state in which the command methods below actually send. Here
		// listeners get just connectDeviceCallBack(0, 2).
		case 2:
			scheduleTimeout(1);

			if (this.callBack != null) {
				this.callBack.connectDeviceCallBack(0, connectState);
			}

			while (iterator.hasNext()) {
				callBack = iterator.next();
				if (Boolean.TRUE.equals(callBackMap.get(callBack))) {

					callBack.connectDeviceCallBack(0, connectState);

				}
			}
			break;
		// State 0 pairs connectDeviceCallBack with disconnectDeviceCallBack and arms no timeout,
		// because nothing further is expected.
		case 0:
			if (this.callBack != null) {
				this.callBack.connectDeviceCallBack(0, connectState);
				this.callBack.disconnectDeviceCallBack(0, connectState);
			}

			while (iterator.hasNext()) {
				callBack = iterator.next();
				if (Boolean.TRUE.equals(callBackMap.get(callBack))) {
					callBack.connectDeviceCallBack(0, connectState);
					callBack.disconnectDeviceCallBack(0, connectState);
				}
			}
			break;
		default:
			break;

		}
	}

	/**
	 *
	 * 描述：获取蓝牙门禁设备状态
	 *
	 *
	 */
	@Override
	public int getDeviceStatus(LEDevice lEDevice) {
		// With no service the result is 0, the same value notifyConnectState treats as the
		// disconnect state. Otherwise the service's own state is returned, and the lEDevice
		// argument is ignored.
		if (boardService == null) {
			return 0;
		}
		return boardService.getConnectionState();
	}

	/**
	 * 描述：读取蓝牙门禁设备参数
	 *
	 *
	 */
	@Override
	public void readDeviceConfig(LEDevice lEDevice, String userId, String password) {
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		// The timeout is armed before the connection is checked, so it is also armed on the
		// failure paths that report -1 or -2 at once.
		scheduleTimeout(5);

		// The local copy keeps one service instance for the whole call, even if the field is
		// reassigned meanwhile.
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				// The readiness check comes first and the state check second: a missing or unready
				// service gives -1, and a ready service in any state but 2 gives -2.
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand17(userId, password));
					return;
				}
				if (callBack != null) {
					// The four trailing zeros fill the config values that a successful reply would
					// carry.
					callBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 * 描述：设置蓝牙设备参数
	 *
	 *
	 */
	@Override
	public void setDeviceConfig(LEDevice lEDevice, String userId, String password, int para1, int para2, int para3, int para4) {
		// Sends the four parameters through buildCommand16 and shares timeout code 6 and
		// setDeviceConfigCallBack with the other config setters.
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		scheduleTimeout(6);

		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand16(userId, password, para1, para2, para3, para4));
					return;
				}
				if (callBack != null) {
					callBack.setDeviceConfigCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.setDeviceConfigCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.setDeviceConfigCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.setDeviceConfigCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	/**
	 * Variant of setDeviceConfig that takes a fifth parameter and no device argument. It sends
	 * buildCommand16Extended with the same -1/-2 failure reporting through
	 * setDeviceConfigCallBack, so listeners cannot tell which setter produced a result.
	 */
	public final void setDeviceConfigAll(String userId, String password, int para1, int para2, int para3, int para4, int para5) {
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		scheduleTimeout(6);

		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand16Extended(userId, password, para1, para2, para3, para4, para5));
					return;
				}
				if (callBack != null) {
					callBack.setDeviceConfigCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.setDeviceConfigCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.setDeviceConfigCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.setDeviceConfigCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	/**
	 *
	 * 描述：设置蓝牙设备参数
	 *
	 *
	 */
	@Override
	public void setDeviceConfig(LEDevice lEDevice, String userId, String password, int type, List values) {
		// List-based setter: the type code and the raw values list go unchanged to buildCommand63,
		// and the results come back through setDeviceConfigCallBack as in the fixed-parameter
		// setters.
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		scheduleTimeout(6);

		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand63(userId, password,  type, values));
					return;
				}
				if (callBack != null) {
					callBack.setDeviceConfigCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.setDeviceConfigCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.setDeviceConfigCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.setDeviceConfigCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	/**
	 *
	 * 描述：修改蓝牙门禁设备用户密码
	 *
	 *
	 */
	@Override
	public void modifyDevicePassword(LEDevice lEDevice, String userId, String oldPassword, String newPassword) {

		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();

		// The password change uses its own timeout code 7. Both old and new passwords go into the
		// single command built by buildCommand18.
		scheduleTimeout(7);

		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand18(userId, oldPassword, newPassword));
					return;
				}
				if (callBack != null) {
					callBack.modifyDevicePasswordCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true)
						callBack.modifyDevicePasswordCallBack(-2);
				}
				return;
			}

			if (callBack != null) {
				callBack.modifyDevicePasswordCallBack(-1);
			}

			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true)
					callBack.modifyDevicePasswordCallBack(-1);
			}
			return;
		} catch (Exception e) {
			return;
		}
	}


	/**
	 *
	 * 描述：利用初始密码 初始化蓝牙门禁设备密码
	 *
	 *
	 */
	@Override
	public void initDevicePassword(LEDevice lEDevice, String userId, String initPassword, String newPassword) {
		// Sets a new password by supplying the initial one. It follows the shared pattern with
		// timeout code 55 and buildCommand59.
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		BlueLockPubCallBack callBack1;
		BluetoothBoardService boardService;

		// The timeout is armed after the iterator is taken but before the service is read, which
		// matches the other setters in effect.
		scheduleTimeout(55);

		boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand59(userId, initPassword, newPassword));
					return;
				}

				if (callBack != null) {
					callBack.initDevicePasswordCallBack(-2);
				}

				while (iterator.hasNext()) {
					callBack1 = iterator.next();
					if(callBackMap.get(callBack1).booleanValue() == true)
						callBack1.initDevicePasswordCallBack(-2);
				}
				return;
			}

			if (callBack != null) {
				callBack.initDevicePasswordCallBack(-1);
			}

			while (iterator.hasNext()) {
				callBack1 = iterator.next();
				if (callBackMap.get(callBack1).booleanValue() == true)
					callBack1.initDevicePasswordCallBack(-1);
			}
			return;

		} catch (Exception e) {
			return;
		}
	}


	/**
	 * 描述：调节蓝牙门禁设备敏感度
	 *
	 *
	 */
	@Override
	public void adjustSensitivity(LEDevice lEDevice, String userId, String password, int sensiValues) {
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		// Sensitivity changes use timeout code 56. sensiValues is passed unchanged to
		// buildCommand71 without a range check.
		scheduleTimeout(56);
		BluetoothBoardService boardService = this.boardService;

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand71(userId, password, sensiValues));
					return;
				}
				if (callBack != null) {
					callBack.adjustSensitivityCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.adjustSensitivityCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.adjustSensitivityCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.adjustSensitivityCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}

	}


	/**
	 *
	 * 描述：修改蓝牙门禁设备名
	 *
	 *
	 */
	@Override
	public void modifyDeviceName(LEDevice lEDevice, String userId, String password, String deviceName) {
		Iterator<BlueLockPubCallBack> iterator = callBackMap.keySet().iterator();
		// The rename uses timeout code 8 and buildCommand19. Results are reported through
		// modifyDeviceNamCallBack, spelled as the callback interface declares it.
		scheduleTimeout(8);
		BluetoothBoardService boardService = this.boardService;
		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand19(userId, password, deviceName));
					return;
				}
				if (callBack != null) {
					callBack.modifyDeviceNamCallBack(-2);
				}
				while (iterator.hasNext()) {
					BlueLockPubCallBack callBack = iterator.next();
					if (callBackMap.get(callBack).booleanValue() == true) {
						callBack.modifyDeviceNamCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.modifyDeviceNamCallBack(-1);
			}
			while (iterator.hasNext()) {
				BlueLockPubCallBack callBack = iterator.next();
				if (callBackMap.get(callBack).booleanValue() == true) {
					callBack.modifyDeviceNamCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 * 描述：开门
	 *
	 *
	 */
	@Override
	public void openDevice(LEDevice lEDevice, String userId, String password) {
		// Opening checks in three stages with distinct codes: a null service gives -1, an unready
		// service gives -10, and a ready service outside state 2 gives -2. userId is echoed back
		// in each callback so listeners can match results to requests.
		scheduleTimeout(9);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack cb ;
		Iterator<BlueLockPubCallBack> list = callBackMap.keySet().iterator();

		try {
			if (boardService == null) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-1, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-1, 0, userId);
					}
				}
				return;
			}
			// -10 appears only in the open methods. Elsewhere an unready service is folded into
			// -1.
			if (!boardService.isConnectionReady()) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-10, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-10, 0, userId);
					}
				}
				return;
			}
			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				// The command carries the device id from lEDevice rather than userId. A null
				// lEDevice therefore throws here and ends the call through the catch without any
				// callback.
				boardService.sendCommand(BlueLockUtils.buildCommand1B(lEDevice.getDeviceId(), password));
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-2, 0, userId);
			}
			while (list.hasNext()) {
				cb = list.next();
				if (callBackMap.get(cb).booleanValue() == true) {
					cb.openCloseDeviceCallBack(-2, 0, userId);
				}
			}
			return;
		} catch (Exception e) {
			return;

		}
	}

	/**
	 * 描述：开门
	 *
	 *
	 */
	@Override
	public void openDevice(LEDevice lEDevice, String userId, String password, int delayTime) {
		// Same as the plain open, but delayTime is added through buildCommand30. It shares timeout
		// code 9 and all the same failure codes.
		scheduleTimeout(9);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack cb;
		Iterator<BlueLockPubCallBack> list = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-1, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-1, 0, userId);
					}
				}
				return;
			}
			if (!boardService.isConnectionReady()) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-10, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-10, 0, userId);
					}
				}
				return;
			}
			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand30(lEDevice.getDeviceId(), password, delayTime));
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-2, 0, userId);
			}
			while (list.hasNext()) {
				cb = list.next();
				if (callBackMap.get(cb).booleanValue() == true) {
					cb.openCloseDeviceCallBack(-2, 0, userId);
				}
			}
			return;
		} catch (Exception e) {
			return;

		}
	}

	/**
	 *
	 * 描述：关门
	 *
	 *
	 */
	@Override
	public void closeDevice(LEDevice lEDevice, String userId, String password) {
		// Closing uses timeout code 10 and reports through openCloseDeviceCallBack like the open
		// methods. It checks for a null service and then goes straight to the state check.
		scheduleTimeout(10);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack cb ;
		Iterator<BlueLockPubCallBack> list = callBackMap.keySet().iterator();

		try {
			if (boardService == null) {
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-1, 0, userId);
				}
				while (list.hasNext()) {
					cb = list.next();
					if (callBackMap.get(cb).booleanValue() == true) {
						cb.openCloseDeviceCallBack(-1, 0, userId);
					}
				}
				return;
			}
			// In any state other than 2, including an unready connection, the result is -2 rather
			// than -10.
			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand1C(lEDevice.getDeviceId(), password));
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-2, 0, userId);
			}
			while (list.hasNext()) {
				cb =  list.next();
				if (callBackMap.get(cb).booleanValue() == true) {
					cb.openCloseDeviceCallBack(-2, 0, userId);
				}
			}
			return;
		} catch (Exception e) {
			return;
		}

	}


	/**
	 *
	 * 描述：读输入口状态
	 *
	 *
	 */
	@Override
	public void readInputStatus(LEDevice lEDevice, String userId, String password) {
		// Timeout code 37 reports -6 if no reply comes. Every failure callback passes -1 as the
		// status value because no status was read.
		scheduleTimeout(37);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack callBack1;
		Iterator<BlueLockPubCallBack> list = callBackMap.keySet().iterator();

		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					// Like open and close, the command is keyed by the device id and password, and
					// userId is not used.
					boardService.sendCommand(BlueLockUtils.buildCommand1A(lEDevice.getDeviceId(), password));
					return;
				}
				if (callBack != null) {
					callBack.readInputStatusCallBack(-2, -1);
				}
				while (list.hasNext()) {
					callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.readInputStatusCallBack(-2, -1);
					}
				}
				return;
			}

			if (callBack != null) {
				callBack.readInputStatusCallBack(-1, -1);
			}
			while (list.hasNext()) {
				callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.readInputStatusCallBack(-1, -1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 *
	 * 描述：恢复出厂设置
	 *
	 *
	 */
	@Override
	public void resetDevice(LEDevice lEDevice, String userId, String password) {
		// Factory reset uses timeout code 11 and buildCommand7F, keyed by the device id and
		// password.
		scheduleTimeout(11);
		BluetoothBoardService boardService = this.boardService;
		BlueLockPubCallBack callBack1;
		Iterator<BlueLockPubCallBack> list= callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand7F(lEDevice.getDeviceId(), password));
					return;
				}
				if (callBack != null) {
					callBack.resetDeviceCallBack(-2);
				}
				while (list.hasNext()) {
					callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.resetDeviceCallBack(-2);
					}
				}
				return;
			}

			if (callBack != null) {
				callBack.resetDeviceCallBack(-1);
			}
			while (list.hasNext()) {
				callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.resetDeviceCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 *
	 * 描述：读读取版本号信息
	 *
	 *
	 */
	@Override
	public void readVerInfo(LEDevice lEDevice) {
		// The version request takes no credentials. Failures report empty version strings and 0 in
		// place of real values.
		scheduleTimeout(3);
		BluetoothBoardService boardService = this.boardService;
		Iterator<BlueLockPubCallBack> list= callBackMap.keySet().iterator();
		try {
			// A missing and an unready service are combined into one -1 report to all active
			// listeners.
			if (boardService == null || !boardService.isConnectionReady())
			{
				if (callBack != null) {
					callBack.readVerInfoCallBack(-1, "", "", 0);
				}

				while (list.hasNext()) {
					BlueLockPubCallBack callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.readVerInfoCallBack(-1, "", "", 0);
					}
				}
				return;
			}
			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand7A());
				return;
			}

			if (callBack != null) {
				callBack.readVerInfoCallBack(-2, "", "", 0);
			}
			while (list.hasNext()) {
				BlueLockPubCallBack callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.readVerInfoCallBack(-2, "", "", 0);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	/**
	 *
	 * 描述：注册蓝牙门禁设备
	 *
	 *
	 */
	@Override
	public void registeDevice(LEDevice lEDevice, String userId, String sign, String password) {
		// Registration uses timeout code 39. The password length picks which of two command
		// builders is used.
		scheduleTimeout(39);
		BluetoothBoardService boardService = this.boardService;

		BlueLockPubCallBack callBack1;
		Iterator<BlueLockPubCallBack> list= callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					String cmd;
					// A 36-character password is sent through buildCommand70, and any other
					// length, for example 32, through buildCommand7E. A null password throws and
					// is swallowed by the catch with no callback.
					if (password.length() == 36)
					{
						cmd = BlueLockUtils.buildCommand70(userId, sign, password);
					} else
					{
						cmd = BlueLockUtils.buildCommand7E(userId, sign, password);
					}
					boardService.sendCommand(cmd);
					return;
				}
				if (callBack != null) {
					callBack.registeDeviceCallBack(-2);
				}
				while (list.hasNext()) {
					callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.registeDeviceCallBack(-2);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.registeDeviceCallBack(-1);
			}
			while (list.hasNext()) {
				callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.registeDeviceCallBack(-1);
				}
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}


	/**
	 *
	 * 描述：IBeacon标识开门
	 *
	 *
	 */
	@Override
	public void openDeviceUserId(LEDevice lEDevice, String userId, String userSign, String userid, String password) {
		// Opening by user identity uses timeout code 12. Note the two separate parameters userid
		// and userId: userid goes into the first command field, while userId is combined with
		// userSign into the second and is echoed in the callbacks.
		scheduleTimeout(12);
		BluetoothBoardService boardService = this.boardService;

		BlueLockPubCallBack callBack1;
		Iterator<BlueLockPubCallBack> list= callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady())
			{
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					// For example, userid "0001" becomes "FFFFFFFF0001", and userId "U1" with
					// userSign "S9" becomes "U1S9".
					String a = "FFFFFFFF" + userid;
					String b = userId + userSign;
					boardService.sendCommand(BlueLockUtils.buildCommand1E(a, b, password));
					return;
				}
				if (callBack != null) {
					callBack.openCloseDeviceCallBack(-2, 0, userId);
				}
				while (list.hasNext()) {
					callBack1 = list.next();
					if (callBackMap.get(callBack1).booleanValue() == true) {
						callBack1.openCloseDeviceCallBack(-2, 0, userId);
					}
				}
				return;
			}
			if (callBack != null) {
				callBack.openCloseDeviceCallBack(-1, 0, userId);
			}
			while (list.hasNext()) {
				callBack1 = list.next();
				if (callBackMap.get(callBack1).booleanValue() == true) {
					callBack1.openCloseDeviceCallBack(-1, 0, userId);
				}
			}
			return;
		}
		catch (Exception e)
		{
			// This catch prints the stack trace before returning, whereas the other command
			// methods discard the exception silently. It still sends no callback.
			e.printStackTrace();
			return;
		}
	}


/*
 * Runs lock operations over Bluetooth LE and reports their results through listener callbacks.
 * Most oneKey methods follow one pattern. They call the superclass method, create the single
 * shared connectMode object if it does not exist yet, and overwrite its fields with the request
 * and a numeric operation type. They then set state to 2, register connectMode in callBackMap and
 * call connectDevice. The direct command methods (openDeviceExt, closeDeviceUserId, readClock,
 * setClock) instead arm a timeout through scheduleTimeout. They then send a built command if
 * boardService reports connection state 2, and otherwise report a negative status to callBack and
 * to every active listener in callBackMap.
 */

	/** 扩展开门 */
	@Override
	public void openDeviceExt(LEDevice lockDevice, String userId,
			String userCode) {
		// The timeout is armed before the connection checks, so message 13 stays queued even when
		// a failure is reported immediately below.
		scheduleTimeout(13);

		BluetoothBoardService service = boardService;
		// ConcurrentHashMap iterators are weakly consistent, so listeners added or disabled during
		// the loop do not throw ConcurrentModificationException.
		Iterator iter = callBackMap.keySet().iterator();
		try {
			// A missing or not-ready service yields -1. A ready service whose connection state is
			// not 2 yields -2.
			if (service != null && service.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == service.getConnectionState()) {
					service.sendCommand(BlueLockUtils.buildCommand1E(userId,
							userCode, ""));
				} else {
					if (null != callBack) {
						callBack.openCloseDeviceCallBack(-2, 0);
					}
					while (iter.hasNext()) {
						BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
								.next();
						// Only listeners whose flag is true are notified. Disabled listeners stay
						// in the map but are skipped.
						if ((Boolean) callBackMap.get(listener)) {
							listener.openCloseDeviceCallBack(-2, 0);
						}
					}
				}
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-1, 0);
				}
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					if ((Boolean) callBackMap.get(listener)) {
						listener.openCloseDeviceCallBack(-1, 0);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/** 取消所有超时消息后重新计时：消息1等待8秒，其余5秒 */
	final void scheduleTimeout(int what) {
		// Cancelling first means a new operation replaces the pending timeout of any earlier one
		// instead of stacking a second one.
		cancelTimeouts();

		int timeout = shortTimeoutMs;
		if (1 == what) {
			timeout = longTimeoutMs;
		}
		
		timeoutHandler.sendEmptyMessageDelayed(what, timeout);
	}

	/**
	 * Clears codes 1 to 25, 32 to 41, 48 to 57 and 64 to 67. A code outside these ranges passed to
	 * scheduleTimeout would not be cancelled here.
	 */
	final void cancelTimeouts() {
		timeoutHandler.removeMessages(1);
		timeoutHandler.removeMessages(2);
		timeoutHandler.removeMessages(3);
		timeoutHandler.removeMessages(4);
		timeoutHandler.removeMessages(5);
		timeoutHandler.removeMessages(6);
		timeoutHandler.removeMessages(7);
		timeoutHandler.removeMessages(8);
		timeoutHandler.removeMessages(9);
		timeoutHandler.removeMessages(10);
		timeoutHandler.removeMessages(11);
		timeoutHandler.removeMessages(12);
		timeoutHandler.removeMessages(13);
		timeoutHandler.removeMessages(14);
		timeoutHandler.removeMessages(15);
		timeoutHandler.removeMessages(16);
		timeoutHandler.removeMessages(17);
		timeoutHandler.removeMessages(18);
		timeoutHandler.removeMessages(19);
		timeoutHandler.removeMessages(20);
		timeoutHandler.removeMessages(21);
		timeoutHandler.removeMessages(22);
		timeoutHandler.removeMessages(23);
		timeoutHandler.removeMessages(24);
		timeoutHandler.removeMessages(25);
		
		timeoutHandler.removeMessages(32);
		timeoutHandler.removeMessages(33);
		timeoutHandler.removeMessages(34);
		timeoutHandler.removeMessages(35);
		timeoutHandler.removeMessages(36);
		timeoutHandler.removeMessages(37);
		timeoutHandler.removeMessages(38);
		timeoutHandler.removeMessages(39);
		timeoutHandler.removeMessages(40);
		timeoutHandler.removeMessages(41);
		
		timeoutHandler.removeMessages(48);
		timeoutHandler.removeMessages(49);
		timeoutHandler.removeMessages(50);
		timeoutHandler.removeMessages(51);
		timeoutHandler.removeMessages(52);
		timeoutHandler.removeMessages(53);
		timeoutHandler.removeMessages(54);
		timeoutHandler.removeMessages(55);
		timeoutHandler.removeMessages(56);
		timeoutHandler.removeMessages(57);
		
		timeoutHandler.removeMessages(64);
		timeoutHandler.removeMessages(65);
		timeoutHandler.removeMessages(66);
		timeoutHandler.removeMessages(67);
	}

	/** 一键开门（带设备模式） */
	@Override
	public void oneKeyOpenDevice(LEDevice lockDevice, String userId,
			String userCode, final int pDeviceMode) {
		// The superclass receives the request before any branch runs, including the mode 3 card
		// path.
		super.oneKeyOpenDevice(lockDevice, userId, userCode, pDeviceMode);
		switch (mode) {
		case 1:
			try {
				LEDevice device = null;
				// In mode 1 the device found by lockHelper replaces the lockDevice argument. Its
				// stored password replaces userCode below.
				if ((device = lockHelper.getFoundDevice()) != null) {
					lockHelper.setOperateLockMode(Constants.OPERATE_LOCK_MODE_CONN);
					// Scanning is stopped before connecting to the found device.
					stopScanDevice();
					BlueLockUtils.logDebug("*************************");
					// The constructor arguments only matter on first creation. The setters below
					// overwrite the device and user code either way.
					if (null == connectMode) {
						connectMode = new DeviceOperationCallBack(this,
								lockDevice, userCode, "", "", 16);
					}
					connectMode.setLeDevice(device);
					connectMode.setUserCode(device.getDevicePsw());
					connectMode.setOpType(16);
					connectMode.setDeviceMode(pDeviceMode);
					state = 2;// 当前操作状态为连接门锁
					// Registering the same instance again only re-enables its flag, so repeated
					// operations never add duplicate entries.
					addResultCallBack(connectMode);
					connectDevice(device);
				} else {
					// -9 reports that mode 1 found no device to connect to.
					if (null != callBack) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}
					for (Iterator iter = callBackMap.keySet().iterator(); iter
							.hasNext();) {
						Object listener = iter.next();
						if ((Boolean) callBackMap.get(listener)) {
							((BlueLockPubCallBack) listener)
									.openCloseDeviceCallBack(-9, 0);
						}
					}
				}
			} catch (Exception e) {
			}
			break;
		// Mode 2 trusts the caller's device and user code without any scan.
		case 2:
			if (null == connectMode) {
				connectMode = new DeviceOperationCallBack(this, lockDevice,
						userCode, "", "", 16);
			}
			connectMode.setLeDevice(lockDevice);
			connectMode.setUserCode(userCode);
			connectMode.setDeviceMode(pDeviceMode);
			connectMode.setOpType(16);
			state = 2;
			addResultCallBack(connectMode);
			connectDevice(lockDevice);
			break;
		case 3:
			if (this.cardHelper != null) {
				// Card scanning receives the device mode; no lock connection is made on this path.
				cardHelper.startScanning(pDeviceMode);
			}
			break;
		default:
			break;
		}
	}

	/** 扫描设备并发送开门广播 */
	@Override
	public String oneKeyOpenDevice(Context context, String pDeviceID) {
		// Scanning and advertising run together. The returned string is whatever startAdvertise
		// returns for the device ID with argument 2.
		scanDevice(7000);
		advertiser = BleAdvertiser.getInstance(context);
		String temp = advertiser.startAdvertise(pDeviceID, 2);

		return temp;
	}

	@Override
	public void closeDeviceUserId(LEDevice lockDevice,
			String userId, String userCode, String pictureSign) {
		// Unlike openDeviceExt, only a null service counts as -1 here, and isConnectionReady is not checked.
		// Both callbacks also carry userId.
		scheduleTimeout(14);

		BluetoothBoardService service = boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (service == null) {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-1, 0, userId);
				}
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					if ((Boolean) callBackMap.get(listener)) {
						listener.openCloseDeviceCallBack(-1, 0, userId);
					}
				}
			} else if (Constants.STATE_CONNECTED == service.getConnectionState()) {
				// The command uses the lock's device ID. A null lockDevice would throw here, and
				// the exception is swallowed by the catch below.
				service.sendCommand(BlueLockUtils.buildCommand1F(
						lockDevice.getDeviceId(), userCode, pictureSign));
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-2, 0, userId);
				}
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					if ((Boolean) callBackMap.get(listener)) {
						listener.openCloseDeviceCallBack(-2, 0, userId);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/** 添加一个设备操作回调 */
	@Override
	public void addResultCallBack(BlueLockPubCallBack callback) {
		// Listeners are matched by reference, not by equals. Example: add A gives {A: true},
		// remove A gives {A: false}, and add A again gives {A: true} without a second entry.
		try {
			Iterator iter = callBackMap.keySet().iterator();

			while (iter.hasNext()) {
				BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
						.next();
				boolean bUse = (Boolean) callBackMap.get(listener);
				if (listener == callback) {
					if (!bUse) {
						this.callBackMap.put(listener, true);
					}
					return;
				}
			}
			this.callBackMap.put(callback, true);
			return;
		} catch (Exception e) {

		}
	}

	/** 删除一个设备回调 */
	@Override
	public void removeResultCallBack(BlueLockPubCallBack callBack) {
		// An unknown listener is ignored. A known one stays in the map with its flag set to false,
		// so the notification loops skip it.
		try {
			Iterator iter = callBackMap.keySet().iterator();
			while (iter.hasNext()) {
				BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
						.next();
				boolean bUse = (Boolean) callBackMap.get(listener);
				if (listener == callBack) {
					if (bUse) {
						callBackMap.put(listener, false);
					}
					return;
				}
			}
		} catch (Exception e) {

		}
	}

	/** 一键开门 */
	@Override
	public void oneKeyOpenDevice(LEDevice lockDevice, String userId,
			String userCode) {
		// Same flow as the device-mode overload, but with operation type 1 and card scanning
		// started with 0.
		super.oneKeyOpenDevice(lockDevice, userId, userCode);
		switch (mode) {
		case 1:
			try {
				LEDevice device = null;
				if ((device = lockHelper.getFoundDevice()) != null) {
					lockHelper.setOperateLockMode(Constants.OPERATE_LOCK_MODE_CONN);
					stopScanDevice();
					BlueLockUtils.logDebug("*************************");
					if (null == connectMode) {
						connectMode = new DeviceOperationCallBack(this,
								lockDevice, userCode, "", "", 1);
					}

					connectMode.setLeDevice(device);
					connectMode.setUserCode(device.getDevicePsw());
					connectMode.setOpType(1);
					state = 2;
					addResultCallBack(connectMode);
					connectDevice(device);
				} else {
					if (null != callBack) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}
					for (Iterator iter = callBackMap.keySet().iterator(); iter
							.hasNext();) {
						Object listener = iter.next();
						if ((Boolean) callBackMap.get(listener)) {
							((BlueLockPubCallBack) listener)
									.openCloseDeviceCallBack(-9, 0);
						}
					}
				}
			} catch (Exception e) {

			}
			break;
		case 2:
			if (null == connectMode) {
				connectMode = new DeviceOperationCallBack(this, lockDevice,
						userCode, "", "", 1);
			}
			connectMode.setLeDevice(lockDevice);
			connectMode.setUserCode(userCode);
			connectMode.setOpType(1);
			state = 2;
			addResultCallBack(connectMode);
			connectDevice(lockDevice);
			break;
		case 3:
			if (this.cardHelper != null) {
				cardHelper.startScanning(0);
			}
			break;
		default:
			break;
		}
	}

	/** 一键关门 */
	@Override
	public void oneKeyCloseDevice(LEDevice lockDevice,
			String userId, String userCode) {
		// There is no mode switch here: the call always connects to the given device with
		// operation type 12.
		super.oneKeyCloseDevice(lockDevice, userId, userCode);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					userCode, "", "", 12);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(12);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 自动连接进行有用户图片验证的门锁开门 */
	@Override
	public void oneKeyOpenDeviceUserId(LEDevice lockDevice,
			String userId, String userCode, String pPasswardValue,
			String pictureSign) {
		// Operation type 2 adds the user password and picture sign to the open request.
		super.oneKeyOpenDeviceUserId(lockDevice, userId, userCode,
				pPasswardValue, pictureSign);
		switch (mode) {
		case 1:
			try {
				LEDevice device = null;
				if ((device = lockHelper.getFoundDevice()) != null) {
					lockHelper.setOperateLockMode(Constants.OPERATE_LOCK_MODE_CONN);
					stopScanDevice();
					BlueLockUtils.logDebug("*************************");
					if (null == connectMode) {
						connectMode = new DeviceOperationCallBack(this,
								lockDevice, userCode, "", "", 2);
					}

					connectMode.setLeDevice(device);
					connectMode.setUserCode(device.getDevicePsw());
					// In mode 1 the password is taken from the found device's user ID rather than
					// from pPasswardValue.
					connectMode.setUserPassword(device.getUserId());
					connectMode.setUserSign(pictureSign);
					connectMode.setOpType(2);
					state = 2;
					addResultCallBack(connectMode);
					connectDevice(device);
				} else {
					if (null != callBack) {
						callBack.openCloseDeviceCallBack(-9, 0);
					}
					for (Iterator iter = callBackMap.keySet().iterator(); iter
							.hasNext();) {
						Object listener = iter.next();
						if ((Boolean) callBackMap.get(listener)) {
							((BlueLockPubCallBack) listener)
									.openCloseDeviceCallBack(-9, 0);
						}
					}
				}
			} catch (Exception e) {

			}
			break;
		case 2:
			if (null == connectMode) {
				// Only this branch's first-creation path passes pPasswardValue to the constructor;
				// the setters below set it in every case.
				connectMode = new DeviceOperationCallBack(this, lockDevice,
						userCode, pPasswardValue, "", 2);
			}
			connectMode.setOpType(2);
			connectMode.setLeDevice(lockDevice);
			connectMode.setUserCode(userCode);
			connectMode.setUserPassword(pPasswardValue);
			connectMode.setUserSign(pictureSign);
			state = 2;
			addResultCallBack(connectMode);
			connectDevice(lockDevice);
			break;
		case 3:
			if (this.cardHelper != null) {
				cardHelper.startScanning(0);
			}
			break;
		default:

			break;
		}
	}

	/** 扩展开关门过程带参数 */
	@Override
	public void oneKeyOpenDeviceEx(LEDevice lockDevice,
			String userId, String userCode, String extData) {
		// Operation type 3 carries extData. Because connectMode is shared, extData stays set for
		// later operations that do not overwrite it.
		super.oneKeyOpenDeviceEx(lockDevice, userId, userCode, extData);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					userCode, "", extData, 3);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setExtData(extData);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(3);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 读取信息 */
	@Override
	public void oneKeyReadDeviceInfo(LEDevice lockDevice,
			String userCode, boolean isModifyName) {
		// Operation type 4 uses the three-argument constructor, and isModifyName is stored through
		// setConnected.
		super.oneKeyReadDeviceInfo(lockDevice, userCode, isModifyName);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					userCode);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setOpType(4);
		connectMode.setUserCode(userCode);
		connectMode.setConnected(isModifyName);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 添加密码/卡 */
	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice lockDevice,
			String userId, String pDeviceUserCode, int pPassWordType,
			String pPasswordID, String pPasswordValue, int pPasswordStartTime,
			int pPasswordEndTime, int pPaswordEffectNumber) {
		// The superclass receives the unpadded password value, because padding happens after this
		// call.
		super.oneKeyAddPaswdAndCardKey(lockDevice, userId, pDeviceUserCode,
				pPassWordType, pPasswordID, pPasswordValue,
				pPasswordStartTime, pPasswordEndTime, pPaswordEffectNumber);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					pDeviceUserCode, pPasswordID, "", 5);
		}

		// Right-pads with '0' to at least 8 characters, for example "1234" becomes "12340000".
		// Longer values are unchanged, and a null value throws NullPointerException out of the
		// method.
		while (pPasswordValue.length() < 8) {
			pPasswordValue += "0";
		}
		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(pDeviceUserCode);
		connectMode.setKeyType(pPassWordType);
		connectMode.setUserPassword(pPasswordID);
		connectMode.setKeyValue(pPasswordValue);
		connectMode.setKeyStart(pPasswordStartTime);
		connectMode.setKeyEnd(pPasswordEndTime);
		connectMode.setKeyFlags(pPaswordEffectNumber);
		connectMode.setOpType(5);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 添加密码/卡，只带结束时间 */
	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice lockDevice,
			String userId, String pDeviceUserCode, int pPassWordType,
			String pPasswordID, String pPasswordValue,
			Date pPasswordEndTime) {
		// Operation type 37 stores Date values instead of the int start, end and effect-count
		// fields used by type 5.
		super.oneKeyAddPaswdAndCardKey(lockDevice, userId, pDeviceUserCode,
				pPassWordType, pPasswordID, pPasswordValue, pPasswordEndTime);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					pDeviceUserCode, pPasswordID, "", 37);
		}

		while (pPasswordValue.length() < 8) {
			pPasswordValue += "0";
		}
		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(pDeviceUserCode);
		connectMode.setKeyType(pPassWordType);
		connectMode.setUserPassword(pPasswordID);
		connectMode.setKeyValue(pPasswordValue);
		// Clearing the start time matters because connectMode is shared and may still hold one
		// from the start/end variant.
		connectMode.setStartTime(null);
		connectMode.setEndTime(pPasswordEndTime);
		connectMode.setOpType(37);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 添加密码/卡，带开始/结束时间 */
	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice lockDevice,
			String userId, String pDeviceUserCode, int pPassWordType,
			String pPasswordID, String pPasswordValue, Date pPasswordStartTime,
			Date pPasswordEndTime) {
		// Shares operation type 37 with the end-time-only variant and differs from it only by
		// setting a start time.
		super.oneKeyAddPaswdAndCardKey(lockDevice, userId, pDeviceUserCode,
				pPassWordType, pPasswordID, pPasswordValue, pPasswordEndTime);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					pDeviceUserCode, pPasswordID, "", 37);
		}

		while (pPasswordValue.length() < 8) {
			pPasswordValue += "0";
		}
		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(pDeviceUserCode);
		connectMode.setKeyType(pPassWordType);
		connectMode.setUserPassword(pPasswordID);
		connectMode.setKeyValue(pPasswordValue);
		connectMode.setStartTime(pPasswordStartTime);
		connectMode.setEndTime(pPasswordEndTime);
		connectMode.setOpType(37);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 自动连接进去删除用户密码/卡 */
	@Override
	public void oneKeyDeletePaswdAndCardKey(LEDevice lockDevice,
			String userCode, String deviceID, int pDeletePassWordType,
			String pPasswordID) {
		// Operation type 7 uses deviceID as the user code. userCode itself only reaches the
		// superclass.
		super.oneKeyDeletePaswdAndCardKey(lockDevice, userCode, deviceID,
				pDeletePassWordType, pPasswordID);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceID, pPasswordID, "", 7);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceID);
		connectMode.setUserPassword(pPasswordID);
		// The delete type goes into the key index field.
		connectMode.setKeyIndex(pDeletePassWordType);
		connectMode.setOpType(7);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 自动连接进去读用户密码/卡 */
	@Override
	public void oneKeyReadPaswdAndCardKey(LEDevice lockDevice,
			String userCode, String deviceID, int pKeyIndex) {
		// Operation type 6 stores the requested index through setKeyIndexCur, not setKeyIndex.
		super.oneKeyReadPaswdAndCardKey(lockDevice, userCode, deviceID,
				pKeyIndex);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceID, "", "", 6);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceID);
		connectMode.setKeyIndexCur(pKeyIndex);
		connectMode.setOpType(6);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice lockDevice,
			String userCode, String deviceID, int supportGps,
			int supportAccess, int supportReset, int sleepStatue) {
		// Operation type 11. This overload always stores -1 in ConfigE, where the bUnite overload
		// stores its argument.
		super.oneKeyConfigDevice(lockDevice, userCode, deviceID, supportGps,
				supportAccess, supportReset, sleepStatue);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceID, "", "", 11);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceID);
		connectMode.setConfigA(supportGps);
		connectMode.setConfigB(supportAccess);
		connectMode.setConfigC(supportReset);
		connectMode.setConfigD(sleepStatue);
		connectMode.setConfigE(-1);
		connectMode.setOpType(11);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice lockDevice,
			String userCode, String deviceID, int supportGps,
			int supportAccess, int supportReset, int sleepStatue, int bUnite) {
		// Same as the six-argument overload, except bUnite fills ConfigE.
		super.oneKeyConfigDevice(lockDevice, userCode, deviceID, supportGps,
				supportAccess, supportReset, sleepStatue, bUnite);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceID, "", "", 11);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceID);
		connectMode.setConfigA(supportGps);
		connectMode.setConfigB(supportAccess);
		connectMode.setConfigC(supportReset);
		connectMode.setConfigD(sleepStatue);
		connectMode.setConfigE(bUnite);
		connectMode.setOpType(11);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	@Override
	public void oneKeyConfigDevice(LEDevice lockDevice,
			String userCode, String deviceId, int alarm,
			List unitCardIds) {
		// Operation type 53 puts alarm in ConfigE and the card ID list in unitCards. ConfigA to
		// ConfigD are not reset and keep any earlier values.
		super.oneKeyConfigDevice(lockDevice, userCode, deviceId, alarm,
				unitCardIds);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceId, "", "", 53);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceId);
		connectMode.setConfigE(alarm);
		connectMode.setUnitCards(unitCardIds);
		connectMode.setOpType(53);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);

	}

	/** 读取门锁配置 */
	@Override
	public void oneKeyReadDeviceConfig(LEDevice lockDevice,
			String userId, String deviceId) {
		// Operation type 23 only needs the device and its ID as the user code.
		super.oneKeyReadDeviceConfig(lockDevice, userId, deviceId);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, lockDevice,
					deviceId, "", "", 23);
		}

		connectMode.setLeDevice(lockDevice);
		connectMode.setUserCode(deviceId);
		connectMode.setOpType(23);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(lockDevice);
	}

	/** 修改开机密码 */
	@Override
	public void oneKeyChangeDevPsw(LEDevice device, String userId,
			String userCode, String pswNew) {
		// Operation type 8 sends the current user code together with the new password.
		super.oneKeyChangeDevPsw(device, userId, userCode, pswNew);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, device,
					userCode, "", "", 8);
		}

		connectMode.setLeDevice(device);
		connectMode.setUserCode(userCode);
		connectMode.setNewPassword(pswNew);
		connectMode.setOpType(8);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}

	@Override
	public void oneKeyInitDevicePassword(LEDevice device, String userId,
			String oldPsw, String newPsw) {
		// Operation type 45 sends the old password in the user code slot.
		super.oneKeyInitDevicePassword(device, userId, oldPsw, newPsw);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, device, oldPsw,
					"", "", 45);
		}
		
		connectMode.setLeDevice(device);
		connectMode.setUserCode(oldPsw);//oldpsw
		connectMode.setNewPassword(newPsw);
		connectMode.setOpType(45);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}

	@Override
	public void oneKeyAdjustSensitivity(LEDevice device, String userId,
			String userCode, int sensitivity) {
		// Operation type 46 reuses the unitCards list slot to carry the single sensitivity value.
		super.oneKeyAdjustSensitivity(device, userId, userCode, sensitivity);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, device, userCode,
					"", "", 46);
		}
		
		// Boxes the sensitivity into a one-element list, for example 3 becomes [3].
		List list = new ArrayList();
		list.add(sensitivity);
		
		connectMode.setLeDevice(device);
		connectMode.setUserCode(userCode);
		connectMode.setUnitCards(list);
		connectMode.setOpType(46);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}
	
	/** 修改门锁名称 */
	@Override
	public void oneKeyChangeDevName(LEDevice device, String userId,
			String userCode, String newName) {
		// Operation type 9 carries the new name.
		super.oneKeyChangeDevName(device, userId, userCode, newName);
		if (null == connectMode) {
			connectMode = new DeviceOperationCallBack(this, device,
					userCode, "", "", 9);
		}

		connectMode.setLeDevice(device);
		connectMode.setUserCode(userCode);
		connectMode.setNewName(newName);
		connectMode.setOpType(9);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}

	/** 读取门锁的当前时间 */
	@Override
	public void readClock(LEDevice mDevice, String pDeviceType,
			String pDeviceClock) {
		// Unlike the other command methods, only callBack is notified, and there is no try/catch,
		// so exceptions reach the caller.
		scheduleTimeout(18);

		BluetoothBoardService service = boardService;
		if (service == null) {
			if (null != callBack) {
				callBack.readClockCallBack(-1, 0, 0, 0, 0, 0, 0);
			}
		} else if (Constants.STATE_CONNECTED == service.getConnectionState()) {
			// The command is built from the lock's device ID and pDeviceClock.
			service.sendCommand(BlueLockUtils.buildCommand7C(
					mDevice.getDeviceId(), pDeviceClock));
		} else {
			if (null != callBack) {
				callBack.readClockCallBack(-2, 0, 0, 0, 0, 0, 0);
			}
		}
	}

	/** 调节时间 */
	@Override
	public void setClock(LEDevice mDevice, String pDeviceClock, String uCode,
			int year, int month, int day, int hour, int minute, int second) {
		// Both a null service and a disconnected state report -2 here; there is no -1 case.
		scheduleTimeout(19);

		BluetoothBoardService service = boardService;
		try {
			if (service == null) {
				if (null != callBack) {
					callBack.setClockCallBack(-2);
				}
				for (Iterator iter = callBackMap.keySet().iterator(); iter
						.hasNext();) {
					Object listener = iter.next();
					if ((Boolean) callBackMap.get(listener)) {
						((BlueLockPubCallBack) listener).setClockCallBack(-2);
					}
				}
			} else if (Constants.STATE_CONNECTED == service.getConnectionState()) {
				// Converts a four-digit year to two digits, for example 2024 becomes 24. Years of
				// 2000 or less pass through unchanged.
				if (year > 2000)
					year -= 2000;
				service.sendCommand(BlueLockUtils.buildCommand2(pDeviceClock,
						uCode, year, month, day, hour, minute, second));
			} else {
				if (null != callBack) {
					callBack.setClockCallBack(-2);
				}
				for (Iterator iter = callBackMap.keySet().iterator(); iter
						.hasNext();) {
					Object listener = iter.next();
					if ((Boolean) callBackMap.get(listener)) {
						((BlueLockPubCallBack) listener).setClockCallBack(-2);
					}
				}
			}
		} catch (Exception localException6) {
		}
	}
/*
 * Drives a Bluetooth lock through a long-lived board service. Each command method first arms a
 * timeout. It sends a command string built by BlueLockUtils when the service reports connection
 * state 2. Otherwise it reports failure at once to the primary callBack and to every listener in
 * callBackMap whose value is true. Failure codes are 0xffffffff (-1) when there is no service or,
 * in some methods, the link is not ready, and 0xfffffffe (-2) when the service exists but is not
 * in state 2; a successful send reports nothing here. The one-key methods instead set up one
 * shared DeviceOperationCallBack, set state to 2, register it, and then start a connect or
 * disconnect.
 */

	/**
	 * Adds a password or card key. It arms timeout 16 and then follows the shared pattern: a null
	 * service gives -1, state 2 sends the command built by buildCommand23 from the parameters, and
	 * any other state gives -2. The device argument is never read. Any exception, from the builder
	 * or from a listener, is swallowed, so in that case the caller gets no callback at all.
	 */
	@Override
	public void addPaswdAndCardKey(LEDevice device, String sendPhoneId, String userCode,
			int type, String userId, String time, int q, int y, int k) {
		// Armed before the service check, so a timeout is scheduled even when the call fails at
		// once and reports -1 or -2.
		scheduleTimeout(16);

		// Copied to a local so the null check, the state check and the send all use one reference,
		// even if the field is replaced during the call.
		BluetoothBoardService boardService = this.boardService;
		// Taken up front. ConcurrentHashMap iterators are weakly consistent, so listeners added or
		// removed meanwhile cause no ConcurrentModificationException but may or may not be
		// visited.
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				// As an int, 0xffffffff is -1, the no-service code. The primary callBack is
				// notified on its own and may also be a key in callBackMap, in which case it hears
				// the result twice.
				if (this.callBack != null)
					this.callBack.addPaswdAndCardKeyCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					// Only listeners mapped to true are notified. The Boolean is unboxed, so every
					// value must be non-null; a null would throw, the catch would end the method,
					// and the remaining listeners would hear nothing.
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.addPaswdAndCardKeyCallBack(0xffffffff);
					}
				}
				return;
			} else if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				// Built only in state 2, so a builder exception can never occur on the failure
				// paths of this method.
				String cmdData = BlueLockUtils.buildCommand23(sendPhoneId, userCode,
						type, userId, time, q,y, k);
				// Only the type, position and start date are logged. The command, user code and
				// key are left out of the log.
				BlueLockUtils.logDebug("passwordCard: " + type + " userId:"+userId+" activeYear: "+q+" activeMonth: "+y+" activeDay: "+k);
				boardService.sendCommand(cmdData);
			} else {
				// As an int, 0xfffffffe is -2: the service exists but its connection state is not
				// 2.
				if (this.callBack != null)
					this.callBack.addPaswdAndCardKeyCallBack(0xfffffffe);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.addPaswdAndCardKeyCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Deletes a password or card key with timeout 17, using buildCommand24 from sendPhoneId,
	 * userCode, times and userId. Failure reporting mirrors addPaswdAndCardKey, but through
	 * deletePaswdAndCardKeyCallBack.
	 */
	@Override
	public void deletePaswdAndCardKey(LEDevice device, String sendPhoneId, String userCode,
			int times, String userId) {
		scheduleTimeout(17);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.deletePaswdAndCardKeyCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.deletePaswdAndCardKeyCallBack(0xffffffff);
					}
				}
				return;
			} else if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand24(
						sendPhoneId, userCode, times, userId));
			} else {
				if (this.callBack != null)
					this.callBack.deletePaswdAndCardKeyCallBack(0xfffffffe);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.deletePaswdAndCardKeyCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Reads a key entry with timeout 15 via buildCommand22. Failures pass -1 or -2 with zeros and
	 * an empty string in the other result fields, so listeners must check the first argument
	 * before reading the rest.
	 */
	@Override
	public void readPaswdAndCardKey(LEDevice device, String sendPhoneId, String userCode,
			int i) {
		scheduleTimeout(15);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {

				if (this.callBack != null)
					this.callBack.readPaswdAndCardKeyCallBack(0xffffffff, 0,
							0, "", 0);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.readPaswdAndCardKeyCallBack(0xffffffff,
								0, 0, "", 0);
					}
				}
				return;
			} else if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand22(
						sendPhoneId, userCode, i));
			} else {
				if (this.callBack != null)
					this.callBack.readPaswdAndCardKeyCallBack(0xfffffffe, 0,
							0, "", 0);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.readPaswdAndCardKeyCallBack(0xfffffffe,
								0, 0, "", 0);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Reads the iBeacon settings with timeout 35 via buildCommand17B. Failures are reported
	 * through readDeviceConfigCallBack with four zero fields.
	 */
	@Override
	public void readIbeaconConfig(LEDevice device, String sendPhoneId, String userCode) {
		scheduleTimeout(35);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {

				if (this.callBack != null)
					this.callBack.readDeviceConfigCallBack(0xffffffff, 0,0,0,0);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.readDeviceConfigCallBack(0xffffffff,0,0,0,0);
					}
				}
				return;
			} else if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.checksumFrame17(sendPhoneId, userCode));
			} else {
				if (this.callBack != null)
					this.callBack.readDeviceConfigCallBack(0xfffffffe,0,0,0,0);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.readDeviceConfigCallBack(0xfffffffe,0,0,0,0);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Writes major, minor, rssi and interval with timeout 36 via buildCommand16Time. Failures go
	 * to readInputStatusCallBack, so a listener waiting on this write must watch that callback for
	 * -1 and -2.
	 */
	@Override
	public void setIbeaconConfig(LEDevice device, String sendPhoneId, String userCode, int major, int minor, int rssi, int interval) {
		scheduleTimeout(36);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.readInputStatusCallBack(0xffffffff, 0);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.readInputStatusCallBack(0xffffffff, 0);
					}
				}
				return;
			} else if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand16Time(sendPhoneId, userCode, major, minor, rssi,interval));
			} else {
				if (this.callBack != null)
					this.callBack.readInputStatusCallBack(0xfffffffe, 0);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.readInputStatusCallBack(0xfffffffe, 0);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}
	

	/**
	 * Writes the iBeacon UUID string with timeout 37 via buildCommand1AExt. Like setIbeaconConfig,
	 * it reports failures through readInputStatusCallBack.
	 */
	@Override
	public void setIbeaconUUID(LEDevice device, String sendPhoneId, String userCode,
			String uuid) {
		scheduleTimeout(37);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.readInputStatusCallBack(0xffffffff, 0);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.readInputStatusCallBack(0xffffffff, 0);
					}
				}
				return;
			} else if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand1AWithData(sendPhoneId, userCode, uuid));
			} else {
				if (this.callBack != null)
					this.callBack.readInputStatusCallBack(0xfffffffe, 0);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.readInputStatusCallBack(0xfffffffe, 0);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Derives a serial from the local adapter address by removing colons and prepending "00" until
	 * the length is at least 16. A standard 17-character address leaves 12 hex digits, so two
	 * prefixes give 16. Because padding grows by two, an odd-length input would stop at 17.
	 * Nothing here catches, so bluetoothAdapter must be set and must return an address.
	 */
	@Override
	public String getBleSerial() {
		String id= bluetoothAdapter.getAddress();
		id=id.replace(":", "");
		while (id.length()<16) {
			id="00"+id;
		}
		return id;
	}
	
	/**
	 * Sends the sign-based open command with timeout 20. Unlike most methods, it first requires
	 * isConnectionReady(): a missing service or an unready link gives -1, and a ready link whose
	 * state is not 2 gives -2. Every failure callback reads device.getDeviceId(), so a null device
	 * throws; the throw is caught and the listeners hear nothing.
	 */
	@Override
	public void openLockWithUserSign(LEDevice device, String time, int q ) {
		scheduleTimeout(20);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					// buildCommand20 takes only time and q; no phone id or user code goes into
					// this command.
					boardService.sendCommand(BlueLockUtils.buildCommand20(time, q ));
				} else {
					if (this.callBack != null)
						this.callBack.openCloseDeviceCallBack(0xfffffffe, 0,device.getDeviceId());
					while (iter.hasNext()) {
						BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
						Boolean enabled = callBackMap.get(listener);
						if (enabled) {
							listener.openCloseDeviceCallBack(0xfffffffe, 0,device.getDeviceId());
						}
					}
				}
			} else {
				if (this.callBack != null)
					this.callBack.openCloseDeviceCallBack(0xffffffff, 0,device.getDeviceId());
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.openCloseDeviceCallBack(0xffffffff, 0,device.getDeviceId());
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Queues an open-with-sign operation on the shared connectMode and starts connecting.
	 * connectMode is created once and reused, so the constructor arguments matter only on first
	 * use. Every field this operation needs is therefore set again here. Fields this method leaves
	 * alone keep whatever earlier one-key calls put there.
	 */
	@Override
	public void oneKeyopenLockWithUserSign(LEDevice dev, String mac,int heightTime) {
		super.oneKeyopenLockWithUserSign(dev, mac, heightTime);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,"", "", mac, 10);
		connectMode.setLeDevice(dev);
		// The user code comes from the device's stored password, not from a parameter.
		connectMode.setUserCode(dev.getDevicePsw());
		// mac is stored as extra data and heightTime as the sign code.
		connectMode.setExtData(mac);
		connectMode.setSignCode(heightTime);
		connectMode.setOpType(10);
		// Set before connecting, so the one-key state is already 2 when any connection events are
		// handled.
		state = 2;
		// Registered before connectDevice so the callback is in place when the connection result
		// returns; repeated calls pass the same instance each time.
		addResultCallBack(connectMode);
		connectDevice(dev);
	}
	
	/**
	 * Sends the Wi-Fi SSID with timeout 21 via buildCommand0B. It is gated by isConnectionReady()
	 * like openLockWithUserSign, so a service that exists but is not ready reports -1 rather than
	 * -2.
	 */
	@Override
	public void configWifiSSID(LEDevice device, String sendPhoneId, String userCode,
			String ssid) {
		scheduleTimeout(21);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService != null && boardService.isConnectionReady()) {
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(BlueLockUtils.buildCommand0B(
							sendPhoneId, userCode, ssid));
				} else {
					if (this.callBack != null)
						this.callBack.configWifiCallBack(0xfffffffe);
					while (iter.hasNext()) {
						BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
								.next();
						Boolean enabled = callBackMap.get(listener);
						if (enabled) {
							listener.configWifiCallBack(0xfffffffe);
						}
					}
				}
			} else {
				if (this.callBack != null)
					this.callBack.configWifiCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.configWifiCallBack(0xffffffff);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the Wi-Fi password with timeout 22 via buildCommand0BWrite. It checks only for a null
	 * service, not readiness. It reports through the same configWifiCallBack as the SSID step, so
	 * the code alone gives a listener no way to tell which step failed.
	 */
	@Override
	public void configWifiPassword(LEDevice device, String sendPhoneId, String userCode,
			String password) {
		scheduleTimeout(22);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.configWifiCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.configWifiCallBack(0xffffffff);
					}
				}
				return;
			} else if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand0BWrite(
						sendPhoneId, userCode, password));
			} else {
				if (this.callBack != null)
					this.callBack.configWifiCallBack(0xfffffffe);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.configWifiCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Configures the server endpoint with timeout 23. The four address parts are formatted after
	 * the null check and before the state check.
	 */
	@Override
	public void configServer(LEDevice device, String sendPhoneId, String userCode, int port,
			int ip1, int ip2, int ip3, int ip4, String servUrl) {
		scheduleTimeout(23);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.configServerCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.configServerCallBack(0xffffffff);
					}
				}
				return;
			}
			// Each of ip1 to ip4 goes through toPaddedHex with width 2, and the pieces are joined
			// in that order into one string. This runs even when the state is not 2, so a
			// formatting exception ends the call with no callback.
			String ip = new StringBuilder(String.valueOf(BlueLockUtils.toPaddedHex(ip1, 2)))
					.append(BlueLockUtils.toPaddedHex(ip2, 2))
					.append(BlueLockUtils.toPaddedHex(ip3, 2))
					.append(BlueLockUtils.toPaddedHex(ip4, 2))
					.toString();
			if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand02(
						sendPhoneId, userCode, ip, port, servUrl));
			} else {
				if (this.callBack != null)
					this.callBack.configServerCallBack(0xfffffffe);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.configServerCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sets the Wi-Fi heartbeat with timeout 25 via buildCommand07. The command is built before the
	 * state check, so a builder error can occur even when the link is not connected, and it is
	 * swallowed with no callback.
	 */
	@Override
	public void configWifiHeartBeat(LEDevice device, String sendPhoneId, String userCode,
			int time, int port) {
		scheduleTimeout(25);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.configWifiHeartBeatCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.configWifiHeartBeatCallBack(0xffffffff);
					}
				}
				return;
			} else {
				String sendValue = BlueLockUtils.buildCommand07(sendPhoneId, userCode,
						time, port);
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(sendValue);
				} else {
					if (this.callBack != null)
						this.callBack.configWifiHeartBeatCallBack(0xfffffffe);
					while (iter.hasNext()) {
						BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
								.next();
						Boolean enabled = callBackMap.get(listener);
						if (enabled) {
							listener.configWifiHeartBeatCallBack(0xfffffffe);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Bulk-adds keys with timeout 32. buildListCode gets the device id, oldkey and memory.
	 * userCodes goes in the first list slot, null in the middle slot and pwdCodes in the last
	 * slot, the slot flashAddKeyLists fills with cardCodes.
	 */
	@Override
	public void flashAddKey(LEDevice device, String sendPhoneId, String oldkey, int memory,
			List userCodes, List pwdCodes) {
		scheduleTimeout(32);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.flashAddKeyCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.flashAddKeyCallBack(0xffffffff);
					}
				}
				return;
			} else {
				// device.getDeviceId() is read here, so a null device throws inside the try and no
				// failure callback is made.
				String sendValue = BlueLockUtils.buildListCode(device.getDeviceId(),oldkey, memory, userCodes, null, pwdCodes);
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(sendValue);
				} else {
					if (this.callBack != null)
						this.callBack.flashAddKeyCallBack(0xfffffffe);
					while (iter.hasNext()) {
						BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
								.next();
						Boolean enabled = callBackMap.get(listener);
						if (enabled) {
							listener.flashAddKeyCallBack(0xfffffffe);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same flow and same timeout 32 as flashAddKey, but it passes all three lists. It is final and
	 * carries no override, so callers reach it only through this class.
	 */
	public final void flashAddKeyLists(LEDevice device, String oldPwd, int memory,
			List userCodes, List userPwdCodes, List cardCodes) {
		scheduleTimeout(32);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.flashAddKeyCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.flashAddKeyCallBack(0xffffffff);
					}
				}
				return;
			} else {
				String sendValue = BlueLockUtils.buildListCode(device.getDeviceId(), oldPwd, memory, userCodes, userPwdCodes, cardCodes);
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(sendValue);
				} else {
					if (this.callBack != null)
						this.callBack.flashAddKeyCallBack(0xfffffffe);
					while (iter.hasNext()) {
						BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
								.next();
						Boolean enabled = callBackMap.get(listener);
						if (enabled) {
							listener.flashAddKeyCallBack(0xfffffffe);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Marks the device as default with timeout 38 via buildCommand79. Like configWifiHeartBeat,
	 * the command is built before the state check.
	 */
	@Override
	public void setDefaultDevice(LEDevice device, String sendPhoneId, String userCode) {
		scheduleTimeout(38);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.setDefaultDeviceCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.setDefaultDeviceCallBack(0xffffffff);
					}
				}
				return;
			} else {
				String sendValue = BlueLockUtils.buildCommand79(sendPhoneId, userCode);
				if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
					boardService.sendCommand(sendValue);
				} else {
					if (this.callBack != null)
						this.callBack.setDefaultDeviceCallBack(0xfffffffe);
					while (iter.hasNext()) {
						BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
								.next();
						Boolean enabled = callBackMap.get(listener);
						if (enabled) {
							listener.setDefaultDeviceCallBack(0xfffffffe);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Deletes keys with timeout 34 via buildCommand28 from remark, oldKey, length and deleteKey;
	 * the device argument is never read.
	 */
	@Override
	public void flashDeleteKey(LEDevice device, String remark, String oldKey, int length,
			String deleteKey) {
		scheduleTimeout(34);

		BluetoothBoardService boardService = this.boardService;
		Iterator iter = callBackMap.keySet().iterator();
		try {
			if (boardService == null) {
				if (this.callBack != null)
					this.callBack.flashDeleteKeyCallBack(0xffffffff);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.flashDeleteKeyCallBack(0xffffffff);
					}
				}
				return;
			} else if (Constants.STATE_CONNECTED == boardService.getConnectionState()) {
				boardService.sendCommand(BlueLockUtils.buildCommand28(remark,
						oldKey, length, deleteKey));
			} else {
				if (this.callBack != null)
					this.callBack.flashDeleteKeyCallBack(0xfffffffe);
				while (iter.hasNext()) {
					BlueLockPubCallBack listener = (BlueLockPubCallBack) iter
							.next();
					Boolean enabled = callBackMap.get(listener);
					if (enabled) {
						listener.flashDeleteKeyCallBack(0xfffffffe);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Queues op type 13 and disconnects rather than connects. Only the device and op type are
	 * updated, so the user code and extra data left in connectMode by earlier calls stay in place.
	 */
	@Override
	public void oneKeyDisconnectDevice(LEDevice dev) {
		super.oneKeyDisconnectDevice(dev);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,"", "", "", 13);
		connectMode.setLeDevice(dev);
		connectMode.setOpType(13);
		state = 2;
		addResultCallBack(connectMode);
		this.disconnectDevice(dev);
	}
	
	/**
	 * Queues op type 14, with the device password as the user code, and then connects.
	 */
	@Override
	public void oneKeyReadVerInfo(LEDevice dev) {
		super.oneKeyReadVerInfo(dev);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,dev.getDevicePsw(), "", "", 14);
		connectMode.setLeDevice(dev);
		connectMode.setUserCode(dev.getDevicePsw());
		connectMode.setOpType(14);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(dev);
	}
	
	/**
	 * Queues op type 32, with the address parts as an int array plus the host and port.
	 * sendPhoneId goes only to super and is not stored on connectMode.
	 */
	@Override
	public void oneKeyConfigServer(LEDevice dev, String sendPhoneId, String userCode, int port,
			int ip1, int ip2, int ip3, int ip4, String servUrl) {
		super.oneKeyConfigServer(dev, sendPhoneId, userCode, port, ip1, ip2, ip3, ip4,
				servUrl);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,dev.getDevicePsw(), "", "", 32);
		connectMode.setLeDevice(dev);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(32);
		connectMode.setServerParams(new int[] { ip1, ip2, ip3, ip4 });
		connectMode.setServerHost(servUrl);
		connectMode.setServerPort(port);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(dev);
	}

	/**
	 * Queues op type 15. time is stored as the heartbeat interval and port as the heartbeat count,
	 * the same two arguments configWifiHeartBeat takes.
	 */
	@Override
	public void oneKeyServiceConfigDevice(LEDevice device, String sendPhoneId,
			String userCode, int time, int port) {
		super.oneKeyServiceConfigDevice(device, sendPhoneId, userCode, time, port);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, device,device.getDevicePsw(), "", "", 15);
		connectMode.setLeDevice(device);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(15);
		connectMode.setHeartBeatInterval(time);
		connectMode.setHeartBeatCount(port);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(device);
	}
	
	/**
	 * Queues op type 33 with the caller's userCode, which replaces the device password the
	 * constructor receives on first creation.
	 */
	@Override
	public void oneKeySetDefaultDevice(LEDevice dev, String sendPhoneId, String userCode) {
		super.oneKeySetDefaultDevice(dev, sendPhoneId, userCode);
		if (connectMode == null)
			connectMode = new DeviceOperationCallBack(this, dev,dev.getDevicePsw(), "", "", 33);
		connectMode.setLeDevice(dev);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(33);
		state = 2;
		addResultCallBack(connectMode);
		connectDevice(dev);
	}

/*
 * Runs device operations by filling one shared DeviceOperationCallBack with a call's arguments and
 * a numeric operation type, then starting a connection; it also builds visitor codes through
 * BlueLockUtils. Each device method first lets AbstractBlueLockPub run its own version of the call. It
 * then creates connectMode on first use, overwrites its fields, sets state to 2, registers it with
 * addResultCallBack and calls connectDevice. Because every operation reuses connectMode, only one
 * operation's parameters are held at a time. Immediate answers (-11, -9) go to callBack and to
 * every callBackMap listener whose flag is true. The generate methods do no device I/O; they clamp
 * inputs or pick a builder by type.
 */
	@Override
	public void oneKeyFlashAddKey(LEDevice leDevice, String adminPwd,String userCode, int keyId, List keys, List passwordSets, List cards) {
		if(passwordSets!=null&&!passwordSets.isEmpty()){
			// AbstractBlueLockPub gets the six-argument form; the password sets only reach connectMode.
			super.oneKeyFlashAddKey(leDevice, adminPwd, userCode, keyId, keys, cards);
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",17);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(userCode);
			connectMode.setOpType(17);
			connectMode.setPwdList(passwordSets);
			connectMode.setFlashKeyIndex(keyId);
			connectMode.setKeyList(keys);
			connectMode.setCardList(cards);
			// Same closing sequence as every device method here: state 2, register connectMode,
			// then connect to the device.
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
			return;
		}
		// Null or empty passwordSets end up here, where the password list is set to null rather
		// than left from an earlier call.
		oneKeyFlashAddKey(leDevice, adminPwd, userCode, keyId, keys, cards);
	}

	@Override
	public void oneKeyFlashDeleteKey(LEDevice leDevice, String adminPwd,String userCode, int keyType, String keyValue) {
		super.oneKeyFlashDeleteKey(leDevice, adminPwd,userCode, keyType, keyValue);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",19);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(19);
		connectMode.setFlashKeyIndex(keyType);
		connectMode.setFlashKey(keyValue);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyFlashAddKey(LEDevice leDevice, String adminPwd,String userCode, int keyId, List keys, List cards) {
		super.oneKeyFlashAddKey(leDevice, adminPwd, userCode, keyId, keys, cards);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",17);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(17);
		// Clears any password list left on the shared connectMode by the seven-argument overload.
		connectMode.setPwdList(null);
		connectMode.setFlashKeyIndex(keyId);
		connectMode.setKeyList(keys);
		connectMode.setCardList(cards);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadClock(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeyReadClock(leDevice, adminPwd, userCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",24);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(24);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	
	@Override
	public void oneKeySetClock(LEDevice leDevice, String adminPwd,String userCode, Date date) {
		super.oneKeySetClock(leDevice, adminPwd, userCode, date);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",25);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setClockTime(date);
		connectMode.setOpType(25);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadIbeaconConfig(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeyReadIbeaconConfig(leDevice, adminPwd, userCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",20);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(20);
		state = 2;
		// Registration and state 2 happen before the type check, so they stay in place even when
		// the early return below is taken.
		addResultCallBack(connectMode);
		// only device type 0x20 supports this; other devices are answered with -11 at once
		if(leDevice.getDeviceType()==null||Integer.parseInt(leDevice.getDeviceType(),16)!=0x20){
    		if(callBack!=null)
    			callBack.readDeviceConfigCallBack(-11, 0, 0, 0, 0);
    		// Fans the same -11 answer out to every listener flagged true; listeners flagged false
    		// are skipped.
    		for (Iterator i = ((AbstractMap) callBackMap).keySet().iterator();i.hasNext();) {
    			BlueLockPubCallBack cb = (BlueLockPubCallBack)i.next();
				boolean isDeviceCard = (Boolean)callBackMap.get(cb);
				if(isDeviceCard)
					cb.readDeviceConfigCallBack(-11, 0, 0, 0, 0);
			}
    		return;
    	}
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeySetIbeaconConfig(LEDevice leDevice, String adminPwd,String userCode, int major, int minor, int contant, int version) {
		super.oneKeySetIbeaconConfig(leDevice, adminPwd,userCode, major, minor, contant, version);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",21);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setIbeaconMajor(major);
		connectMode.setIbeaconMinor(minor);
		connectMode.setIbeaconTxPower(contant);
		connectMode.setIbeaconInterval(version);
		connectMode.setOpType(21);
		state = 2;
		addResultCallBack(connectMode);
		// Same hex type gate as oneKeyReadIbeaconConfig; other devices get
		// setDeviceConfigCallBack(-11) and no connection.
		if(leDevice.getDeviceType()==null||Integer.parseInt(leDevice.getDeviceType(),16)!=0x20){
    		if(callBack!=null)
    			callBack.setDeviceConfigCallBack(-11);
    		for (Iterator i = ((AbstractMap) callBackMap).keySet().iterator();i.hasNext();) {
    			BlueLockPubCallBack cb = (BlueLockPubCallBack)i.next();
				boolean isDeviceCard = (Boolean)callBackMap.get(cb);
				if(isDeviceCard)
					cb.setDeviceConfigCallBack(-11);
			}
    		return;
    	}
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeySetIbeaconUUID(LEDevice leDevice, String adminPwd,String userCode, String uuid) {
		super.oneKeySetIbeaconUUID(leDevice, adminPwd,userCode, uuid);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",22);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setIbeaconUuid(uuid);
		connectMode.setOpType(22);
		state = 2;
		addResultCallBack(connectMode);
		if(leDevice.getDeviceType()==null||Integer.parseInt(leDevice.getDeviceType(),16)!=0x20){
    		if(callBack!=null)
    			callBack.readInputStatusCallBack(-11, 0);
    		for (Iterator i = ((AbstractMap) callBackMap).keySet().iterator();i.hasNext();) {
    			BlueLockPubCallBack cb = (BlueLockPubCallBack)i.next();
				boolean isDeviceCard = (Boolean)callBackMap.get(cb);
				if(isDeviceCard)
					cb.readInputStatusCallBack(-11, 0);
			}
    		return;
    	}
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyRegisteDevice(LEDevice leDevice, String adminPwd,String userCode, String deviceUUID) {
		super.oneKeyRegisteDevice(leDevice, adminPwd, userCode, deviceUUID);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",34);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setRegisterCode(deviceUUID);
		connectMode.setOpType(34);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyReadDeviceUnit(LEDevice leDevice,
			String adminPwd, String userCode) {
		super.oneKeyReadDeviceUnit(leDevice, adminPwd, userCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",36);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(36);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice leDevice, String adminPwd,String userCode, int device, int app, String unitCode) {
		super.oneKeyConfDeviceIdAndUnit(leDevice, adminPwd, userCode, device, app,unitCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",35);
		}
		// The replacement happens after the super call, so AbstractBlueLockPub still receives the original
		// empty string.
		if(unitCode.isEmpty())
			unitCode="FFFFFFFF";
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitFlagA(device);
		connectMode.setUnitFlagB(app);
		connectMode.setUnitName(unitCode);
		// Both values are reset to -1 because the shared connectMode may still hold values from
		// the varargs overload.
		connectMode.setUnitValueA(-1);
		connectMode.setUnitValueB(-1);
		connectMode.setOpType(35);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice leDevice, String adminPwd,String userCode, int device, int app, String unitCode,String ...vals) {
		// Calling with no extra arguments passes an empty array, not null, so this branch is only
		// reached by passing null explicitly.
		if(vals==null){
		      oneKeyConfDeviceIdAndUnit(leDevice, adminPwd, userCode, device, app, unitCode);
			return;
		}
		super.oneKeyConfDeviceIdAndUnit(leDevice, adminPwd, userCode, device, app, unitCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",35);
		}
		// Reset first so a shorter vals array cannot leave a value from an earlier call in place.
		connectMode.setUnitValueA(-1);
		connectMode.setUnitValueB(-1);
		if(unitCode.isEmpty())
			unitCode="FFFFFFFF";
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitFlagA(device);
		connectMode.setUnitFlagB(app);
		connectMode.setUnitName(unitCode);
		if(vals.length>0)
			connectMode.setUnitValueA(Integer.parseInt(vals[0]));
		if(vals.length>=2)
			connectMode.setUnitValueB(Integer.parseInt(vals[1]));
		connectMode.setOpType(35);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyReadCommunityUnit(LEDevice leDevice, String adminPwd,String userCode, int deviceIndex) {
		super.oneKeyReadCommunityUnit(leDevice, adminPwd, userCode, deviceIndex);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",38);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitValueC(deviceIndex);
		connectMode.setOpType(38);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyConfCommunityUnit(LEDevice leDevice, String adminPwd,String userCode, List units) {
		super.oneKeyConfCommunityUnit(leDevice, adminPwd, userCode, units);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",39);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitList(units);
		connectMode.setOpType(39);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyDelCommunityUnit(LEDevice leDevice, String adminPwd,String userCode, int count, int deviceIndex) {
		super.oneKeyDelCommunityUnit(leDevice, adminPwd, userCode, count, deviceIndex);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",40);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitCount(count);
		connectMode.setUnitIndex(deviceIndex);
		connectMode.setOpType(40);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyReadOpenRecord(LEDevice leDevice, String adminPwd,String userCode, int recordIndex) {
		super.oneKeyReadOpenRecord(leDevice, adminPwd, userCode, recordIndex);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",41);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		// A new list is built on each call, so the caller's index is never shared with a previous
		// request.
		ArrayList ls=new ArrayList<Integer>();
		ls.add(recordIndex);
		connectMode.setUnitCards(ls);
		connectMode.setOpType(41);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}

	@Override
	public void oneKeyDelOpenRecord(LEDevice leDevice, String adminPwd,String userCode, int recordCount) {
		super.oneKeyDelOpenRecord(leDevice, adminPwd, userCode, recordCount);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",42);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitCount(recordCount);
		connectMode.setOpType(42);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyReadGPRSAPN(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeyReadGPRSAPN(leDevice, adminPwd, userCode);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",43);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(43);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeySetGPRSAPN(LEDevice leDevice, String adminPwd,String userCode, String apn) {
		super.oneKeySetGPRSAPN(leDevice, userCode, adminPwd, apn);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",44);
		}
		List nls=new ArrayList<String>();
		nls.add(apn);
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitItems(nls);
		connectMode.setOpType(44);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeySetLoraLockConf(LEDevice leDevice, String adminPwd,String userCode, List params) {
		super.oneKeySetLoraLockConf(leDevice, userCode, adminPwd, params);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",47);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setUnitCards(params);
		connectMode.setOpType(47);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyReadLoraLockConf(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeyReadLoraLockConf(leDevice, userCode, adminPwd);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",48);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(48);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeySetLoraSlaveList(LEDevice leDevice, String adminPwd,String userCode, List slaveLs) {
		super.oneKeySetLoraSlaveList(leDevice, adminPwd, userCode, slaveLs);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",49);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(49);
		connectMode.setUnitItems(slaveLs);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyFactoryTest(LEDevice leDevice, String adminPwd,String userCode, int slaveType, List lockCodes) {
		super.oneKeyFactoryTest(leDevice, userCode, adminPwd, slaveType, lockCodes);
		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",51);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(51);
		List values=new ArrayList<String>();
		if(lockCodes!=null)
			values.addAll(lockCodes);
		// Inserts at index 0 of a copy, so the caller's list is left as it was. For example,
		// ["A1"] with slaveType 5 is sent as [toPaddedHex(5, 2), "A1"].
		values.add(0,BlueLockUtils.toPaddedHex(slaveType, 2));
		connectMode.setUnitItems(values);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
	}
	
	@Override
	public void onekeyInitLock(LEDevice leDevice, String newAdminPsw,
			String oldAdminPwd) {
		super.onekeyInitLock(leDevice, newAdminPsw, oldAdminPwd);
		mode = 2;
		switch(mode){
		case 2:
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,oldAdminPwd,"","",52);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(oldAdminPwd);
			connectMode.setOpType(52);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
			break;
		}
	}
	

	@Override
	public void onekeyDefaultDevice(LEDevice leDevice, String adminPwd,String userCode) {
		super.oneKeySetDefaultDevice(leDevice, adminPwd, userCode);
   		if(connectMode==null){
			connectMode = new DeviceOperationCallBack(this,leDevice,leDevice.getDevicePsw(),"","",33);
		}
		connectMode.setLeDevice(leDevice);
		connectMode.setUserCode(userCode);
		connectMode.setOpType(33);
		state = 2;
		addResultCallBack(connectMode);
		this.connectDevice(leDevice);
		
	}

	@Override
	public void oneKeyBtUnLock(LEDevice leDevice, String adminPwd,String userCode, int mode) {
		super.oneKeyBtUnLock(leDevice, adminPwd, userCode, mode);
		this.mode = 2;
		switch(this.mode){
		case 2:
			int ol=12;
			if(1==mode)
				ol=1;
			if(connectMode==null){
				// On first creation the user code, not the device password, is passed to the
				// constructor.
				connectMode = new DeviceOperationCallBack(this,leDevice,userCode,"","",ol);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(userCode);
			connectMode.setOpType(ol);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
			break;
	
		}
		
		
	}
	
	@Override
	public void onekeyAddCard(LEDevice leDevice, String adminPwd, String userCode,
			int keyType, String keyCode, String keyValue, Date startDate, Date stopDate,
			int ablityFlag) {
		super.onekeyAddCard(leDevice, adminPwd, userCode, keyType, keyCode, keyValue, startDate, stopDate, ablityFlag);
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,userCode,keyCode,"",37);
			}
		// pad the key value to at least 8 characters
		while(keyValue.length()<8){
			keyValue+="0";
		}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(userCode);
			connectMode.setKeyType(keyType);
			connectMode.setUserPassword(keyCode);
			connectMode.setKeyValue(keyValue);
			connectMode.setStartTime(startDate);
			connectMode.setEndTime(stopDate);
			connectMode.setOpType(37);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
	}

	@Override
	public String generateVisitPassword(String deviceCode, String adminPwd,
			int mod_minutes) {
		int ms=mod_minutes;
		if(mod_minutes<15){
			ms=15;
		}else if(mod_minutes>1440){
			ms=1440;
		}
		return BlueLockUtils.buildTimeSlotCode(deviceCode, adminPwd, ms);
	}

	@Override
	public String generateVisitPassword(String deviceCode, String adminPwd,
			Date date, int mod_minutes) {
		int ms=mod_minutes;
		if(mod_minutes<15){
			ms=15;
		}else if(mod_minutes>1440){
			ms=1440;
		}
		return BlueLockUtils.buildDateCode(deviceCode, adminPwd, date, ms);
	}

	@Override
	public String generateVisitCodeWithIds(String deviceCode, String adminPwd,
			Date startDate, int maxTimes, int startHour, int stopHour, int dayCount) {
		return BlueLockUtils.buildCode(startDate, maxTimes, startHour, stopHour, dayCount);
	}
	
	@Override
	public String generateVisitCodeWithIds(String deviceCode, String adminPwd,
			Date startDate, int keyCount, int startHour, int stopHour, int dayCount,
			int type) {
		switch (type) {
		case 1:
			return BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 2:
			return BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 3:
			return  BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 4:
			return BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 5:
			return  BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
		case 6:
			return  BlueLockUtils.buildCodeB(startDate, keyCount, startHour, stopHour, dayCount);
		default:
			return  BlueLockUtils.buildCode(startDate, keyCount, startHour, stopHour, dayCount);
			}
	}

	@Override
	public String generateVisitCodeWithDate(String deviceCode, String adminPwd,
			int keyCount, int stopHout, Date startDate, Date stopDate,
			Date stopTime) {

		return BlueLockUtils.buildScheduleCode(keyCount, stopHout, startDate, stopDate, stopTime);
	}
	
	
	@Override
	public String generateVisitCodeWithDate(String deviceCode, String adminPwd,
			int keyCount, int stopHout, Date startDate, Date stopDate,
			Date stopTime, int type) {
		switch (type) {
		case 1:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 2:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 3:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 4:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 5:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
		case 6:
			return  BlueLockUtils.buildScheduleCodeB(keyCount, stopHout, startDate, stopDate, stopTime);
		default:
			return generateVisitCodeWithDate(deviceCode, adminPwd, keyCount, stopHout, startDate, stopDate, stopTime);
			}
	}

	@Override
	public String generateVisitCodeWithDate(String deviceCode, String adminPwd,
			Date startDate, int hourCount, boolean isContinuous) {
		return BlueLockUtils.buildWeekCode(deviceCode, adminPwd, startDate, hourCount, isContinuous);
	}

	@Override
	public String generateVisitCodeWithTimeV3(String deviceCode, String adminPwd,
			Date startTime, int keyCount, int start, int stop, int dayCount) {
		return BlueLockUtils.buildYearCodeB(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
	}
	
	@Override
	public String generateVisitCodeWithTime(String deviceCode, String adminPwd,
			Date startTime, int keyCount, int start, int stop, int dayCount, int type) {
		switch (type) {
		case 1:
			return BlueLockUtils.buildYearCode(deviceCode, adminPwd, startTime, keyCount, start, stop, dayCount);
		case 2:
			return  BlueLockUtils.buildYearCode(deviceCode, adminPwd, startTime, keyCount, start, stop, dayCount);
		case 3:
			return  BlueLockUtils.buildYearCodeB(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
		case 4:
			return  BlueLockUtils.buildYearCodeC(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
		case 5:
			return BlueLockUtils.buildYearCodeD(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
		case 6:
			return BlueLockUtils.buildYearCodeD(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
		default:
			return  BlueLockUtils.buildYearCodeC(deviceCode, adminPwd, startTime, keyCount, stop, dayCount);
			}
	}
	
	@Override
	public String generateVisitCodeWithTime(String deviceCode, String adminPwd,
			Date startTime, Date stopTime, int keyCount,int type) {
		String ls="";
		switch (type) {
		case 6:
			 ls= BlueLockUtils.buildRangeCode(deviceCode, adminPwd, startTime, stopTime, keyCount);
			break;
		default:
			break;
		}
	
		return ls;
	}

	/**
	 * Stamps lastOperateTime, then sends openCloseDeviceCallBack(-9, 0) to callBack and to each
	 * listener flagged true. An exception from any listener ends the loop inside the try, so
	 * listeners after it are not told.
	 */
	public final void notifyOpenCloseDevice() {
		lastOperateTime=System.currentTimeMillis();
		Iterator i = ((AbstractMap) callBackMap).keySet().iterator();
		try{
		if(callBack!=null)
			callBack.openCloseDeviceCallBack(-9, 0);
		while (i.hasNext()) {
			BlueLockPubCallBack bc = (BlueLockPubCallBack) i.next();
			boolean isDeviceCard = (Boolean)callBackMap.get(bc);
			if(isDeviceCard)
				bc.openCloseDeviceCallBack(-9, 0);
		}
		}catch(Exception ex){
			// callback errors are ignored
		}
	}
	
	/**
	 * Starts a plain device operation: a positive flag gives op type 16, while zero or a negative
	 * flag gives op type 1. For example, flag 3 gives 16 and flag 0 gives 1. The flag itself is
	 * stored as the device mode.
	 */
	public final void operateDeviceWithFlag(LEDevice leDevice, String adminPwd, int flag) {
		try{
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,adminPwd,"","",1);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(adminPwd);
			connectMode.setDeviceMode(flag);
			if(flag>0)
				connectMode.setOpType(16);
			else
				connectMode.setOpType(1);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
		}catch(Exception ex){
			// failures are not reported to the caller
		}
	}
	
	/**
	 * Uses userId as the user code and the device's own getUserId() as the user password, under op
	 * type 2.
	 */
	public final void operateDeviceByUserId(LEDevice leDevice, String userId){
		try{
			if(connectMode==null){
				connectMode = new DeviceOperationCallBack(this,leDevice,userId,"","",1);
			}
			connectMode.setLeDevice(leDevice);
			connectMode.setUserCode(userId);
			connectMode.setUserPassword(leDevice.getUserId());
			connectMode.setOpType(2);
			state = 2;
			addResultCallBack(connectMode);
			this.connectDevice(leDevice);
		}catch(Exception ex){
			// failures are not reported to the caller
		}
	}
	
	@Override
	public LEDevice getOperateLEDevice(){
		if(lockHelper!=null){
			return lockHelper.getLeDevice();
		}else if(cardHelper!=null)
			return cardHelper.getLeDevice();
		else
			return null;
	}
/*
 * Sends lock configuration and query commands over a Bluetooth board service and reports to
 * listeners when a command cannot be sent. Each static do* helper takes the BlueLockPub instance
 * and records a command code with scheduleTimeout. It then either builds a command string with
 * BlueLockUtils and passes it to boardService.sendCommand, or sends a status code to the primary
 * callBack and to every callBackMap entry whose Boolean flag is true. A helper returns as soon as
 * sendCommand is called, so any reply to a sent command does not pass back through it. The helpers
 * share only the instance's boardService, callBack and callBackMap, and read them fresh on every
 * call.
 */

    /**
     * Clears pending timeouts first and then drops queued handler messages with code 25, so
     * neither can fire once a one-key operation starts. The handler must already be assigned, or
     * removeMessages throws NullPointerException.
     */
    @Override
    public void preOneKey() {
        cancelTimeouts();
        handler.removeMessages(disconnectMsg);
        BlueLockUtils.logDebug("========" + "preOneKey" + "=======");
    }

    /*
     * The command helpers below send a command when the board service is connected
     * (state 2). Otherwise they report -1 (no service / service not ready) or
     * -2 (not connected) to the main callback and to every enabled registered callback.
     */

    static void doAddPaswdAndCardKey(BlueLockPub pub, String deviceId, String devicePwd, int keyType, String keyValue, String keyName, Date startDate, Date endDate) {
        // The command code is recorded before any check, so it changes even when the call ends in
        // a -1 or -2 report and nothing is sent.
        pub.scheduleTimeout(16);
        BluetoothBoardService service = pub.boardService;
        // Because callBackMap is a ConcurrentHashMap, this key iterator is weakly consistent.
        // Listeners added or removed during delivery may or may not be reached, and
        // ConcurrentModificationException is never thrown.
        Iterator iterator = pub.callBackMap.keySet().iterator();
        // An exception from a command builder, from sendCommand or from a listener ends the helper
        // quietly, and any listeners not yet reached get no report.
        try {
            // Here -1 is reported only when there is no service at all. Unlike the other helpers,
            // this one has no isConnectionReady() check, so a service that exists but is not ready goes on
            // to the connection-state test.
            if (service == null) {
                if (pub.callBack != null) {
                    pub.callBack.addPaswdAndCardKeyCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    // Unboxes the flag stored for this listener. An entry set to false keeps the
                    // listener registered but silences it for this report.
                    if ((Boolean) pub.callBackMap.get(back)) {
                        back.addPaswdAndCardKeyCallBack(-1);
                    }
                }
                // Returning here keeps the -1 path from falling through to the -2 reports below.
                return;
            }
            // Example: with a service in state 2 the command is built, logged and sent; in any
            // other state the primary and the enabled listeners each receive -2 once.
            if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                String cmdData = BlueLockUtils.buildCommand23Range(deviceId, devicePwd, keyType, keyValue, keyName, startDate, endDate);
                // The command carries the password and key, so only the key type is logged.
                BlueLockUtils.logDebug(new StringBuilder("keyType:").append(keyType).toString());
                service.sendCommand(cmdData);
                // Success sends no report from this helper.
                return;
            }
            if (pub.callBack != null) {
                pub.callBack.addPaswdAndCardKeyCallBack(-2);
            }
            while (iterator.hasNext()) {
                BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.addPaswdAndCardKeyCallBack(-2);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Here the iterator is created before scheduleTimeout(66), unlike the other helpers. Both steps
     * only read or record state, so the order does not change the result.
     */
    static void doSetCustom(BlueLockPub pub) {
        Iterator iterator = pub.callBackMap.keySet().iterator();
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
                        if ((Boolean) pub.callBackMap.get(back)) {
                            back.setCustomCallBack(-2);
                        }
                    }
                }
                return;
            }
            // Reached when the service is null or not ready, and every active listener receives
            // -1.
            if (pub.callBack != null) {
                pub.callBack.setCustomCallBack(-1);
            }
            while (iterator.hasNext()) {
                BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.setCustomCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * value4 selects between two command forms, and value5 is used only in the extended form.
     */
    static void doConfDeviceIdAndUnit(BlueLockPub pub, String deviceId, String devicePwd, int value1, int value2, String value3, int value4, int value5) {
        pub.scheduleTimeout(40);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    // The basic command is always built first and is then replaced when value4 is
                    // anything but -1. Example: value4 = -1 sends the basic form without value4 or
                    // value5; value4 = 3 sends the extended form with both.
                    String cmdData = BlueLockUtils.buildCommand42(deviceId, devicePwd, value1, value2, value3);
                    if (-1 != value4) {
                        cmdData = BlueLockUtils.buildCommand42Extended(deviceId, devicePwd, value1, value2, value3, value4, value5);
                    }
                    service.sendCommand(cmdData);
                    return;
                }
                // A service that is ready but not in state 2 gets -2 here, and the early return
                // keeps the -1 block below from also running.
                if (pub.callBack != null) {
                    pub.callBack.confDeviceIdAndUnitCallBack(-2);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
                        back.confDeviceIdAndUnitCallBack(-2);
                    }
                }
                return;
            }
            // Covers both a null service and a service whose isConnectionReady() is false, so listeners
            // cannot tell these two cases apart by the code.
            if (pub.callBack != null) {
                pub.callBack.confDeviceIdAndUnitCallBack(-1);
            }
            while (iterator.hasNext()) {
                BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.confDeviceIdAndUnitCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Failure reports go to two callback overloads, one with three arguments and one with six, so
     * a listener sees each failure twice.
     */
    static void doReadDeviceUnit(BlueLockPub pub, String deviceId, String devicePwd) {
        pub.scheduleTimeout(41);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand41(deviceId, devicePwd));
                    return;
                }
                if (pub.callBack != null) {
                    // Empty strings, not null, stand in for the unit fields in the three-argument
                    // form. Listeners can therefore read them without a null check.
                    pub.callBack.readDeviceUnitCallBack(-2, "", "");
                    // Six-argument form of the same failure, filled with empty strings the same
                    // way.
                    pub.callBack.readDeviceUnitCallBack(-2, "", "", "", "", "");
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    // The not-ready path mirrors the -2 path: both overloads are called, each with
                    // -1.
                    back.readDeviceUnitCallBack(-1, "", "");
                    back.readDeviceUnitCallBack(-1, "", "", "", "", "");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * value is passed through unchanged to the command builder. It plays no part in choosing
     * between sending and reporting.
     */
    static void doReadCommunityUnit(BlueLockPub pub, String deviceId, String devicePwd, int value) {
        pub.scheduleTimeout(48);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand43(deviceId, devicePwd, value));
                    return;
                }
                if (pub.callBack != null) {
                    // The failure report carries zeros for both numeric fields and null for the
                    // last argument, so listeners must treat that argument as absent whenever the
                    // code is negative.
                    pub.callBack.readCommunityUnitCallBack(-2, 0, 0, null);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.readCommunityUnitCallBack(-1, 0, 0, null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The list goes straight to the command builder without a check here, so an empty or null list
     * reaches buildConfCommunityUnitCmd as it is.
     */
    static void doConfCommunityUnit(BlueLockPub pub, String deviceId, String devicePwd, List list) {
        pub.scheduleTimeout(49);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    // Any exception the builder throws for the list is caught below, and then no
                    // report is sent.
                    service.sendCommand(BlueLockUtils.buildCommand44(deviceId, devicePwd, list));
                    return;
                }
                if (pub.callBack != null) {
                    pub.callBack.confCommunityUnitCallBack(-2);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.confCommunityUnitCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * value1 and value2 are forwarded unchanged as the builder's third and fourth arguments.
     */
    static void doDelCommunityUnit(BlueLockPub pub, String deviceId, String devicePwd, int value1, int value2) {
        pub.scheduleTimeout(50);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand45(deviceId, devicePwd, value1, value2));
                    return;
                }
                if (pub.callBack != null) {
                    pub.callBack.delCommunityUnitCallBack(-2);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.delCommunityUnitCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Failure reports use the same zero, zero, null placeholder shape as doReadCommunityUnit.
     */
    static void doReadLockRecord(BlueLockPub pub, String deviceId, String devicePwd, int value) {
        pub.scheduleTimeout(51);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand46(deviceId, devicePwd, value));
                    return;
                }
                if (pub.callBack != null) {
                    // With a negative code, the zero counts and the null last argument carry no
                    // data.
                    pub.callBack.readLockRecordCallBack(-2, 0, 0, null);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.readLockRecordCallBack(-1, 0, 0, null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same send-or-report pattern as the other helpers, with command code 52 and a status-only
     * callback.
     */
    static void doDelLockRecord(BlueLockPub pub, String deviceId, String devicePwd, int value) {
        pub.scheduleTimeout(52);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand47(deviceId, devicePwd, value));
                    return;
                }
                if (pub.callBack != null) {
                    pub.callBack.delLockRecordCallBack(-2);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.delLockRecordCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * apn is only a placeholder for failure reports and is never filled from the device in this
     * method.
     */
    static void doReadGPRSAPN(BlueLockPub pub, String deviceId, String devicePwd) {
        pub.scheduleTimeout(53);
        BluetoothBoardService service = pub.boardService;
        // The same empty string serves both failure paths, so listeners get a non-null APN
        // together with the negative code.
        String apn = "";
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand54(deviceId, devicePwd));
                    return;
                }
                if (pub.callBack != null) {
                    // Failure when the service is ready but not in state 2.
                    pub.callBack.readGPRSAPNCallBack(-2, apn);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.readGPRSAPNCallBack(-1, apn);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The apn argument goes into the command unchanged, with no length or content check here.
     */
    static void doSetGPRSAPN(BlueLockPub pub, String deviceId, String devicePwd, String apn) {
        pub.scheduleTimeout(54);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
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
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.setGPRSAPNCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the whole list in a single command built by buildSetLoraLockConfCmd.
     */
    static void doSetLoraLockConf(BlueLockPub pub, String deviceId, String devicePwd, List list) {
        pub.scheduleTimeout(57);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand6D(deviceId, devicePwd, list));
                    return;
                }
                if (pub.callBack != null) {
                    pub.callBack.setLoraLockConfCallBack(-2);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.setLoraLockConfCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Read request with no extra parameters beyond the device id and password.
     */
    static void doReadLoraLockConf(BlueLockPub pub, String deviceId, String devicePwd) {
        pub.scheduleTimeout(64);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand6E(deviceId, devicePwd));
                    return;
                }
                if (pub.callBack != null) {
                    // All five numeric fields are zero on failure, so only the leading code tells
                    // a failure apart from real values.
                    pub.callBack.readLoraLockConfCallBack(-2, 0, 0, 0, 0, 0);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.readLoraLockConfCallBack(-1, 0, 0, 0, 0, 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the whole list in one command. It is not checked here, so an empty list goes to the
     * builder too.
     */
    static void doSetLoraSlaveList(BlueLockPub pub, String deviceId, String devicePwd, List list) {
        pub.scheduleTimeout(65);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand6F(deviceId, devicePwd, list));
                    return;
                }
                if (pub.callBack != null) {
                    pub.callBack.setLoraSlaveListCallBack(-2);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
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
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.setLoraSlaveListCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The test parameters in list go unchanged into the command built by buildFactoryTestCmd.
     */
    static void doFactoryTest(BlueLockPub pub, String deviceId, String devicePwd, List list) {
        pub.scheduleTimeout(67);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isConnectionReady()) {
                if (Constants.STATE_CONNECTED == service.getConnectionState()) {
                    service.sendCommand(BlueLockUtils.buildCommand85(deviceId, devicePwd, list));
                    return;
                }
                if (pub.callBack != null) {
                    // Ready service but no connection: -2 to the primary listener first, then to
                    // each enabled registered listener.
                    pub.callBack.factoryTestCallBack(-2);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                    if ((Boolean) pub.callBackMap.get(back)) {
                        back.factoryTestCallBack(-2);
                    }
                }
                return;
            }
            // Null or not-ready service: -1 goes out in the same order, primary listener first and
            // then the enabled ones.
            if (pub.callBack != null) {
                pub.callBack.factoryTestCallBack(-1);
            }
            while (iterator.hasNext()) {
                BlueLockPubCallBack back = (BlueLockPubCallBack) iterator.next();
                if ((Boolean) pub.callBackMap.get(back)) {
                    back.factoryTestCallBack(-1);
                }
            }
        } catch (Exception e) {
        }
    }
}

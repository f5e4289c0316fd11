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
import com.dh.bluelock.util.CommandUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BlueLockPub extends BaseLockPub implements DataCallBack, IBeaconInterface {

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
    ConcurrentHashMap callBackMap;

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

    /**
     * Stays null until it is set outside these methods; connectDevice binds a new connection while
     * it is null, and bleLockUnInit stops it and clears it.
     */
    BluetoothBoardService boardService;

    private BlueLockServiceConnection serviceConnection;

    private BleScanner scanManager;

    long lastOperateTime = 0;

    int retryCount = 0;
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
     * Same value as the literal 25 that disconnectDevice and resetConnection post and remove.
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
        Context context2 = context.getApplicationContext();
        boolean bleSupported = BlueLockPub.isBleSupported(context2);
        if (bluelockPub == null) {
            bluelockPub = new BlueLockPub(context2);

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
     * Unbinds only when both the connection and the service exist, then stops the service and
     * calls cancelTimeouts before clearing boardService, and empties the listener map before
     * dropping the instance.
     */
    public static void bleLockUnInit() {
        if (bluelockPub != null) {
            if (bluelockPub.serviceConnection != null && bluelockPub.boardService != null) {
                bluelockPub.context.unbindService(bluelockPub.serviceConnection);
            }
            if (bluelockPub.boardService != null) {
                bluelockPub.boardService.stopSelf();
                bluelockPub.cancelTimeouts();
                bluelockPub.boardService = null;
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
     * Passes its argument to setScanning as the uuid type with scanning turned on.
     */
    private synchronized void startScan(int uuidType) {
        this.scanManager.setScanning(true, uuidType);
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
                    this.cardHelper = new BlueLockScanConnector(this.context, deviceList, sortBySignal);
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
                    this.cardHelper.stop();
                    removeResultCallBack(this.cardHelper);
                    this.cardHelper = null;
                    return;
                }
                return;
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
        // uuid type.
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
            this.handler.removeMessages(25);
            this.handler.sendEmptyMessageDelayed(25, 1000);
        }
    }

    /**
     * Runs the same steps as disconnectDevice without needing a device.
     */
    public final void resetConnection() {
        scheduleTimeout(2);
        if (this.boardService != null) {
            this.handler.removeMessages(25);
            this.handler.sendEmptyMessageDelayed(25, 1000);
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
                if (2 == svc.getConnectionState()) {
                    svc.sendCommand(CommandUtil.buildRawFrame(deviceId));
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

}

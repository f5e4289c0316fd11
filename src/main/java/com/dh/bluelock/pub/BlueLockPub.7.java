/*
 * Sends lock configuration and query commands over a Bluetooth board service and reports to
 * listeners when a command cannot be sent. Each static do* helper takes the BlueLockPub instance
 * and records a command code with setCmdType. It then either builds a command string with
 * BlueLockUtils and passes it to boardService.sendData, or sends a status code to the primary
 * callBack and to every callBackMap entry whose Boolean flag is true. A helper returns as soon as
 * sendData is called, so any reply to a sent command does not pass back through it. The helpers
 * share only the instance's boardService, callBack and callBackMap, and read them fresh on every
 * call.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the connection objects and the listener registry that the static helpers read through
 * their pub argument. Because the helpers are static, each call must pass the instance whose
 * service and listeners it should use.
 */
public class BlueLockPub extends BaseLockPub implements DataCallBack,IBeaconInterface{
    private Context context;
    Handler handler;
    /**
     * Static and package-visible; it starts as null.
     */
    static BlueLockPub instance = null;

    BluetoothAdapter bluetoothAdapter;

    private final boolean strictMode = true;

    private final boolean allowReconnect = false;

    /**
     * Can be null. Every helper checks for null before use, and all except doAddPaswdAndCardKey
     * also require isReady() before they read the connection state.
     */
    BluetoothBoardService boardService;

    private Handler timeoutHandler;

    /**
     * Primary listener, and optional: when it is null it is skipped. When it is set, it always
     * gets a failure report before any listener in callBackMap.
     */
    BlueLockPubCallBack callBack;

    /**
     * Raw map from BlueLockPubCallBack listeners to Boolean flags, and only listeners whose flag
     * is true get failure reports. It must be non-null, because each helper calls keySet() before
     * entering its try block.
     */
    ConcurrentHashMap callBackMap;

    /**
     * Clears pending timeouts first and then drops queued handler messages with code 25, so
     * neither can fire once a one-key operation starts. The handler must already be assigned, or
     * removeMessages throws NullPointerException.
     */
    @Override
    public void preOneKey() {
        cancelTimeouts();
        handler.removeMessages(25);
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
        pub.setCmdType(16);
        BluetoothBoardService service = pub.boardService;
        // Because callBackMap is a ConcurrentHashMap, this key iterator is weakly consistent.
        // Listeners added or removed during delivery may or may not be reached, and
        // ConcurrentModificationException is never thrown.
        Iterator iterator = pub.callBackMap.keySet().iterator();
        // An exception from a command builder, from sendData or from a listener ends the helper
        // quietly, and any listeners not yet reached get no report.
        try {
            // Here -1 is reported only when there is no service at all. Unlike the other helpers,
            // this one has no isReady() check, so a service that exists but is not ready goes on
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
            if (2 == service.getConnectionState()) {
                String cmdData = BlueLockUtils.buildAddPaswdAndCardKeyCmd(deviceId, devicePwd, keyType, keyValue, keyName, startDate, endDate);
                // The full command string is logged before the send, so it appears in the log even
                // if sendData then throws.
                BlueLockUtils.logDebug(new StringBuilder("cmdData:").append(cmdData).toString());
                service.sendData(cmdData);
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
     * Here the iterator is created before setCmdType(66), unlike the other helpers. Both steps
     * only read or record state, so the order does not change the result.
     */
    static void doSetCustom(BlueLockPub pub) {
        Iterator iterator = pub.callBackMap.keySet().iterator();
        pub.setCmdType(66);
        BluetoothBoardService service = pub.boardService;
        try {
            if (service != null && service.isReady()) {
                if (2 != service.getConnectionState()) {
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
        pub.setCmdType(40);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    // The basic command is always built first and is then replaced when value4 is
                    // anything but -1. Example: value4 = -1 sends the basic form without value4 or
                    // value5; value4 = 3 sends the extended form with both.
                    String cmdData = BlueLockUtils.buildConfDeviceIdAndUnitCmd(deviceId, devicePwd, value1, value2, value3);
                    if (-1 != value4) {
                        cmdData = BlueLockUtils.buildConfDeviceIdAndUnitExtCmd(deviceId, devicePwd, value1, value2, value3, value4, value5);
                    }
                    service.sendData(cmdData);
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
            // Covers both a null service and a service whose isReady() is false, so listeners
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
        pub.setCmdType(41);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildReadDeviceUnitCmd(deviceId, devicePwd));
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
        pub.setCmdType(48);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildReadCommunityUnitCmd(deviceId, devicePwd, value));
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
        pub.setCmdType(49);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    // Any exception the builder throws for the list is caught below, and then no
                    // report is sent.
                    service.sendData(BlueLockUtils.buildConfCommunityUnitCmd(deviceId, devicePwd, list));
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
        pub.setCmdType(50);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildDelCommunityUnitCmd(deviceId, devicePwd, value1, value2));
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
        pub.setCmdType(51);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildReadLockRecordCmd(deviceId, devicePwd, value));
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
        pub.setCmdType(52);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildDelLockRecordCmd(deviceId, devicePwd, value));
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
        pub.setCmdType(53);
        BluetoothBoardService service = pub.boardService;
        // The same empty string serves both failure paths, so listeners get a non-null APN
        // together with the negative code.
        String apn = "";
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildReadGPRSAPNCmd(deviceId, devicePwd));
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
        pub.setCmdType(54);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildSetGPRSAPNCmd(deviceId, devicePwd, apn));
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
        pub.setCmdType(57);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildSetLoraLockConfCmd(deviceId, devicePwd, list));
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
        pub.setCmdType(64);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildReadLoraLockConfCmd(deviceId, devicePwd));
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
        pub.setCmdType(65);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildSetLoraSlaveListCmd(deviceId, devicePwd, list));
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
        pub.setCmdType(67);
        BluetoothBoardService service = pub.boardService;
        Iterator iterator = pub.callBackMap.keySet().iterator();
        try {
            if (service != null && service.isReady()) {
                if (2 == service.getConnectionState()) {
                    service.sendData(BlueLockUtils.buildFactoryTestCmd(deviceId, devicePwd, list));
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

package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * 开放API接口，内部通过BluetoothBoardService完成所有跟BLE相关的操作。
 * BLE操作类共分为三层：
 * 1、{@link BaseLockPub} ：实现所有通用组件的定义
 * 2、{@link DhLockPub}：被操作对象的类型，这样可以兼顾门锁类型的扩展。
 * 3、{@link BluetoothBoardService}：对于所有操作的执行，在此层中完成。
 *
 * 回调结果码：-1 蓝牙服务不可用，-2 设备未连接
 *</pre>
 */
public class DhLockPub extends BaseLockPub implements DataCallBack, IBeaconInterface {

    //连接状态，默认为1；一键操作时置为2
    private int connectState = 1;

    private IntentFilter intentFilter;
    BluetoothBoardService boardService;
    BluetoothAdapter bluetoothAdapter;

    BlueLockPubCallBack callBack;
    ConcurrentHashMap callBacks;
    private Context context;
    DeviceOperationCallback connectCallBack;
    static DhLockPub instance = null;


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
        // The timeout is scheduled before any checks, so it is armed even when the call ends early
        // with -1 or -2. Each operation passes its own code, and this one uses 16.
        scheduleTimeout(16);
        BluetoothBoardService mBoardService = boardService;

        // The iterator comes from the ConcurrentHashMap key view. It does not throw if listeners
        // are added or removed during the loop.
        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            // Code -1 means no Bluetooth service. Both the primary callBack and every enabled
            // listener in callBacks are told.
            if (mBoardService == null) {
                if (callBack != null) {
                    callBack.addPaswdAndCardKeyCallBack(-1);
                }
                while (iterator.hasNext()) {
                    BlueLockPubCallBack disCallback = iterator.next();
                    // A listener receives the result only while its map value is true. A null
                    // value would throw on unboxing, and the catch below would silently stop
                    // notifying the rest.
                    if ((Boolean) callBacks.get(disCallback)) {
                        disCallback.addPaswdAndCardKeyCallBack(-1);
                    }
                }
                return;
            } else {
                // A connection state of 2 means connected. In any other state the command is not
                // sent, and -2 is reported instead.
                if (2 == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand23(key, currUser, type, pawPos, pawStr, startY, startM, startD);
                    // Only the type, position and start date are logged. The key and pawStr are
                    // left out of the log.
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
                if (2 == mBoardService.getConnectionState()) {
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
        // Code 15 reads the stored passwords or card keys of the given type.
        scheduleTimeout(15);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    // On failure, only the first argument carries the code. The rest are fixed
                    // placeholders of 0 and "".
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
                if (2 == mBoardService.getConnectionState()) {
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
        // The iBeacon config read uses timeout code 35, the config write 36, and the UUID write
        // 37.
        scheduleTimeout(35);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    // Results of the iBeacon config read are reported through
                    // readDeviceConfigCallBack.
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
                if (2 == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand17B(kay, currUser);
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
               scheduleTimeout(36);
        BluetoothBoardService mBoardService = boardService;

        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            if (mBoardService == null) {
                if (callBack != null) {
                    // Results of setIbeaconConfig are reported through readInputStatusCallBack,
                    // with the code first and 0 second. setIbeaconUUID reports the same way.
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
                if (2 == mBoardService.getConnectionState()) {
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
                if (2 == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand1AExt(password, currUser, uuid);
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
        // bluetoothAdapter is dereferenced with no null check, so this throws if the adapter was
        // never set. The address has its colons removed, giving 12 hex digits.
        String serial = bluetoothAdapter.getAddress().replace(":", "");
        // The serial is left-padded in pairs of "00" up to at least 16 characters. For example, a
        // 12-digit address gains two pairs and ends with 4 zeros in front, 16 characters in all.
        // An input of odd length would overshoot to 17.
        while (serial.length() < 16) {
            serial = "00" + serial;
        }
        return serial;
    }

    @Override
    public void openLockWithUserSign(LEDevice leDevice, String userSign, int openAction) {
        scheduleTimeout(20);
        BluetoothBoardService mBoardService = boardService;
        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            // Unlike the methods that check only for null, this one also needs isEnable. A service
            // that exists but is disabled is reported as -1, not -2.
            if (mBoardService != null && mBoardService.isEnable()) {
                if (2 == mBoardService.getConnectionState()) {
                    //已连接，直接发送指令
                    String cmdData = BlueLockUtils.buildCommand20(userSign, openAction);
                    mBoardService.sendCommand(cmdData);
                } else {
                    if (callBack != null) {
                        // leDevice must not be null, because every error path reads its device id.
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
        // connectCallBack is created once and then reused by every one-key method. Each call
        // overwrites the device, key, signature and operation type, so only the latest one-key
        // request is remembered.
        if (connectCallBack == null) {
            // The value 10 is the operation type for a one-key signed open. The same value is
            // written again just below, so a reused callback gets it too.
            connectCallBack = new DeviceOperationCallback(this, leDevice, "", "", userSign, 10);
        }
        connectCallBack.setLeDevice(leDevice);
        // The lock password is taken from the device object, not passed in by the caller.
        connectCallBack.setKey(leDevice.getDevicePsw());
        leDevice.getDeviceId();
        leDevice.getDevicePsw();
        connectCallBack.setSignature(userSign);
        connectCallBack.setSignType(action);
        connectCallBack.setOperationType(10);
        // Setting connectState to 2 marks this request as a one-key operation. The connect that
        // follows then runs the command registered on connectCallBack, not just a plain
        // connection.
        connectState = 2;
        // The callback must be registered before connectDevice, so the connect result reaches it.
        // If the order were reversed, the signed open would never be sent.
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
        scheduleTimeout(21);
        BluetoothBoardService mBoardService = boardService;
        Set<BlueLockPubCallBack> blueLockPubCallBacks = ((AbstractMap) callBacks).keySet();
        Iterator<BlueLockPubCallBack> iterator = blueLockPubCallBacks.iterator();
        try {
            // Here a disabled service also yields -1. configWifiPassword below checks only for
            // null, so a disabled service is reported there by connection state.
            if (mBoardService != null && mBoardService.isEnable()) {
                if (2 == mBoardService.getConnectionState()) {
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
        // Code 22 is for writing the Wi-Fi settings, and 21 is for configWifiSSID. Both report
        // through configWifiCallBack.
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
                if (2 == mBoardService.getConnectionState()) {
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

        // wifiServer is passed to buildCommand02 together with the hex IP, the port and the
        // domain.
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
                // Each octet becomes two hex digits, and the four are joined into 8 characters.
                // For example, 192,168,1,10 gives "C0A8010A". The conversion runs before the
                // connection check, so it happens even when nothing is sent.
                String ip = BlueLockUtils.toPaddedHex(ip1, 2) + BlueLockUtils.toPaddedHex(ip2, 2)
                                    + BlueLockUtils.toPaddedHex(ip3, 2) + BlueLockUtils.toPaddedHex(ip4, 2);
                if (2 == mBoardService.getConnectionState()) {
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
                // The command is built before the connection state is checked. A failure while
                // building is swallowed by the catch below, and no callback fires.
                String cmdData = BlueLockUtils.buildCommand07(key, currUserSign, interval, requestCount);
                if (2 == mBoardService.getConnectionState()) {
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
                // The id list is passed as null here. Only sendFlashAddKey supplies custom ids to
                // buildListCode.
                String cmdData = BlueLockUtils.buildListCode(leDevice.getDeviceId(), pa, keyPos, list, null, names);
                if (2 == mBoardService.getConnectionState()) {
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
        // This uses the same timeout code, 32, as flashAddKey. Both share one response type and
        // report through flashAddKeyCallBack.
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
                // leDevice must not be null. Otherwise getDeviceId throws, the catch below
                // swallows it, and no result code is delivered.
                String cmdData = BlueLockUtils.buildListCode(leDevice.getDeviceId(), user, strKey, keyList, idList, cardNames);
                if (2 == mBoardService.getConnectionState()) {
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

        // When connected, this sends the command built by buildCommand79 with the lock password
        // and signature.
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
                String cmdData = BlueLockUtils.buildCommand79(kay, currUserSign);
                if (2 == mBoardService.getConnectionState()) {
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
        // keyPos and id choose which stored key to delete.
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
                if (2 == mBoardService.getConnectionState()) {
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
        if (connectCallBack == null) {
            // The value 13 is the operation type for a one-key disconnect. No key or signature is
            // set, because the disconnect needs none.
            connectCallBack = new DeviceOperationCallback(this, leDevice, "", "", "", 13);
        }
        connectCallBack.setLeDevice(leDevice);
        connectCallBack.setOperationType(13);
        connectState = 2;
        addResultCallBack(connectCallBack);
        // This path calls disconnectDevice rather than connectDevice, but connectState is still
        // set to 2 so the result goes to connectCallBack.
        disconnectDevice(leDevice);
    }

    @Override
    public void oneKeyReadVerInfo(LEDevice leDevice) {
        super.oneKeyReadVerInfo(leDevice);
        if (connectCallBack == null) {
            // The value 14 is the operation type for a one-key version read. It connects first and
            // then reads with the device password.
            connectCallBack = new DeviceOperationCallback(this, leDevice, leDevice.getDevicePsw(), "", "", 14);
        }
        connectCallBack.setLeDevice(leDevice);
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
            // The value 32 is the operation type for a one-key server configuration.
            connectCallBack = new DeviceOperationCallback(this, leDevice, leDevice.getDevicePsw(), "", "", 32);
        }
        connectCallBack.setLeDevice(leDevice);
        // Here the key is set to currUser, not to the device password that was passed to the
        // constructor. A reused callback therefore carries currUser as its key.
        connectCallBack.setKey(currUser);
        connectCallBack.setOperationType(32);
        // The four IP octets are stored in order, ip1 first. They are sent later, once the
        // connection completes.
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

}

/*
 * Holds the parameters of one pending lock operation and, once Bluetooth service discovery reports
 * success, sends the matching DhLockPub call chosen by operationType. Callers build it with a
 * DhLockPub, a device and a key, then fill the fields that the chosen operation needs through the
 * setters before discovery completes. Most result callbacks disconnect the device through lockPub
 * and then clear the device reference, so a repeated callback does nothing more. Reading keys is a
 * loop: each readPaswdAndCardKeyCallBack asks for the next index until the total reported by the
 * lock is reached. readDeviceInfoCallBack answers the device with a command stamped with the
 * phone's clock, but only after verified has been set.
 */
package com.dh.bluelock.pub;

import android.util.Log;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class DeviceOperationCallback extends BlueLockPubCallBackBase
{
    /**
     * Credential string passed as the key argument to most lockPub calls. The constructors fill it
     * from their username parameter, and setKey replaces it.
     */
    private String key;
    private LEDevice device; // 蓝牙设备对象
    private String userId;
    /**
     * Start index for operation 6. Each readPaswdAndCardKeyCallBack overwrites it, and the next
     * read asks for keyIndex + 1.
     */
    private int keyIndex; // 密码索引
    private String newPassword; // 新密码
    private int deleteIndex;
    private int signType;
    private int openMode;
    private int workMode;
    private int delayTime;
    private int holdTime;
    private int alarmTime;
    /**
     * A negative value makes operation 11 call setDeviceConfig without a sensor level. Zero or
     * more makes it call sendSetDeviceConfig with the level. The default 0 therefore takes the
     * sensor path unless a negative number is set.
     */
    private int sensorLevel;
    /**
     * Gate for readDeviceInfoCallBack. While false, which is the default, that callback
     * disconnects instead of answering the device.
     */
    private boolean verified;
    private String newName; // 新名字
    private int heartBeatInterval;
    private int heartBeatTimeout;
    private int flashIndex;
    private List pswList;
    private List cardList;
    private List fpList;
    private String flashKey;
    private Date clockTime;
    private int serverPort;
    /**
     * Operation 32 reads elements 0 to 3, so the array must hold at least four entries or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private int serverIp[];
    private String serverDomain;
    private int ibeaconMajor; // ibeacon major号
    private int ibeaconMinor;
    private int ibeaconTxPower; // ibeacon发送强度
    private int ibeaconInterval; //ibeacon发送间隔
    private String ibeaconUuid; // ibeacon uuid号
    private int unitIndex;
    private int roomIndex;
    private String unitName;
    private int buildingNo;
    private int roomNo;
    private int timeout;
    private List communityUnitList;
    /**
     * Selects the branch taken in servicefoundCallBack. The three-argument constructor sets 4
     * (read device info), the other constructor copies its searchflag, and values without a case
     * send nothing.
     */
    private int operationType;
    /**
     * Last total reported by the lock during the key-reading loop.
     */
    private int keyCount; // 密码总数
    private int keyType; // 密码类型
    private int accessMode; // 开门模式
    private int communityCode;
    private int unitCode;
    private String pwdCode; // 密码

    public final void setVerified(final boolean x)
    {
        verified = x;
    }

    /**
     * Generic argument holders. Operations 41 and 46 unbox integerList.get(0) as an Integer and 47
     * passes the whole list; operation 44 casts stringList.get(0) to a String, and 49 and 51 pass
     * the whole list.
     */
    private List stringList;
    private List integerList;

    /**
     * Owning facade that receives the dispatched calls and supplies boardService, callbackHandler
     * and the disconnect methods.
     */
    final DhLockPub lockPub;
    private String userPassword;
    private String signature;
    /**
     * Date range used only by operation 37; operation 5 uses the int fields startTime and endTime
     * instead.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Defaults to operation 4 (read device info), with the key-reading counters at zero.
     */
    public DeviceOperationCallback(final DhLockPub dhlockpub, final LEDevice dev, final String username)
    {
        super();
        lockPub = dhlockpub;
        device = dev;
        key = username;
        operationType = 4;
        resetCounters();
    }

    /**
     * searchflag becomes operationType unchanged, so it must match one of the case values in
     * servicefoundCallBack for anything to be sent.
     */
    public DeviceOperationCallback(final DhLockPub dhlockpub, final LEDevice dev, final String username, final String userid, final String sign, final int searchflag)
    {
        super();
        lockPub = dhlockpub;
        device = dev;
        key = username;
        userId = userid;
        signature = sign;
        operationType = searchflag;
        resetCounters();
    }

    /**
     * Restarts the key-reading loop at index 0 with no known total.
     */
    private void resetCounters()
    {
        keyIndex = 0;
        keyCount = 0;
    }

    @Override
    public final void disconnectDeviceCallBack(final int errorcode, final int direction)
    {
        // On any disconnect, records the time on lockPub and unregisters lockPub's
        // connectCallBack. It also returns the inherited operateLockMode to scan mode and cancels
        // any pending message 25 on lockPub's callback handler.
        lockPub.timestamp = System.currentTimeMillis();
        lockPub.removeResultCallBack(lockPub.connectCallBack);
        operateLockMode = Constants.OPERATE_LOCK_MODE_SCAN;
        lockPub.callbackHandler.removeMessages(25);
    }

    @Override
    public final void servicefoundCallBack(final int errorcode, final int searchflag)
    {
        // The stored operation runs only when discovery succeeded (errorcode 0) and searchflag is
        // 1. Any other combination leaves the link idle, with no command sent.
        if (errorcode != 0 || searchflag != 1)
            return;
        switch (operationType)
        {

        case 1: // 开锁
            lockPub.openDevice(device, device.getDeviceId(), key);
            break;

        case 2:
            lockPub.openDeviceUserId(device, device.getDeviceId(), key, userId, userPassword);
            break;

        case 3:
            lockPub.openDeviceExt(device, userId, signature);
            break;

        case 4: // 读设备信息
            lockPub.readDeviceInfo(device, key);
            break;

        case 5:
            // Uses the int fields startTime and endTime declared further down, not startDate and
            // endDate.
            lockPub.addPaswdAndCardKey(device, device.getDeviceId(), key, keyType, userId, pwdCode, startTime, endTime, accessMode);
            break;

        case 6:
            // Reads the key at keyIndex using the device's own stored password rather than key.
            // readPaswdAndCardKeyCallBack carries the loop on from there.
            lockPub.readPaswdAndCardKey(device, device.getDeviceId(), device.getDevicePsw(), keyIndex);
            break;

        case 7: // 删除key
            lockPub.deletePaswdAndCardKey(device, device.getDeviceId(), key, deleteIndex, userId);
            break;

        case 8: // 修改设备密码
            lockPub.modifyDevicePassword(device, device.getDeviceId(), key, newPassword);
            break;

        case 9: // 修改设备名称
            lockPub.modifyDeviceName(device, device.getDeviceId(), key, newName);
            break;

        case 10:
            lockPub.openLockWithUserSign(device, signature, signType);
            break;

        case 11:
            // Example: after setSensorLevel(-1) this takes setDeviceConfig. With the default 0 or
            // any higher level it takes sendSetDeviceConfig, which gets the device id but not the
            // LEDevice.
            if (sensorLevel >= 0)
            {
                lockPub.sendSetDeviceConfig(device.getDeviceId(), key, workMode, delayTime, holdTime, alarmTime, sensorLevel);
            } else
            {
                lockPub.setDeviceConfig(device, device.getDeviceId(), key, workMode, delayTime, holdTime, alarmTime);
            }
            break;
            
        case 12:
            lockPub.closeDevice(device, device.getDeviceId(), key);
            break;

        case 14:
            lockPub.readVerInfo(device);
            break;

        case 15:
            lockPub.configWifiHeartBeat(device, device.getDeviceId(), key, heartBeatInterval, heartBeatTimeout);
            break;

        case 16:
            lockPub.openDevice(device, device.getDeviceId(), key, openMode);
            break;

        case 17: // 闪存锁上传密码，卡，指纹
            lockPub.sendFlashAddKey(device, key, flashIndex, pswList, cardList, fpList);
            break;

        case 18:
            break;

        case 19: // 删除flash key
            lockPub.flashDeleteKey(device, device.getDeviceId(), key, flashIndex, flashKey);
            break;

        case 20: // 读Ibeacon配置
            lockPub.readIbeaconConfig(device, device.getDeviceId(), key);
            break;

        case 21: // 设置Ibeacon配置
            lockPub.setIbeaconConfig(device, device.getDeviceId(), key, ibeaconMajor, ibeaconMinor, ibeaconTxPower, ibeaconInterval);
            break;

        case 22: // 修改Ibeacon uuid
            lockPub.setIbeaconUUID(device, device.getDeviceId(), key, ibeaconUuid);
            break;

        case 23: // 读锁操作模式
            lockPub.readDeviceConfig(device, device.getDeviceId(), key);
            break;

        case 24: // 读锁时钟
            lockPub.readClock(device, device.getDeviceId(), key);
            break;

        case 25: // 设置锁时钟
            // Splits clockTime in the phone's default time zone, so clockTime must be set before
            // this branch runs. Calendar months start at 0, so 1 is added: a clockTime in March
            // sends month 3.
            Calendar c = Calendar.getInstance();
            c.setTime(clockTime);
            lockPub.setClock(device, device.getDeviceId(), key, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
            break;

        case 32:
            lockPub.configServer(device, device.getDeviceId(), key, serverPort, serverIp[0], serverIp[1], serverIp[2], serverIp[3], serverDomain);
            break;

        case 33:
            lockPub.setDefaultDevice(device, device.getDeviceId(), key);
            break;

        case 34:
            lockPub.registeDevice(device, device.getDeviceId(), key, registerKey);
            break;

        case 35:
            // From here, most cases call static DhLockPub helpers, passing lockPub explicitly
            // together with the device id instead of the LEDevice.
            DhLockPub.doConfDeviceIdAndUnit(lockPub, device.getDeviceId(), key, unitIndex, roomIndex, unitName, buildingNo, roomNo);
            break;

        case 36:
            DhLockPub.doReadDeviceUnit(lockPub, device.getDeviceId(), key);
            break;

        case 37:
            DhLockPub.sendAddPaswdAndCardKey(lockPub, device.getDeviceId(), key, keyType, userId, pwdCode, startDate, endDate);
            break;

        case 38:
            DhLockPub.doReadCommunityUnit(lockPub, device.getDeviceId(), key, timeout);
            break;

        case 39:
            DhLockPub.doConfCommunityUnit(lockPub, device.getDeviceId(), key, communityUnitList);
            break;

        case 40:
            DhLockPub.doDelCommunityUnit(lockPub, device.getDeviceId(), key, communityCode, unitCode);
            break;

        case 41:
            // Unboxes the first list element; the list must hold an Integer at index 0.
            DhLockPub.doReadLockRecord(lockPub, device.getDeviceId(), key, (Integer) integerList.get(0));
            break;

        case 42:
            DhLockPub.doDelLockRecord(lockPub, device.getDeviceId(), key, communityCode);
            break;

        case 43:
            DhLockPub.doReadGPRSAPN(lockPub, device.getDeviceId(), key);
            break;

        case 44:
            DhLockPub.doSetGPRSAPN(lockPub, device.getDeviceId(), key, (String) stringList.get(0));
            break;

        case 45:
            lockPub.initDevicePassword(device, device.getDeviceId(), key, newPassword);
            break;

        case 46:
            lockPub.adjustSensitivity(device, device.getDeviceId(), key, (Integer) integerList.get(0));
            break;

        case 47:
            DhLockPub.doSetLoraLockConf(lockPub, device.getDeviceId(), key, integerList);
            break;

        case 48:
            DhLockPub.doReadLoraLockConf(lockPub, device.getDeviceId(), key);
            break;

        case 49:
            DhLockPub.doSetLoraSlaveList(lockPub, device.getDeviceId(), key, stringList);
            break;

        case 51:
            DhLockPub.doFactoryTest(lockPub, device.getDeviceId(), key, stringList);
            break;

        case 50:
            // Passes only lockPub, with no device id or key.
            DhLockPub.doSendCustomCommand(lockPub);
            break;
        }
    }

    /**
     * 读取设备信息回调
     */
    @Override
    public final void readDeviceInfoCallBack(final int flag, final String devicetime, final int devicedirection)
    {
        // An unverified session is dropped: the device is disconnected and no reply is sent.
        if (!verified)
        {
            lockPub.disconnectDevice(device);
            return;
        }
        BluetoothBoardService service;
        service = lockPub.boardService;
        if (service == null)
            return;
        // Replies only while the service reports STATE_CONNECTED. The reply combines the device
        // time string and key with the phone's current date and time, with the month moved from
        // 0-based to 1-based.
        if (Constants.STATE_CONNECTED == service.getConnectionState())
        {
            Calendar calendar = Calendar.getInstance();
            String devicetimestamp = BlueLockUtils.buildCommand2(devicetime, key, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            service.sendCommand(devicetimestamp);
        }
    }

    /**
     * 获取锁操作模式
     */
    @Override
    public final void readDeviceConfigCallBack(final int errorcode, final int devicetype, final int accessmode, final int phonenumber, final int alarmhandle)
    {
        // On success, caches the reported values in the fields that operation 11 sends: devicetype
        // to workMode, accessmode to delayTime, phonenumber to holdTime and alarmhandle to
        // alarmTime.
        if (errorcode == 0)
        {
            delayTime = accessmode;
            holdTime = phonenumber;
            alarmTime = alarmhandle;
            workMode = devicetype;
        }
        // Disconnects whatever the error code. Clearing device afterwards makes a repeated
        // callback a no-op, and the result callbacks below repeat this pattern.
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }
    
    @Override
    public final void readDeviceConfigCallBack(final int errorcode, final int workMode, final int accessmode, final int phonenumber, final int alarmhandle,final int sensorLevel)
    {
        // Same mapping as the five-argument overload. The sensorLevel parameter shadows the field
        // and is not stored.
        if (errorcode == 0)
        {
            this.delayTime = accessmode;
            this.holdTime = phonenumber;
            this.alarmTime = alarmhandle;
            this.workMode = workMode;
        }
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 配置锁操作模式
     */
    @Override
    public final void setDeviceConfigCallBack(final int errorcode)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 修改设备密码
     */
    @Override
    public final void modifyDevicePasswordCallBack(final int errorcode)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 修改设备名称
     */
    @Override
    public final void modifyDeviceNamCallBack(final int errorcode)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 获取输入状态
     */
    @Override
    public final void readInputStatusCallBack(final int errorcode, final int inputstatus)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 开门关门操作
     */
    @Override
    public final void openCloseDeviceCallBack(final int errorcode, final int searchflag, final String... parms)
    {
        // The device type is parsed as hexadecimal, and type 2 keeps the connection open after the
        // result. A type string that is not hex makes parseInt throw NumberFormatException.
        if (device != null && 2 == Integer.parseInt(device.getDeviceType(), 16))
        {
            return;
        }

        if (device != null)
        {
            // Unlike the other result callbacks, this calls lockPub.disconnect() with no device
            // argument.
            lockPub.disconnect();
            device = null;
        }
    }

    /**
     * 复位设备
     */
    @Override
    public final void resetDeviceCallBack(final int errorcode)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 设备注册
     */
    @Override
    public final void registeDeviceCallBack(final int errorcode)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 设备密码
     */
    @Override
    public final void readPaswdAndCardKeyCallBack(final int errorcode, final int countOfKeys, final int thisKeyIndex, final String keyInfo, final int flag)
    {
        // Zero keys ends the loop at once. Here device is not cleared, unlike in the other result
        // callbacks.
        if (countOfKeys == 0)
        {
            lockPub.disconnectDevice(device);
            return;
        }
        keyIndex = thisKeyIndex;
        keyCount = countOfKeys;
        if (Constants.DEBUGGABLE)
        {
            Log.e(lockPub.className, (new StringBuilder("readPaswdAndCardKeyCallBack keyIndex:")).append(keyIndex).append(" keyCount:").append(keyCount).toString());
        }
        // Example: with countOfKeys 3, a callback for index 1 requests index 2, and one for index
        // 2 requests index 3. A callback reporting index 3 or more disconnects.
        if (keyIndex >= countOfKeys)
        {
            lockPub.disconnectDevice(device);
            return;
        }
        BluetoothBoardService service;
        service = lockPub.boardService;
        // Without a bound service the loop stops silently and the connection is left as it is.
        if (service == null)
            return;
        if (Constants.STATE_CONNECTED == service.getConnectionState())
        {
            lockPub.readPaswdAndCardKey(device, device.getDeviceId(), device.getDevicePsw(), keyIndex + 1);
        }
    }

    @Override
    public final void addPaswdAndCardKeyCallBack(final int errorcode)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    @Override
    public final void deletePaswdAndCardKeyCallBack(final int errorcode)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 读取锁时钟
     */
    @Override
    public final void readClockCallBack(final int errorcode, final int year, final int datetime, final int dateflag, final int timezone, final int deltatime, final int flag)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 设置时钟
     */
    @Override
    public final void setClockCallBack(final int errorcode)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    @Override
    public final void readGPRSAPNCallBack(final int errorcode, final String structInfo)
    {
        // This callback and the four after it let the base class handle the result first, then
        // disconnect.
        super.readGPRSAPNCallBack(errorcode, structInfo);
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    @Override
    public final void setGPRSAPNCallBack(final int errorcode)
    {
        super.setGPRSAPNCallBack(errorcode);
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    @Override
    public final void setLoraLockConfCallBack(final int i)
    {
        super.setLoraLockConfCallBack(i);
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    @Override
    public final void readLoraLockConfCallBack(final int errorcode, final int typecode, final int restime, final int workmode, final int unlocktime, final int headlong)
    {
        super.readLoraLockConfCallBack(errorcode, typecode, restime, workmode, unlocktime, headlong);
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    @Override
    public final void setLoraSlaveListCallBack(final int errorcode)
    {
        super.setLoraSlaveListCallBack(errorcode);
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    @Override
    public final void readLockRecordCallBack(final int errorcode, final int total, final int index, final List recordInfo)
    {
        super.readLockRecordCallBack(errorcode, total, index, recordInfo);
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    @Override
    public final void delLockRecordCallBack(final int errorcode)
    {
        super.delLockRecordCallBack(errorcode);
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    public final void setUserId(final String theUserId)
    {
        userId = theUserId;
    }

    public final void setDeleteIndex(final int theDeleteIndex)
    {
        deleteIndex = theDeleteIndex;
    }

    public final void setSignature(final String theSignature)
    {
        signature = theSignature;
    }

    public final void setSignType(final int theSignType)
    {
        signType = theSignType;
    }

    public final void setKeyType(final int theKeyType)
    {
        keyType = theKeyType;
    }

    public final void setPwdCode(final String thePwdCode)
    {
        pwdCode = thePwdCode;
    }

    private int startTime;
    private int endTime;

    public final void setStartTime(final int theStartTime)
    {
        startTime = theStartTime;
    }

    public final void setEndTime(final int theEndTime)
    {
        endTime = theEndTime;
    }

    public final void setAccessMode(final int theAccessMode)
    {
        accessMode = theAccessMode;
    }

    public final void setStartDate(final Date theStartDate)
    {
        startDate = theStartDate;
    }

    public final void setEndDate(final Date theEndDate)
    {
        endDate = theEndDate;
    }

    /**
     * servicefoundCallBack dereferences device in most cases. This must therefore be called again
     * after a result callback has nulled device, before the object is reused.
     */
    @Override
    public final void setLeDevice(final LEDevice dev)
    {
        device = dev;
    }

    /**
     * Takes effect only if called before discovery completes, because servicefoundCallBack reads
     * the value at that moment.
     */
    public final void setOperationType(final int theType)
    {
        operationType = theType;
    }

    public final void setKeyIndex(final int idx)
    {
        keyIndex = idx;
    }

    public final void setKey(final String password)
    {
        key = password;
    }

    public final void setWorkMode(final int theWorkMode)
    {
        workMode = theWorkMode;
    }

    public final void setDelayTime(final int theDelayTime)
    {
        delayTime = theDelayTime;
    }

    public final void setHoldTime(final int theHoldTime)
    {
        holdTime = theHoldTime;
    }

    public final void setAlarmTime(final int theAlarmTime)
    {
        alarmTime = theAlarmTime;
    }
    
    public final void setSensorLevel(final int sensorLevel)
    {
        this.sensorLevel = sensorLevel;
    }

    public final void setNewPassword(final String newPswd)
    {
        newPassword = newPswd;
    }

    public final void setNewName(final String newname)
    {
        newName = newname;
    }

    public final void setHeartBeatInterval(final int theInterval)
    {
        heartBeatInterval = theInterval;
    }

    public final void setHeartBeatTimeout(final int theTimeout)
    {
        heartBeatTimeout = theTimeout;
    }

    public final void setOpenMode(final int theOpenMode)
    {
        openMode = theOpenMode;
    }

    public final void setFlashIndex(final int theFlashIndex)
    {
        flashIndex = theFlashIndex;
    }

    public final void setPswList(final List thePswList)
    {
        pswList = thePswList;
    }

    public final void setCardList(final List theCardList)
    {
        cardList = theCardList;
    }

    public final void setFpList(final List theFpList)
    {
        fpList = theFpList;
    }

    public final void setFlashKey(final String theFlashKey)
    {
        flashKey = theFlashKey;
    }

    public final void setClockTime(final Date theClockTime)
    {
        clockTime = theClockTime;
    }

    /**
     * Stores the array reference itself, so later changes the caller makes to the array show up in
     * operation 32.
     */
    public final void setServerIp(final int theServerIp[])
    {
        serverIp = theServerIp;
    }

    public final void setServerPort(final int thePort)
    {
        serverPort = thePort;
    }

    public final void setServerDomain(final String theServerDomain)
    {
        serverDomain = theServerDomain;
    }

    public final void setIbeaconMajor(final int theIbeaconMajor)
    {
        ibeaconMajor = theIbeaconMajor;
    }

    public final void setIbeaconMinor(final int theIbeaconMinor)
    {
        ibeaconMinor = theIbeaconMinor;
    }

    public final void setIbeaconTxPower(final int theIbeaconTxPower)
    {
        ibeaconTxPower = theIbeaconTxPower;
    }

    public final void setIbeaconInterval(final int theIbeaconInterval)
    {
        ibeaconInterval = theIbeaconInterval;
    }

    public final void setIbeaconUuid(final String theIbeaconUuid)
    {
        ibeaconUuid = theIbeaconUuid;
    }

    private String registerKey;

    /**
     * Sent by operation 34 as the registration argument.
     */
    public final void setRegisterKey(final String registerKey2)
    {
        registerKey = registerKey2;
    }

    public final void setUnitIndex(final int theUnitIndex)
    {
        unitIndex = theUnitIndex;
    }

    public final void setRoomIndex(final int theRoomIndex)
    {
        roomIndex = theRoomIndex;
    }

    public final void setUserPassword(final String password)
    {
        userPassword = password;
    }

    public final void setUnitName(final String theUnitName)
    {
        unitName = theUnitName;
    }

    public final void setBuildingNo(final int building)
    {
        buildingNo = building;
    }

    public final void setRoomNo(final int room)
    {
        roomNo = room;
    }

    /**
     * Used only by operation 38.
     */
    public final void setTimeout(final int theTimeout)
    {
        timeout = theTimeout;
    }

    public final void setCommunityUnitList(final List unitList)
    {
        communityUnitList = unitList;
    }

    /**
     * Used by operation 40 together with unitCode, and also passed to doDelLockRecord by operation
     * 42.
     */
    public final void setCommunityCode(final int code)
    {
        communityCode = code;
    }

    public final void setUnitCode(final int uCode)
    {
        unitCode = uCode;
    }

    public final void setStringList(final List sList)
    {
        stringList = sList;
    }

    public final void setIntegerList(final List iList)
    {
        integerList = iList;
    }

    /**
     * 获取版本信息
     */
    @Override
    public final void readVerInfoCallBack(final int error, final String udsType, final String serialNum, final int major)
    {
        // The version details are not stored; only the connection is closed.
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 配置wifi
     */
    @Override
    public final void configWifiCallBack(final int error)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 设置host,port
     */
    @Override
    public final void configServerCallBack(final int error)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 设置wifi心跳
     */
    @Override
    public final void configWifiHeartBeatCallBack(final int error)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 设置默认设备
     */
    @Override
    public final void setDefaultDeviceCallBack(final int error)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 绑定小区单元
     */
    @Override
    public final void confDeviceIdAndUnitCallBack(final int error)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 读取小区单元
     */
    @Override
    public final void readCommunityUnitCallBack(final int error, final int total, final int index, final List unitInfo)
    {
        // Disconnects on the first callback whatever total and index report. Unlike the
        // key-reading loop, no further read is requested.
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 配置小区单元
     */
    @Override
    public final void confCommunityUnitCallBack(final int error)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 删除小区单元
     */
    @Override
    public final void delCommunityUnitCallBack(final int error)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }

    /**
     * 读取单元
     */
    @Override
    public final void readDeviceUnitCallBack(final int error, final String buildingNo, final String unitNo)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }
    
    /**
     * 工厂测试
     */
    @Override
    public final void factoryTestCallBack(final int error)
    {
        if (device != null)
        {
            lockPub.disconnectDevice(device);
            device = null;
        }
    }
}

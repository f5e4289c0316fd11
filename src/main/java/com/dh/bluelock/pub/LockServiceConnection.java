/*
 * Links DhLockPub to the Bluetooth board service. On connection it takes the service from the
 * LocalBinder, stores it on lockPub, registers lockPub as its callback, initializes Bluetooth and
 * connects to the stored device if that device has a non-empty address. On disconnection it
 * detaches the callback, disconnects, cancels lockPub's pending messages and clears
 * lockPub.boardService, which the other classes check for null before use.
 */
package com.dh.bluelock.pub;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.LocalBinder;
import com.dh.bluelock.util.BlueLockUtils;

final class LockServiceConnection implements ServiceConnection
{
    private LEDevice device;
    private final String logTag = "ServiceConn";
    final DhLockPub lockPub;

    public LockServiceConnection(final DhLockPub dhlock, final LEDevice dev)
    {
        super();
        lockPub = dhlock;

        device = dev;
    }

    public final void onServiceConnected(final ComponentName classname, final IBinder service)
    {
        LocalBinder localbinder;

        localbinder = (LocalBinder) service;
        lockPub.boardService = localbinder.getService();
        lockPub.boardService.setCallback(lockPub);
        // A failed initialization is only logged; the connect attempt below still runs.
        if (!lockPub.boardService.initBluetooth())
            Log.e(logTag, "Unable to initialize Bluetooth");
        if (device != null && device.getDeviceAddr() != null && !device.getDeviceAddr().isEmpty())
            lockPub.boardService.connect(device.getDeviceAddr());
    }

    public final void onServiceDisconnected(final ComponentName classname)
    {
        if (lockPub.boardService != null)
        {
            lockPub.boardService.setCallback((DataCallBack) null);
            BlueLockUtils.logDebug("onServiceDisconnected");
            lockPub.boardService.disconnect();
        }
        lockPub.cancelAllMessages();
        lockPub.boardService = null;
    }
}

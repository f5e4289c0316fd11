/*
 * Handler that reacts to messages whose what is 25 by disconnecting lockPub's board service when
 * one is bound; it ignores all other messages. The no-argument Handler constructor ties it to the
 * looper of the thread that creates it.
 */
package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

import com.dh.bluelock.util.BlueLockUtils;

final class DisconnectHandler2 extends Handler
{
    final DhLockPub lockPub;

    DisconnectHandler2(DhLockPub dhlockpub)
    {
        super();
        lockPub = dhlockpub;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            default:
                break;

            case 25:
                if (lockPub.boardService != null)
                {
                    BlueLockUtils.logDebug("====disconnectDevHandler=====");
                    lockPub.boardService.disconnect();
                }
                break;
        }
    }
}

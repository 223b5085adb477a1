package com.lanrador.choicescript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pzbxyqlthgf.smahEmYkTGL;

public abstract class AbstractAlarmNotification extends BroadcastReceiver {
    /**
     * Uses the runtime class name, so each receiver subclass logs under its own tag.
     */
    private final String LOG_TAG = getClass().getName();

    static {
        smahEmYkTGL.classesab0(375);
    }

    @Override
    public native void onReceive(Context context, Intent intent);
}

/*
 * Posts a reminder notification each time the broadcast this receiver handles arrives. onReceive
 * first makes sure the reminders channel exists on Android 8.0 and later. It then builds a
 * notification that opens the app's launch activity when tapped and removes itself after the tap.
 * Every post uses id 1, so a new reminder replaces one still showing instead of stacking beside
 * it.
 */
package com.lanrador.choicescript;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanrador.ontherun.R;
import com.pzbxyqlthgf.smahEmYkTGL;

public abstract class AbstractAlarmNotification extends BroadcastReceiver {
    private final String LOG_TAG = getClass().getName();

    static {
        smahEmYkTGL.classesab0(375);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = "reminders";
        // Channels exist only from API 26 on; creating one that already exists changes nothing but
        // its name, so repeating this on every broadcast is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The launch intent is the main launcher activity of this same app.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        manager.notify(1, new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
        Log.i(LOG_TAG, "Reminder posted");
    }
}

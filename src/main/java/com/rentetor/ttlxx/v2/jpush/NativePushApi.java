/*
 * Posts local notifications on one channel: Init creates the channel, and SendCustomNotification
 * looks up a string resource by name and shows it under the app name, opening AppActivity when
 * tapped. ListenScreenOff registers a receiver that sends the "NoticeBoardMessage" notification
 * each time the screen turns off, and CancelListenScreenOff unregisters it. The receiver and the
 * notification counter are static and shared by every caller.
 */
package com.rentetor.ttlxx.v2.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rentetor.ttlxx.v2.AppActivity;
import com.rentetor.ttlxx.v2.R;

public class NativePushApi {
    private static final String CHANNEL_ID = "notice_board";
    /**
     * Incremented before each notify, so ids start at 1 and each notification gets its own id
     * instead of replacing an earlier one.
     */
    private static int sNotifyId = 0;
    private static BroadcastReceiver sScreenOffReceiver;

    public static void Init(Context context) {
        // NotificationChannel exists from API 26 on, and the channel must be created before a
        // notification on CHANNEL_ID can show.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notice_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    public static void SendCustomNotification(Context context, String name) {
        // getIdentifier returns 0 for a name with no string resource, and getString(0) then
        // throws.
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        Intent intent = new Intent(context, AppActivity.class);
        // Request code 0 with the same intent each time means every notification opens the
        // activity the same way.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo2)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(resId))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        context.getSystemService(NotificationManager.class).notify(++sNotifyId, notification);
    }

    public static void ListenScreenOff(Context context) {
        sScreenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                SendCustomNotification(ctx, "NoticeBoardMessage");
            }
        };
        // ACTION_SCREEN_OFF reaches only receivers registered in code, and the application context
        // keeps this one after the calling activity is gone.
        context.getApplicationContext().registerReceiver(sScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public static void CancelListenScreenOff(Context context) {
        // Clearing the field afterwards makes a repeated cancel, or one without a listen, do
        // nothing.
        if (sScreenOffReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sScreenOffReceiver);
            sScreenOffReceiver = null;
        }
    }
}

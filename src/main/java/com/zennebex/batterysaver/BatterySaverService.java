/*
 * Runs as a background service that listens to battery-change broadcasts and keeps a notification
 * showing the charge level and a torch toggle. onStart registers an inner receiver for
 * ACTION_BATTERY_CHANGED. Each broadcast stores the level in a static field and rebuilds the
 * custom notification. At level 100, with the full-charge preference on, it also posts a
 * fully-charged notification. Both notifications use id 0, so each post replaces whatever the
 * other put up, and onDestroy removes the receiver.
 */
package com.zennebex.batterysaver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

@SuppressWarnings("deprecation")
public class BatterySaverService extends Service {


    /**
     * Holds the last raw EXTRA_LEVEL seen, or 0 when the extra is missing. It is not divided by
     * EXTRA_SCALE, so the test against 100 assumes a scale of 100.
     */
    static int level;
    public static final String ACTION_FLASH = "ActionFlash";


    SharePref shread_pref;


    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //get the different battery levels
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            CustomNotification();

            // This runs after CustomNotification, so at level 100 the fully-charged notification
            // replaces the custom one under id 0 until the next battery broadcast rebuilds it.
            if (level == 100 && shread_pref.getChargeState()) {
                FullyChargedNotification();


            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Created before registering because the receiver reads it on every battery broadcast.
        shread_pref=new SharePref(this);
        //Register for battery info
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryInfoReceiver, batteryFilter);
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryInfoReceiver);
    }



    public void CustomNotification() {

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_bar);


        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)

                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(false)
                .setContentIntent(pIntent)


                .setContent(remoteViews);
        remoteViews.setImageViewResource(R.id.battery, R.mipmap.icon);
        remoteViews.setImageViewResource(R.id.toggle, R.mipmap.ic_toggle);
        // The toggle sends ACTION_FLASH to AirplaneModeReceiver, which switches the torch.
        remoteViews.setOnClickPendingIntent(R.id.toggle, PendingIntent.getBroadcast(this, 0, new Intent(ACTION_FLASH), 0));

        // The text comes from the static level, so it shows whatever the most recent broadcast
        // stored.
        remoteViews.setTextViewText(R.id.remaning, "Remaning\n" + level + " %");

        NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // Using the fixed id 0 makes each call update the same notification in place instead of
        // adding a new one.
        notificationmanager.notify(0, builder.build());

    }

    public void FullyChargedNotification(){
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)

                .setSmallIcon(R.mipmap.level_100)
                .setContentTitle("Battery Fully Charged")
                .setContentText("Battery Fully Charged")
                .setContentIntent(pIntent)
                .setAutoCancel(true);


        NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationmanager.notify(0, builder.build());
    }


}

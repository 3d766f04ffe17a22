/*
 * Posts a notification when its broadcast arrives. It picks a random kural index, reads that kural
 * from the database and shows its meaning as the notification text. Tapping the notification opens
 * the explanation screen for the same index through a pending intent. On Android O and newer it
 * also creates the notification channel and attaches its id before the notification is built.
 */
package com.drarira.chithirathirukkural.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.database.KuralDatabase;

import app.model.Kural;

import com.drarira.chithirathirukkural.R;
import com.drarira.chithirathirukkural.activitys.KurlMeaning;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * These fields are all reassigned on each onReceive, so nothing here carries over between
     * broadcasts.
     */
    public int kuralNo;
    public KuralDatabase kuralRepository;
    public List<Kural> kurals;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("NotificationReceiver", "onReceive");

        Random rand = new Random();
        // Gives an index from 0 to 1079; the same zero-based value goes into the intent extra and
        // into queryById.
        kuralNo = rand.nextInt(1080);

        Intent notificationIntent = new Intent(context, KurlMeaning.class);
        // If the explanation screen is already in the task, the activities above it are cleared
        // rather than stacking a new copy on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("kuralNo", kuralNo);
        notificationIntent.putExtras(bundle);

        // With a fixed request code and FLAG_UPDATE_CURRENT, the existing pending intent is reused
        // and its extras are replaced, so it always carries the newest kural index.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        kuralRepository = new KuralDatabase(context);
        // get(0) below throws IndexOutOfBoundsException if this query returns no row.
        kurals = kuralRepository.queryById(kuralNo);

        String title = context.getResources().getString(R.string.today_kural);

        try {
            // The title string is decoded as URL-encoded UTF-8; if decoding throws, the raw
            // resource text is kept.
            title = URLDecoder.decode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String meaning = kurals.get(0).mvMeaning;

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.valluvar)
                .setWhen(0)
                .setContentTitle(title)
                .setContentText(meaning)
                .setStyle(new Notification.BigTextStyle().bigText(meaning))
                .setContentIntent(contentIntent);

        String NOTIFICATION_CHANNEL_ID = "10001";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating one that already exists keeps its settings,
        // so repeating this on every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Chithira_Thirukkural", NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Build only after the channel id is set, so it is part of the notification
        Notification notification = builder.build();
        // With auto-cancel, a tap opens the screen and also removes the notification.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id 1 makes each new notification replace the last one, so at most one is
        // shown.
        notificationManager.notify(1, notification);
    }
}

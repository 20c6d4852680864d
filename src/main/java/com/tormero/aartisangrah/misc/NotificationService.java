/*
 * Runs as a WorkManager job that posts at most one daily notification per calendar day. The day of
 * the week picks a lesson index, and that index selects both the post text and the image from two
 * resource arrays. Today's formatted date is saved after posting, and later runs on the same day
 * do nothing. Tapping the notification opens MainActivity with the lesson index and a screen key.
 */
package com.tormero.aartisangrah.misc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tormero.aartisangrah.act.MainActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import notification.NotificationChannelFactory;

import res.ArrayRes;
import res.IntegerRes;
import res.StringRes;

import app.util.AppUtils;

public class NotificationService extends Worker {
    /**
     * A fixed id, so each day's notification replaces the previous day's if it is still showing.
     */
    private final int notificationId = 2014;
    private Context context;

    public NotificationService(Context appContext, WorkerParameters params) {
        super(appContext, params);
        this.context = appContext;
    }

    @Override
    public ListenableWorker.Result doWork() {

        showDailyNotification();
        // Reports success even when nothing is posted because today's notification was already
        // shown.
        return ListenableWorker.Result.success();
    }

    private void showDailyNotification(){
        Date date1 = new Date();
        String today = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(date1.getTime());
        // The default "0" never equals a formatted date, so the first run always posts.
        String prevNotificationDate = AppUtils.getStringPref(context, "KEY_SAVE_NOTIFICATION", "0");

        // The check compares formatted date strings in the English medium style, so it changes
        // once per calendar day in the device time zone.
        if(!prevNotificationDate.equals(today)){
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(date1);
            // The lesson index must fit both daily_posts and day_images; the text lookup throws if
            // the index is outside the posts array.
            int lesson = AppUtils.getLessonForDay(calendar.get(Calendar.DAY_OF_WEEK));
            String dailyPost = context.getResources().getStringArray(ArrayRes.daily_posts)[lesson];             // get daily post.
            TypedArray imgs = context.getResources().obtainTypedArray(ArrayRes.day_images);
            // If the image entry has no resource id, the notification icon resource is used
            // instead, both here and for the small icon.
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), imgs.getResourceId(lesson, IntegerRes.notification_icon)); // Big notification image..

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "CHANNEL_ID_ARTI");
            notification.setContentTitle(context.getResources().getString(StringRes.daily_notification_title))
                    .setContentText(dailyPost)
                    .setSmallIcon(imgs.getResourceId(lesson, IntegerRes.notification_icon))
                    .setLargeIcon(largeIcon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(createContentIntent(lesson))
                    .setAutoCancel(true);
            // Safe to recycle here because the builder holds only the resource ids and the decoded
            // bitmap, not the array.
            imgs.recycle();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationChannelFactory.create("CHANNEL_ID_ARTI", "ARTI", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
                notification.setChannelId("CHANNEL_ID_ARTI");
            }
            notificationManager.notify(notificationId, notification.build());
            // The date is saved only after notify, so a run that fails earlier posts again on the
            // next run.
            AppUtils.setStringPref(context, "KEY_SAVE_NOTIFICATION", today);
        }
    }

    private PendingIntent createContentIntent(int lesson) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("lesson", lesson);
        intent.putExtra("key", "VoiceListing");
        // Request code 100 with FLAG_UPDATE_CURRENT keeps one PendingIntent whose lesson extra is
        // refreshed to the current day's value.
        return PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

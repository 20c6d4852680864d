/*
 * Checks the app's two notification paths under Robolectric: the daily work that posts one aarti
 * for today on the "CHANNEL_ID_ARTI" channel, and the push service that stores an incoming thought
 * and posts it on the thoughts channel. Each test reads posted notifications from the shadow
 * NotificationManager and turns a notification's content intent back into the Intent it holds.
 * Tapping is replayed by building the target activity from that Intent. The daily test relies on
 * the "KEY_SAVE_NOTIFICATION" preference, which holds the day the work last posted, so a second
 * run on the same day must post nothing.
 */
package com.tormero.aartisangrah;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.tormero.aartisangrah.act.MainActivity;
import com.tormero.aartisangrah.act.Thought;
import com.tormero.aartisangrah.act.VoiceListing;
import com.tormero.aartisangrah.gcm.MyFirebaseMessagingService;
import com.tormero.aartisangrah.misc.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Every test reads notifications through the application's own manager, so the shadow sees all
     * that the app posted or cancelled.
     */
    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void dailyWorkPostsTodaysAartiOnceAndItsTapOpensTheListing() throws Exception {
        // An earlier day's tap, as the app made it, is still held by the system.
        Context app = RuntimeEnvironment.getApplication();
        // Extras are ignored when the system matches PendingIntents, so a later getActivity with
        // this request code and no update flag would get back this intent with lesson -1. The
        // lesson checks below would then fail or index out of range.
        PendingIntent.getActivity(app, 100, new Intent(app, MainActivity.class).putExtra("lesson", -1), PendingIntent.FLAG_IMMUTABLE);
        MainActivity main = Screens.startMain();
        // Starting the main screen schedules the daily work; waiting on the stored date is the
        // sign that the work has run.
        Screens.waitFor(() -> AppUtils.getStringPref(main, "KEY_SAVE_NOTIFICATION", null) != null);
        Notification daily = shadowOf(notifications()).getNotification(2014);
        assertEquals("CHANNEL_ID_ARTI", daily.getChannelId());
        assertEquals(main.getString(R.string.daily_notification_title), daily.extras.getString(Notification.EXTRA_TITLE));

        Intent tap = shadowOf(daily.contentIntent).getSavedIntent();
        int lesson = tap.getIntExtra("lesson", -1);
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Only these weekdays have a fixed aarti; on other days the lesson is drawn at random, so
        // only its text is checked below.
        if (weekday == Calendar.MONDAY || weekday == Calendar.TUESDAY || weekday == Calendar.SATURDAY) {
            assertEquals(AppUtils.getLessonForDay(weekday), lesson);
        }
        // The lesson taken from the tap also indexes the posted text, so a stale -1 from the held
        // intent would throw here.
        assertEquals(main.getResources().getStringArray(R.array.daily_posts)[lesson], daily.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The stored date is the medium English date format of the current day, so the check fails
        // if the work saved any other day or format.
        String today = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(new Date());
        assertEquals(today, AppUtils.getStringPref(main, "KEY_SAVE_NOTIFICATION", null));

        // A second run the same day succeeds and posts nothing.
        notifications().cancelAll();
        OneTimeWorkRequest again = OneTimeWorkRequest.from(NotificationService.class);
        WorkManager.getInstance(main).enqueue(again);
        // Waits for the second work request to finish, so the null check below can't pass just
        // because the work has not yet run.
        Screens.waitFor(() -> WorkManager.getInstance(main).getWorkInfoById(again.getId()).get().getState() == WorkInfo.State.SUCCEEDED);
        assertNull(shadowOf(notifications()).getNotification(2014));

        // The tap is replayed on MainActivity, which must pass the lesson on to VoiceListing and
        // set the shared selectedTheme to it.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        VoiceListing listing = Screens.follow(opened, VoiceListing.class).get();
        assertEquals(lesson, MainActivity.selectedTheme);
        assertEquals(main.getResources().getStringArray(R.array.lessonNames)[lesson],
                ((TextView) listing.findViewById(R.id.lessonTitle)).getText().toString());
    }

    @Test
    public void weekdaysMapToTheirAartis() {
        assertEquals(4, AppUtils.getLessonForDay(Calendar.MONDAY));
        assertEquals(3, AppUtils.getLessonForDay(Calendar.TUESDAY));
        assertEquals(16, AppUtils.getLessonForDay(Calendar.SATURDAY));
        // Zero isn't a Calendar weekday constant, and it maps to lesson 0.
        assertEquals(0, AppUtils.getLessonForDay(0));
        // The other days are drawn at random, so 200 draws give each allowed value many chances to
        // show up: Wednesday may only give 0 or 18, and Sunday, Thursday and Friday any of 0 to
        // 17.
        for (int draw = 0; draw < 200; draw++) {
            int wednesday = AppUtils.getLessonForDay(Calendar.WEDNESDAY);
            assertTrue(wednesday == 0 || wednesday == 18);
            for (int day : new int[]{Calendar.SUNDAY, Calendar.THURSDAY, Calendar.FRIDAY}) {
                int lesson = AppUtils.getLessonForDay(day);
                assertTrue(lesson >= 0 && lesson <= 17);
            }
        }
    }

    /**
     * Picks the first posted notification on the thoughts channel and fails the test if there is
     * none.
     */
    private static Notification thoughtNotification() {
        for (Notification posted : shadowOf(notifications()).getAllNotifications()) {
            if ("CHANNEL_ID_ARTI_THOUGHTS".equals(posted.getChannelId())) {
                return posted;
            }
        }
        throw new AssertionError("no thought notification");
    }

    /** Hands the service a message as FCM would: its data, and the notification part if any. */
    private static MyFirebaseMessagingService receive(String thought, String... titleAndBody) {
        // AppHost.start runs before the service is created, so the service finds the application
        // state it needs.
        AppHost.start();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle message = new Bundle();
        message.putString("thought", thought);
        // The notification keys are added only when exactly a title and a body are passed; with
        // any other count the message carries data alone, as in the default-title test.
        if (titleAndBody.length == 2) {
            message.putString("gcm.n.e", "1");
            message.putString("gcm.notification.title", titleAndBody[0]);
            message.putString("gcm.notification.body", titleAndBody[1]);
        }
        service.onMessageReceived(new RemoteMessage(message));
        return service;
    }

    @Test
    public void pushMessageStoresTheThoughtAndItsTapOpensIt() {
        // "enter" inside the thought stands for a line break: the stored preference keeps the raw
        // text, and Thought shows it split over two lines.
        MyFirebaseMessagingService service = receive("Stay calmenterSmile", "Vichar", "Today's thought");

        assertEquals("Stay calmenterSmile", AppUtils.getStringPref(service, "thoughtOfTheDay", null));
        Notification posted = thoughtNotification();
        assertEquals("Vichar", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today's thought", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Thought thought = Robolectric.buildActivity(Thought.class, tap).setup().get();
        assertEquals("Stay calm\nSmile", ((TextView) thought.findViewById(R.id.lesson_text)).getText().toString());

        // Cancelling first makes thoughtNotification find the second message's notification and
        // not the first one's.
        notifications().cancelAll();
        receive("Be kind", "Vichar", "Next thought");
        // The second tap must carry the new thought, so the pending intent can't be reused with
        // the old extras.
        assertEquals("Be kind", shadowOf(thoughtNotification().contentIntent).getSavedIntent().getStringExtra("data"));
    }

    @Test
    public void dataOnlyMessageTakesTheDefaultTitle() {
        MyFirebaseMessagingService service = receive("Be kind");
        assertEquals(service.getString(R.string.default_notification_title), thoughtNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void newTokenIsStoredWithTheVersion() {
        AppHost.start();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-1");
        assertEquals("token-1", AppUtils.getStringPref(service, "TOKEN_ID", null));
        // The token is stored together with the app version, which is expected to be 1.
        assertEquals(1, AppUtils.getIntPref(service, "appVersion", 0));
    }
}

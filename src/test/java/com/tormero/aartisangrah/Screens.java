package com.tormero.aartisangrah;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormero.aartisangrah.act.MainActivity;
import com.tormero.aartisangrah.frag.HomeNavigationDrawerFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as a user would: start the app, tap list rows, follow the screens it opens.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the app at its launcher screen, with the shared player state of a fresh process.
     */
    public static ActivityController<MainActivity> startMain(Intent intent) {
        AppHost.start();
        if (MainActivity.backgroundMusic != null) {
            MainActivity.backgroundMusic.release();
        }
        MainActivity.backgroundMusic = null;
        MainActivity.selectedTheme = 0;
        MainActivity.currentLesson = -1;
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    public static MainActivity startMain() {
        return startMain(new Intent()).get();
    }

    /**
     * Lays the list out tall enough to hold every row, then taps the row at this position.
     */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Taps the main screen's drawer row for this menu id (1001 to 1004).
     */
    public static void tapMenu(MainActivity main, int menuId) {
        HomeNavigationDrawerFragment drawer = (HomeNavigationDrawerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        clickRow((RecyclerView) drawer.getView().findViewById(R.id.recycler_view), menuId - 1001);
    }

    /**
     * Opens the screen that this activity last started, as the system would.
     */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Plays a second of frames on this view, as drawing would, so that its scroll animations end.
     */
    public static void settle(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, and lets background work go on, until the condition holds or 10 s pass.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }
}

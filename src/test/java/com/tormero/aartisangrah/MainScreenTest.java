/*
 * Drives MainActivity under Robolectric through Screens.startMain and checks what the user sees
 * and what the activity starts. It covers the list of aartis and the drawer menu, the daily work
 * and remote config set up at start, the back-to-exit flow and its result, the banner for a link
 * kept in preferences, and routing by the key extra of a launching or new intent. Started intents
 * are read through shadowOf(main), and background work is awaited with Screens.waitFor.
 */
package com.tormero.aartisangrah;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.tormero.aartisangrah.act.ActAppExit;
import com.tormero.aartisangrah.act.MainActivity;
import com.tormero.aartisangrah.act.Thought;
import com.tormero.aartisangrah.act.VoiceListing;
import com.tormero.aartisangrah.frag.HomeNavigationDrawerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Preference keys for the banner's link and text, which tests set before start and which the
     * app rewrites after its remote config fetch.
     */
    private static final String URL_KEY = "Arti_New_App_Notification_Url";
    private static final String TEXT_KEY = "Arti_New_App_Notification_Text";

    /**
     * The drawer's fragment is found by the id of the container it sits in.
     */
    private static HomeNavigationDrawerFragment drawer(MainActivity main) {
        return (HomeNavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
    }

    private static void openDrawer(MainActivity main) {
        // Runs a second of the main looper's queued work before clicking, then waits for the
        // drawer layout to settle so isDrawerOpen reports the end state.
        shadowOf(main.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        main.findViewById(R.id.menu_button).performClick();
        Screens.settle(main.findViewById(R.id.drawer_layout));
    }

    @Test
    public void startShowsTheAartisAndTheMenuAndSchedulesTheDailyWork() throws Exception {
        MainActivity main = Screens.startMain();
        Resources res = main.getResources();

        assertEquals(res.getString(R.string.main_activity_title), ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());

        RecyclerView list = main.findViewById(R.id.drawerList);
        // The list has 19 rows; row 18, the last, must show entry 18 of nav_drawer_items and
        // drawable background_18.
        assertEquals(19, list.getAdapter().getItemCount());
        Screens.clickRow(list, 18);
        View last = list.findViewHolderForAdapterPosition(18).itemView;
        assertEquals(res.getStringArray(R.array.nav_drawer_items)[18], ((TextView) last.findViewById(R.id.item_title)).getText().toString());
        assertEquals(R.drawable.background_18, shadowOf(((ImageView) last.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());
        // Tapping a row starts VoiceListing with the row's position as the lesson extra, here 18.
        Intent listing = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceListing.class.getName(), listing.getComponent().getClassName());
        assertEquals(18, listing.getIntExtra("lesson", -1));

        RecyclerView menu = drawer(main).getView().findViewById(R.id.recycler_view);
        // The drawer menu has four rows; after tapping the one with id 1004, the fourth row must
        // read Support Us and a fragment tagged HOME_PLANACTIVATOR must exist.
        assertEquals(4, menu.getAdapter().getItemCount());
        Screens.tapMenu(main, 1004);
        TextView support = menu.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_title);
        assertEquals("Support Us", support.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HOME_PLANACTIVATOR") != null);

        // Start-up work runs in the background, so the test waits until appVersion is stored as 1
        // before checking that exactly one unique work named slok-notifcation-arti-work was
        // enqueued.
        Screens.waitFor(() -> AppUtils.getIntPref(main, "appVersion", Integer.MIN_VALUE) == 1);
        assertEquals(1, WorkManager.getInstance(main).getWorkInfosForUniqueWork("slok-notifcation-arti-work").get().size());
        // Offline, the fetch fails and the callback saves the defaults: the flag is off.
        Screens.waitFor(() -> AppUtils.getStringPref(main, TEXT_KEY, null) != null);
        // The saved default link is an empty string, not a missing key.
        assertEquals("", AppUtils.getStringPref(main, URL_KEY, null));
    }

    @Test
    public void menuButtonOpensTheDrawerAndBackClosesIt() {
        MainActivity main = Screens.startMain();
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);

        // The layout and the fragment's drawerOpened flag must both show the drawer as open.
        openDrawer(main);
        assertTrue(layout.isDrawerOpen(GravityCompat.START));
        assertTrue(drawer(main).drawerOpened);

        // Back with the drawer open only closes it: the flag clears and no exit screen is started.
        main.onBackPressed();
        Screens.settle(layout);
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        assertFalse(drawer(main).drawerOpened);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Presses back with the drawer closed, checks that ActAppExit was started for result with
     * request code 2005, and builds that exit screen from the same intent through its full setup.
     */
    private static ActivityController<ActAppExit> backToExitScreen(MainActivity main) {
        main.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2005, exit.requestCode);
        assertEquals(ActAppExit.class.getName(), exit.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActAppExit.class, exit.intent).setup();
    }

    @Test
    public void exitStopsTheMusicAndClosesTheApp() throws Exception {
        MainActivity main = Screens.startMain();
        // A real MediaPlayer is prepared on a bundled aarti file and started, then set as
        // MainActivity.backgroundMusic so the exit path has music to stop.
        MediaPlayer music = new MediaPlayer();
        AssetFileDescriptor afd = main.getAssets().openFd("music/aarti_00.ogg");
        music.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        music.prepare();
        music.start();
        MainActivity.backgroundMusic = music;
        // Theme 5 makes the exit screen's background the drawable background_05.
        MainActivity.selectedTheme = 5;

        ActAppExit exit = backToExitScreen(main).get();
        assertEquals(R.drawable.background_05, shadowOf(exit.findViewById(R.id.background).getBackground()).getCreatedFromResId());
        // The exit button sets RESULT_OK and finishes the exit screen.
        exit.findViewById(R.id.btn_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());

        // Delivering that result to MainActivity must clear backgroundMusic and finish the main
        // screen.
        shadowOf(main).receiveResult(exit.getIntent(), Activity.RESULT_OK, null);
        assertNull(MainActivity.backgroundMusic);
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelOnTheExitScreenKeepsTheApp() {
        MainActivity main = Screens.startMain();
        ActAppExit exit = backToExitScreen(main).get();
        // Cancel returns RESULT_CANCELED, and delivering it leaves MainActivity running.
        exit.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());

        shadowOf(main).receiveResult(exit.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void bannerShowsAStoredUrlsTextAndOpensIt() {
        // The link and text are stored before the activity starts, so the banner shows at once;
        // clicking it opens the link with ACTION_VIEW.
        AppUtils.setStringPref(RuntimeEnvironment.getApplication(), URL_KEY, "https://example.org/new-app");
        AppUtils.setStringPref(RuntimeEnvironment.getApplication(), TEXT_KEY, "Try our new app");
        MainActivity main = Screens.startMain();

        View banner = main.findViewById(R.id.notification_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Try our new app", ((TextView) main.findViewById(R.id.notification_text)).getText().toString());
        banner.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/new-app", open.getDataString());
    }

    @Test
    public void bannerStaysHiddenWithoutAUrlAndAnOffFlagClearsTheStoredOne() throws Exception {
        // Text without a link keeps the banner hidden.
        AppUtils.setStringPref(RuntimeEnvironment.getApplication(), TEXT_KEY, "Text alone");
        ActivityController<MainActivity> controller = Screens.startMain(new Intent());
        MainActivity main = controller.get();
        assertEquals(View.GONE, main.findViewById(R.id.notification_layout).getVisibility());

        // Once the new intent is handled, the test waits until the link is reset to an empty
        // string, and the text must be empty too.
        AppUtils.setStringPref(main, URL_KEY, "https://example.org/old");
        controller.newIntent(new Intent());
        Screens.waitFor(() -> "".equals(AppUtils.getStringPref(main, URL_KEY, null)));
        assertEquals("", AppUtils.getStringPref(main, TEXT_KEY, null));
    }

    @Test
    public void keyExtraRoutesToAUrlTheListingOrAThought() {
        // A key of tormeroOtherUrl followed by $ and a link opens the part after $ with
        // ACTION_VIEW.
        ActivityController<MainActivity> controller = Screens.startMain(
                new Intent().putExtra("key", "tormeroOtherUrl$https://example.org/other"));
        MainActivity main = controller.get();
        Intent url = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.org/other", url.getDataString());

        // Without $ and a link, that key starts nothing.
        controller.newIntent(new Intent().putExtra("key", "tormeroOtherUrl"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Both " voicelisting " and VoiceListing open VoiceListing, passing on the lesson extra,
        // here 7.
        controller.newIntent(new Intent().putExtra("key", " voicelisting ").putExtra("lesson", 7));
        Intent listing = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceListing.class.getName(), listing.getComponent().getClassName());
        assertEquals(7, listing.getIntExtra("lesson", -1));

        // Without a lesson extra, the lesson passed on is 0.
        controller.newIntent(new Intent().putExtra("key", "VoiceListing"));
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("lesson", -1));

        // Other key text, here Be kind, opens Thought with the text as its data extra.
        controller.newIntent(new Intent().putExtra("key", "Be kind"));
        Intent thought = shadowOf(main).getNextStartedActivity();
        assertEquals(Thought.class.getName(), thought.getComponent().getClassName());
        assertEquals("Be kind", thought.getStringExtra("data"));

        // Each new intent leaves the list of aartis as it was.
        RecyclerView list = main.findViewById(R.id.drawerList);
        assertEquals(19, list.getAdapter().getItemCount());
        // The item decoration count stays at one, so handling an intent adds no second decoration.
        assertEquals(1, list.getItemDecorationCount());
    }
}

/*
 * Hosts the home screen: a navigation drawer with four fixed actions, a lesson list built from
 * resource arrays, and a banner whose URL and text come from Firebase Remote Config. onCreate sets
 * up the views, starts a remote config fetch whose result is written to preferences, schedules
 * notification work and then routes the launching intent. onNewIntent repeats these steps for each
 * new intent. The banner is drawn from the stored preferences, so a fetched value shows only on
 * the next updateNotificationBanner call. Back presses close the drawer or open the exit screen,
 * whose RESULT_OK stops the shared background music and finishes.
 */
package com.tormero.aartisangrah.act;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.AppUtils;

import com.tormero.aartisangrah.frag.HomeNavigationDrawerFragment;
import com.tormero.aartisangrah.misc.ApplicationClass;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import res.AppConfig;
import res.ArrayRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import adapter.MenuAdapter;

import model.DrawerItem;

import callback.DrawerCallbacks;

import decoration.BillingManager;

import ui.rater.BaseRateActivity;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class MainActivity extends BaseRateActivity implements
        DrawerCallbacks {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private List menuItems = new ArrayList();
    private MenuAdapter menuAdapter;
    /**
     * Theme index that other screens, such as the exit screen and ReadArti, read statically. This
     * class only reads it and passes it to the drawer.
     */
    public static int selectedTheme;
    private HomeNavigationDrawerFragment drawerFragment;
    /**
     * Player shared through static state. The music helpers here stop and release it and also
     * clear ApplicationClass.musicPlaying, so the two stay in step.
     */
    public static MediaPlayer backgroundMusic;
    /**
     * Starts at -1 so that no lesson index matches it. stopMusicIfDifferent compares against it
     * but does not update it.
     */
    public static int currentLesson = -1;

    private RelativeLayout notificationLayout;
    private TextView notificationTextView;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Remote config parameter names. The URL key and the text key are also used as preference
     * keys, so the stored banner values share names with the remote parameters.
     */
    private final String showNotificationKey = "Arti_Show_New_App_Notification";
    private final String showNotificationCountKey = "Arti_Show_Number_On_New_App_Notification";
    private final String notificationUrlKey = "Arti_New_App_Notification_Url";
    private final String notificationTextKey = "Arti_New_App_Notification_Text";
    private final String updateValueKey = "Arti_Is_New_App_Notification_Value_Update";

    private String notificationUrl = "";
    private String notificationText = "";

    /**
     * Stops music only when the requested lesson differs from currentLesson and the player is
     * actually playing; a paused player is left as it is. Any exception from the player is
     * ignored.
     */
    private void stopMusicIfDifferent(int newLesson) {
        try {
            if (currentLesson != newLesson) {
                if (backgroundMusic != null && backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                    backgroundMusic.release();
                    backgroundMusic = null;
                    ApplicationClass.musicPlaying = false;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the banner values from preferences, not from remote config. A non-empty URL shows the
     * banner with its text; an empty URL, which is also the default when nothing is stored, hides
     * it. The null check lets this run before setupViews has found the layout.
     */
    private void updateNotificationBanner() {
        notificationUrl = AppUtils.getStringPref(this, notificationUrlKey, "");
        notificationText = AppUtils.getStringPref(this, notificationTextKey, "");

        if (notificationLayout != null) {
            if (!notificationUrl.equals("")) {
                notificationLayout.setVisibility(View.VISIBLE);
                notificationTextView.setText(notificationText);
            } else {
                notificationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes the extra named key. Any value containing tormeroOtherUrl is opened as a link. The
     * word VoiceListing, in any case, opens the lesson list for the lesson extra. Any other
     * non-null text is shown as a thought, so "Be kind" opens Thought with that text. A missing
     * extra does nothing.
     */
    private void handleIntent(Intent intent) {
        String text = intent.getStringExtra("key");
        if (text != null) {
            if (text.trim().contains("tormeroOtherUrl")) {
                openUrl(text);
            } else if (text.trim().equalsIgnoreCase("VoiceListing")) {
                openVoiceListing(intent);
            } else {
                openThought(text);
            }
        }
    }

    private void closeDrawer() {
        if (drawerFragment.drawerOpened) {
            drawerFragment.closeDrawer();
        }
    }

    /**
     * When the remote flag is on, the fetched URL and text are stored. When it is off, both stored
     * values are cleared, so the banner hides on its next update. The text is written once after
     * the branch, holding either the fetched text or an empty string.
     */
    private void saveRemoteNotification() {
        try {
            String text = "";
            boolean showNotification = remoteConfig.getBoolean(showNotificationKey);

            if (showNotification) {
                notificationUrl = remoteConfig.getString(notificationUrlKey);
                notificationText = remoteConfig.getString(notificationTextKey);

                AppUtils.setStringPref(MainActivity.this, notificationUrlKey, notificationUrl);
                text = notificationText;
            } else {
                AppUtils.setStringPref(MainActivity.this, notificationUrlKey, "");
            }
            AppUtils.setStringPref(MainActivity.this, notificationTextKey, text);
        } catch (Exception e) {
        }
    }

    private void fetchRemoteConfig() {
        try {
            // The listener is scoped to this activity, so it is removed if the activity stops
            // first. It runs whether the fetch succeeded or failed; after a failure, reads return
            // the last activated or default values.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(MainActivity.this, new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            saveRemoteNotification();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Unlike stopMusicIfDifferent, this does not compare lessons. The activity finishes even if
     * stopping the player throws.
     */
    private void stopMusicAndExit() {
        try {
            if (backgroundMusic != null && backgroundMusic.isPlaying()) {
                backgroundMusic.stop();
                backgroundMusic.release();
                backgroundMusic = null;
                ApplicationClass.musicPlaying = false;
            }
        } catch (Exception ea) {
        }
        finish();
    }

    /**
     * Expects the value to carry a "$" separator. For "tormeroOtherUrl$X", only X is opened.
     * Without a "$" there is no split[1], and the exception is swallowed.
     */
    private void openUrl(String url) {
        try {
            String[] split = url.split("\\$");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(split[1]));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void openThought(String data) {
        Intent intent = new Intent(MainActivity.this, Thought.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    private void openVoiceListing(Intent intent) {
        Intent listingIntent = new Intent(MainActivity.this, VoiceListing.class);
        listingIntent.putExtra("lesson", intent.getIntExtra("lesson", 0));
        startActivity(listingIntent);
    }

    /**
     * Called from the banner click. An empty URL, as stored when the remote flag is off, opens
     * nothing. If no app can handle the URL, startActivity throws and the exception is ignored.
     */
    private void openNotificationUrl() {
        try {
            if (notificationUrl != null && !notificationUrl.equals("")) {
                Uri url = Uri.parse(notificationUrl);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(url);
                startActivity(browserIntent);
            }
        } catch (Exception e) {
        }
    }

    private void setupRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // Built with default settings, so the library's default fetch interval applies. The
            // defaults resource is set before the fetch so that reads have values before the first
            // fetch completes.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(AppConfig.remote_config_defaults);

            fetchRemoteConfig();
        } catch (Exception e) {
        }
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);

        // The title text comes from the custom title view below, not from the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerFragment = (HomeNavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(IdRes.fragment_navigation_drawer);

        // The drawer receives the ids 1001 to 1004 alongside the labels and icons, and
        // onDrawerItemClick tests for these same numbers.
        List titles = getMenuTitles();
        List menuIds = getMenuIds();
        List menuIcons = getMenuIcons();

        drawerFragment.setup(IdRes.fragment_navigation_drawer, (DrawerLayout) findViewById(IdRes.drawer_layout),
                toolbar, titles, menuIds, menuIcons, selectedTheme);

        tabLayout = (TabLayout) findViewById(IdRes.tabs);
        tabLayout.setVisibility(View.GONE);

        titleView = (TextView) findViewById(IdRes.title);
        titleView.setTypeface(typeface);
        titleView.setText(getResources().getString(StringRes.main_activity_title));

        notificationLayout = (RelativeLayout) findViewById(IdRes.notification_layout);
        notificationTextView = (TextView) findViewById(IdRes.notification_text);

        updateNotificationBanner();

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNotificationUrl();
            }
        });

        recyclerView = (RecyclerView) findViewById(IdRes.drawerList);

        menuAdapter = new MenuAdapter(menuItems, typeface, this, false);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // setupViews also runs from onNewIntent. This check stops a second divider from being
        // added on each new intent.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(menuAdapter);

        // Fills the shared item list after the adapter is attached, then notifies the adapter.
        loadItems();
    }

    private void showExitScreen() {
        Intent exitScreen = new Intent(MainActivity.this, ActAppExit.class);
        // Request code 2005 is the value matched in onActivityResult.
        startActivityForResult(exitScreen, 2005);
    }

    /**
     * Ids 1001 to 1004 are the fixed drawer actions. Any other value is taken as a lesson index:
     * music belonging to a different lesson is stopped first, then the lesson list opens for that
     * index.
     */
    @Override
    public void onDrawerItemClick(int position) {
        closeDrawer();
        if (position == 1001) {
            logSelectContent(1001, "Aaj Ka Vichar");

            // Reopens the last thought that Thought saved. When none is stored, the empty default
            // makes it show the header string instead.
            String quote = AppUtils.getStringPref(this, "thoughtOfTheDay", "");
            openThought(quote.equals("") ? getResources().getString(StringRes.thought_of_the_day_header) : quote);
        } else if (position == 1002) {
            logSelectContent(1002, "Rate App");
            showRateDialog();
        } else if (position == 1003) {
            logSelectContent(1003, "Share App");
            AppUtils.shareApp(this, "", "");
        } else if (position == 1004) {
            logSelectContent(1004, "Support Us");
            showHomePlanActivator();
        } else {
            stopMusicIfDifferent(position);

            Intent intent = new Intent(MainActivity.this, VoiceListing.class);
            intent.putExtra("lesson", position);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2005 is the exit confirmation screen
        if (requestCode == 2005) {
            if (resultCode == Activity.RESULT_OK) {
                stopMusicAndExit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it. Otherwise the exit confirmation screen is
        // shown instead of finishing directly.
        if (drawerFragment.drawerOpened) {
            drawerFragment.closeDrawer();
        } else {
            showExitScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.main_screen);

        // Stores the current version code in the background when it differs from the stored one.
        // The Integer.MIN_VALUE default means a first launch with nothing stored writes the code.
        // Failures are ignored and the returned value is unused.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] voids) {
                try {
                    int previousVersion = AppUtils.getIntPref(MainActivity.this,
                            "appVersion", Integer.MIN_VALUE);
                    int currentVersion = AppUtils.getVersionCode(MainActivity.this);

                    if (previousVersion != currentVersion) {
                        AppUtils.setIntPref(MainActivity.this, "appVersion", currentVersion);
                    }
                } catch (Exception e) {
                }
                return null;
            }
        }.execute(null, null, null);

        // Setup UI
        setupViews();
        setupRemoteConfig();
        AppUtils.scheduleNotificationWork(this);

        // Routing runs last, so the views and remote config are set up before another screen may
        // be opened.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Billing is disconnected through a static call when this activity is destroyed.
        BillingManager.disconnectBilling();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the views and fetches remote config again before routing the new intent, so a
        // reused activity handles it the same way as a fresh launch.
        setupViews();
        setupRemoteConfig();
        updateNotificationBanner();
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the drawer each time the screen returns. The helpers return null on
            // failure, and any exception from the update is ignored so that resume continues.
            drawerFragment.updateDrawer(getMenuTitles(), getMenuIcons(),
                    getMenuIds(), selectedTheme);
        } catch (Exception ea) {
        }
    }

    /**
     * Returns the four fixed drawer ids. Returning null on exception matches the title and icon
     * helpers.
     */
    private List getMenuIds() {
        List ids = new ArrayList();
        try {
            ids.add(1001);
            ids.add(1002);
            ids.add(1003);
            ids.add(1004);
        } catch (Exception e) {
            return null;
        }
        return ids;
    }

    private List getMenuTitles() {
        List titles = new ArrayList();
        try {
            String[] stringArray = getResources().getStringArray(ArrayRes.nav_drawer_labels);
            for (String str : stringArray) {
                titles.add(str);
            }
        } catch (Exception e) {
            return null;
        }
        return titles;
    }

    List getMenuIcons() {
        List icons = new ArrayList();
        try {
            // Each drawable is read before the typed array is recycled. On failure the message is
            // logged and null is returned.
            TypedArray iconArray = getResources().obtainTypedArray(ArrayRes.iconArray);
            for (int i = 0; i < iconArray.length(); i++) {
                icons.add(iconArray.getDrawable(i));
            }
            iconArray.recycle();
        } catch (Exception e) {
            Log.i("", e.getMessage().toString());
            return null;
        }
        return icons;
    }

    private void loadItems() {
        // Each lesson item gets its position as its index and the drawable at the same position in
        // the backgrounds array, so that array needs at least as many entries as nav_drawer_items.
        // Clearing first keeps repeated setupViews calls from duplicating items.
        String[] stringArray = getResources().getStringArray(ArrayRes.nav_drawer_items);
        TypedArray iconArray = getResources().obtainTypedArray(ArrayRes.backgrounds);

        menuItems.clear();
        int i = 0;
        for (String str : stringArray) {
            menuItems.add(new DrawerItem(str, i, iconArray.getDrawable(i)));
            i++;
        }
        iconArray.recycle();
        menuAdapter.notifyDataSetChanged();
    }

}

/*
 * Drives the aarti player screens through the static MainActivity.backgroundMusic, the player
 * shared by the main screen, the listing and the reading screen. setUp gives each test a fresh
 * main screen and player state. It sets every ShadowMediaPlayer source to report the same track
 * length with no preparation delay, and records each source opened in the list played. The asset
 * helper builds the DataSource that a player gets for an asset path, so tests can compare what is
 * playing with the file they expect. Lesson rows are opened from the main screen's list, and the
 * screens they start are followed with Screens.follow.
 */
package com.tormero.aartisangrah;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormero.aartisangrah.act.MainActivity;
import com.tormero.aartisangrah.act.ReadArti;
import com.tormero.aartisangrah.act.VoiceListing;
import com.tormero.aartisangrah.frag.HomeNavigationDrawerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Grows with every source any MediaPlayer prepares, the conch and bell effects included; it is
     * never cleared within a test.
     */
    private final List<DataSource> played = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() {
        main = Screens.startMain();
        // Names each asset by its place in the apk, so that a test can tell which one a player got.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // The zero is the preparation delay, so prepare finishes at once and playback can be
            // checked straight after a click.
            return new ShadowMediaPlayer.MediaInfo(AppHost.TRACK_MILLIS, 0);
        });
    }

    /**
     * openFd gives the asset's slice of the apk; converting it with the same transform yields the
     * key a player opened from that asset would have. try-with-resources closes the descriptor.
     */
    private static DataSource asset(Context context, String path) throws Exception {
        try (AssetFileDescriptor afd = context.getAssets().openFd(path)) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    /**
     * Taps a row of the main screen's list and builds the VoiceListing that the tap started; index
     * is the lesson number.
     */
    private VoiceListing openFromList(int index) {
        Screens.clickRow((RecyclerView) main.findViewById(R.id.drawerList), index);
        return Screens.follow(main, VoiceListing.class).get();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A lesson counts as playing when the shared selection, the shown title, the player's state
     * and its source all agree on index.
     */
    private static void assertPlaying(VoiceListing listing, int index) throws Exception {
        assertEquals(index, MainActivity.selectedTheme);
        assertEquals(listing.getResources().getStringArray(R.array.lessonNames)[index], text(listing.getWindow().getDecorView(), R.id.lessonTitle));
        assertTrue(MainActivity.backgroundMusic.isPlaying());
        // Track files are numbered with two digits, so lesson 3 plays "music/aarti_03.ogg".
        assertEquals(asset(listing, "music/aarti_" + String.format("%02d", index) + ".ogg"),
                shadowOf(MainActivity.backgroundMusic).getDataSource());
    }

    @Test
    public void listingPlaysPausesSeeksAndSteps() throws Exception {
        VoiceListing listing = openFromList(3);
        View screen = listing.getWindow().getDecorView();
        assertEquals(listing.getResources().getStringArray(R.array.lessonNames)[3], text(screen, R.id.lessonTitle));
        assertEquals(R.drawable.theme_03, shadowOf(((ImageView) listing.findViewById(R.id.lessonImage)).getDrawable()).getCreatedFromResId());
        // The first open prepares the track without starting it.
        assertFalse(MainActivity.backgroundMusic.isPlaying());

        View play = listing.findViewById(R.id.playButton);
        play.performClick();
        assertPlaying(listing, 3);
        assertEquals(R.drawable.playing_background, shadowOf(play.getBackground()).getCreatedFromResId());
        // Both labels are formatted as minutes and seconds; the duration comes from the provider's
        // track length and the position starts at zero.
        assertEquals("3 min, 5 sec", text(screen, R.id.durationView));
        assertEquals("0 min, 0 sec", text(screen, R.id.positionView));
        SeekBar seekBar = listing.findViewById(R.id.seekBar);
        assertEquals(AppHost.TRACK_MILLIS, seekBar.getMax());

        // Only moves the user makes seek: a change with fromUser true moves the player to 60000
        // ms, and the following one with fromUser false leaves it there.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        Screens.idle();
        assertEquals(60000, MainActivity.backgroundMusic.getCurrentPosition());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1000, false);
        Screens.idle();
        assertEquals(60000, MainActivity.backgroundMusic.getCurrentPosition());

        play.performClick();
        assertFalse(MainActivity.backgroundMusic.isPlaying());
        assertEquals(R.drawable.idle_icon, shadowOf(play.getBackground()).getCreatedFromResId());

        // Next steps from lesson 3 to 4, and two steps back reach 2; each step starts playback of
        // the new track.
        listing.findViewById(R.id.nextButton).performClick();
        assertPlaying(listing, 4);
        listing.findViewById(R.id.previousButton).performClick();
        listing.findViewById(R.id.previousButton).performClick();
        assertPlaying(listing, 2);
    }

    @Test
    public void theEndsOfTheListHideTheirStepButtonsAndTheLastTrackWrapsToTheFirst() throws Exception {
        VoiceListing first = openFromList(0);
        // Lesson 0 has no previous button and lesson 18, the last of the 19, has no next button;
        // INVISIBLE keeps their places in the layout.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.previousButton).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.nextButton).getVisibility());

        VoiceListing last = openFromList(18);
        assertEquals(View.VISIBLE, last.findViewById(R.id.previousButton).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.nextButton).getVisibility());

        last.findViewById(R.id.playButton).performClick();
        // Idling a second past the track's length lets the player complete; after the last lesson
        // playback moves on to lesson 0.
        shadowOf(main.getMainLooper()).idleFor(AppHost.TRACK_MILLIS + 1000, TimeUnit.MILLISECONDS);
        assertPlaying(last, 0);
    }

    @Test
    public void loopRepeatsTheSameTrack() throws Exception {
        VoiceListing listing = openFromList(5);
        ImageView loop = listing.findViewById(R.id.loopButton);
        // With loop on, completion replays lesson 5; once loop is off, the next completion moves
        // on to lesson 6.
        loop.performClick();
        assertEquals(R.drawable.loop_on_icon, shadowOf(loop.getDrawable()).getCreatedFromResId());

        listing.findViewById(R.id.playButton).performClick();
        shadowOf(main.getMainLooper()).idleFor(AppHost.TRACK_MILLIS + 1000, TimeUnit.MILLISECONDS);
        assertPlaying(listing, 5);

        loop.performClick();
        assertEquals(R.drawable.loop_off_icon, shadowOf(loop.getDrawable()).getCreatedFromResId());
        shadowOf(main.getMainLooper()).idleFor(AppHost.TRACK_MILLIS + 1000, TimeUnit.MILLISECONDS);
        assertPlaying(listing, 6);
    }

    @Test
    public void listingDrawerSwitchesTheAarti() throws Exception {
        VoiceListing listing = openFromList(1);
        HomeNavigationDrawerFragment drawer = (HomeNavigationDrawerFragment)
                listing.getSupportFragmentManager().findFragmentById(R.id.drawerFragment);
        RecyclerView lessons = drawer.getView().findViewById(R.id.recycler_view);
        // The listing's own drawer lists all 19 aartis.
        assertEquals(19, lessons.getAdapter().getItemCount());

        listing.findViewById(R.id.menu_button).performClick();
        // The drawer slides by scrolling, so frames are played until it has finished opening
        // before drawerOpened is checked.
        Screens.settle(listing.findViewById(R.id.drawerLayout));
        assertTrue(drawer.drawerOpened);

        // Choosing a row in the listing's drawer both closes the drawer and starts that lesson in
        // the same listing.
        Screens.clickRow(lessons, 9);
        Screens.settle(listing.findViewById(R.id.drawerLayout));
        assertFalse(drawer.drawerOpened);
        assertPlaying(listing, 9);
    }

    @Test
    public void reopeningTheSameAartiKeepsOnePlayerAndOneDrawerAndLeavingStopsThePolling() throws Exception {
        Screens.clickRow((RecyclerView) main.findViewById(R.id.drawerList), 2);
        ActivityController<VoiceListing> controller = Screens.follow(main, VoiceListing.class);
        VoiceListing listing = controller.get();
        MediaPlayer prepared = MainActivity.backgroundMusic;
        // A new intent for the lesson already shown releases the prepared player, which reaches
        // END, and plays the lesson on a new one.
        controller.newIntent(new Intent().putExtra("lesson", 2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(prepared).getState());
        assertPlaying(listing, 2);

        // A second new intent must not add a second drawer; the fragment found still lists 19
        // rows.
        controller.newIntent(new Intent().putExtra("lesson", 2));
        HomeNavigationDrawerFragment drawer = (HomeNavigationDrawerFragment)
                listing.getSupportFragmentManager().findFragmentById(R.id.drawerFragment);
        assertEquals(19, ((RecyclerView) drawer.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        TextView position = listing.findViewById(R.id.positionView);
        String shown = position.getText().toString();
        // After the listing is destroyed, a seek on the shared player and a second of idling must
        // leave the position label as it was, so the update polling has stopped.
        controller.pause().stop().destroy();
        MainActivity.backgroundMusic.seekTo(60000);
        shadowOf(main.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(shown, position.getText().toString());
    }

    @Test
    public void aConchThatWillNotLoadLeavesBothScreensUp() throws Exception {
        // Any player given the conch asset now fails with this IOException; tapping the conch on
        // both screens must leave them open.
        ShadowMediaPlayer.addException(asset(main, "extramusic/conch.ogg"), new IOException("unreadable"));
        VoiceListing listing = openFromList(2);
        listing.findViewById(R.id.conchButton).performClick();
        listing.findViewById(R.id.backButton).performClick();
        ReadArti read = Screens.follow(listing, ReadArti.class).get();
        read.findViewById(R.id.conch_button).performClick();
        assertFalse(read.isFinishing());
    }

    /**
     * Shared by the listing and the reading screen, which use different view ids for the same
     * controls. Each sound must open its asset and start an animation on its button. A flower tap
     * adds between 10 and 59 views to the container, and all of them are gone after three seconds.
     */
    private void soundsAndFlowers(View screen, int conch, int bell, int flowers, int container) throws Exception {
        Context context = screen.getContext();
        screen.findViewById(conch).performClick();
        assertTrue(played.contains(asset(context, "extramusic/conch.ogg")));
        assertNotNull(screen.findViewById(conch).getAnimation());

        screen.findViewById(bell).performClick();
        assertTrue(played.contains(asset(context, "extramusic/bell.ogg")));
        assertNotNull(screen.findViewById(bell).getAnimation());

        RelativeLayout falling = screen.findViewById(container);
        int before = falling.getChildCount();
        screen.findViewById(flowers).performClick();
        int added = falling.getChildCount() - before;
        assertTrue("flowers: " + added, added >= 10 && added <= 59);
        shadowOf(main.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(before, falling.getChildCount());
    }

    @Test
    public void listingSoundsTheConchAndBellAndDropsFlowers() throws Exception {
        VoiceListing listing = openFromList(2);
        soundsAndFlowers(listing.getWindow().getDecorView(), R.id.conchButton, R.id.bellButton, R.id.flowerButton, R.id.flowerContainer);
    }

    @Test
    public void readingScreenShowsSharesAndCloses() throws Exception {
        VoiceListing listing = openFromList(4);
        listing.findViewById(R.id.backButton).performClick();
        ReadArti read = Screens.follow(listing, ReadArti.class).get();
        View screen = read.getWindow().getDecorView();
        // The reading screen takes its title from nav_drawer_items and its text from
        // lesson_contents, both at the lesson's index.
        String title = read.getResources().getStringArray(R.array.nav_drawer_items)[4];
        String words = read.getResources().getStringArray(R.array.lesson_contents)[4];
        assertEquals(title, text(screen, R.id.lesson_title));
        assertEquals(words, text(screen, R.id.lesson_text));

        read.findViewById(R.id.share_button).performClick();
        // The started intent wraps the share intent, which is taken from its EXTRA_INTENT and is
        // aimed at one fixed package.
        Intent share = shadowOf(read).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "\n\n" + words + "...\n"));

        // 1200 characters of 'a': only the first 500 go into the share text, followed by "..." and
        // a new line.
        String longWords = new String(new char[1200]).replace('\0', 'a');
        ((TextView) read.findViewById(R.id.lesson_text)).setText(longWords);
        read.findViewById(R.id.share_button).performClick();
        share = shadowOf(read).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "\n\n" + longWords.substring(0, 500) + "...\n"));

        soundsAndFlowers(screen, R.id.conch_button, R.id.bell_button, R.id.flower_button, R.id.main_layout);

        // The home button of the action bar finishes the reading screen.
        shadowOf(read).clickMenuItem(android.R.id.home);
        assertTrue(read.isFinishing());
    }
}

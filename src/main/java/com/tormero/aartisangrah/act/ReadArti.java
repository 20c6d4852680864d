/*
 * Shows one lesson's title and text, chosen by the lesson extra. Buttons play a bell or conch
 * sound from assets, share a shortened copy of the text, or scatter flower images over the layout.
 * Each sound has its own lazily created player that later taps reuse, restart or rebuild; both
 * players are released in onDestroy. Taps on the three sound and flower buttons are logged with
 * MainActivity's theme index.
 */
package com.tormero.aartisangrah.act;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import res.AnimRes;
import res.ArrayRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import app.util.AppUtils;

import ui.rater.BaseRateActivity;

import java.io.IOException;
import java.util.Random;

public class ReadArti extends BaseRateActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private TextView titleView;
    private ImageView hiddenImage;
    private ImageView shareButton;
    private TextView lessonTitle;
    private TextView lessonText;
    private ImageView conchButton;
    private ImageView bellButton;
    private ImageView flowerButton;
    private ImageView flowerImage;
    private RelativeLayout flowerContainer;
    private Animation conchAnimation;
    private Animation conchCompletionAnimation;
    private Animation bellAnimation;
    /**
     * Index into both the label array and the content array; it defaults to 0 when the extra is
     * missing.
     */
    private int lessonIndex = 0;
    /**
     * Stays null until the first tap and becomes null again after a failed load, so the next tap
     * builds a fresh player.
     */
    private MediaPlayer conchPlayer = null;
    private MediaPlayer bellPlayer = null;

    /**
     * Handles three cases. With no player, the sound is loaded from assets, prepared and started.
     * With a player that is not playing, start resumes it, and after a completed play it starts
     * again from the beginning. With a player still playing, it seeks to 0 and plays again. The
     * animation runs on every tap, even when loading fails.
     */
    private void playBell() {
        bellButton.startAnimation(bellAnimation);
        if (bellPlayer == null) {
            bellPlayer = new MediaPlayer();
            bellPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                AssetFileDescriptor afd = getResources().getAssets().openFd("extramusic/bell.ogg");
                bellPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // setDataSource has returned, so the descriptor is closed before prepare.
                afd.close();
                bellPlayer.prepare();
                bellPlayer.start();
            } catch (IOException e) {
                bellPlayer = null;
                e.printStackTrace();
            }
        } else if (!bellPlayer.isPlaying()) {
            bellPlayer.start();
        } else {
            try {
                bellPlayer.seekTo(0);
                bellPlayer.start();
            } catch (Exception e2) {
                bellPlayer = null;
                e2.printStackTrace();
            }
        }
    }

    /**
     * Follows the same three cases as playBell, with its own player and asset.
     */
    private void playConch() {
        conchButton.startAnimation(conchAnimation);
        if (conchPlayer == null) {
            conchPlayer = new MediaPlayer();
            conchPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                AssetFileDescriptor afd = getResources().getAssets().openFd("extramusic/conch.ogg");
                conchPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                conchPlayer.prepare();
                conchPlayer.start();
            } catch (IOException e) {
                conchPlayer = null;
                e.printStackTrace();
            }
        } else if (!conchPlayer.isPlaying()) {
            conchPlayer.start();
        } else {
            try {
                conchPlayer.seekTo(0);
                conchPlayer.start();
            } catch (Exception e2) {
                conchPlayer = null;
                e2.printStackTrace();
            }
        }
        // Set again on every tap, unless loading failed. When the sound ends, the end animation
        // plays on the button.
        if (conchPlayer != null) {
            conchPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    conchButton.startAnimation(conchCompletionAnimation);
                }
            });
        }
    }

    /**
     * Shares the title, a blank line and at most the first 500 characters of the text, always
     * followed by an ellipsis. For example, a 1,200-character lesson sends characters 0 to 499,
     * while a 300-character lesson sends all of its text. The last argument is passed to shareApp
     * as a package name.
     */
    private void shareLesson() {
        String text = lessonText.getText().toString();
        AppUtils.shareApp(this, lessonTitle.getText().toString() +
                "\n\n" + text.substring(0, Math.min(500, text.length())) + "...", "com.whatsapp");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.read_arti_view);
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lessonIndex = getIntent().getIntExtra("lesson", 0);

        tabLayout = (TabLayout) findViewById(IdRes.tabs);
        tabLayout.setVisibility(View.GONE);

        titleView = (TextView) findViewById(IdRes.title);
        titleView.setText(getResources().getString(StringRes.main_activity_title));
        titleView.setTypeface(typeface);

        lessonTitle = (TextView) findViewById(IdRes.lesson_title);
        lessonText = (TextView) findViewById(IdRes.lesson_text);

        hiddenImage = (ImageView) findViewById(IdRes.hidden_image);
        hiddenImage.setVisibility(View.GONE);

        shareButton = (ImageView) findViewById(IdRes.share_button);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareLesson();
            }
        });

        lessonTitle.setTypeface(typeface);
        lessonText.setTypeface(typeface);

        // Both arrays are indexed by the same lessonIndex, so they must stay in matching order. An
        // index past the end of either array throws here.
        String[] lessonTitles = getResources().getStringArray(ArrayRes.nav_drawer_items);
        String[] lessonContents = getResources().getStringArray(ArrayRes.lesson_contents);

        lessonTitle.setText(lessonTitles[lessonIndex]);
        lessonText.setText(lessonContents[lessonIndex]);

        conchButton = (ImageView) findViewById(IdRes.conch_button);
        bellButton = (ImageView) findViewById(IdRes.bell_button);
        flowerButton = (ImageView) findViewById(IdRes.flower_button);
        flowerImage = (ImageView) findViewById(IdRes.flower_image);
        // Flowers are spawned into the main layout, and flowerImage is passed for each one.
        flowerContainer = (RelativeLayout) findViewById(IdRes.main_layout);

        conchAnimation = AnimationUtils.loadAnimation(this, AnimRes.conch_animation);
        conchCompletionAnimation = AnimationUtils.loadAnimation(this, AnimRes.conch_completion_animation);
        bellAnimation = AnimationUtils.loadAnimation(this, AnimRes.bell_animation);

        conchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logSelectContent(MainActivity.selectedTheme, "Play Conch");
                playConch();
            }
        });

        bellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logSelectContent(MainActivity.selectedTheme, "Play Bell");
                playBell();
            }
        });

        flowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logSelectContent(MainActivity.selectedTheme, "Offer Flowers");
                // Spawn a random number (10 to 59) of floating flowers
                int count = new Random().nextInt(50) + 10;
                for (int i = 0; i < count; i++) {
                    AppUtils.spawnFloatingImage(flowerContainer, flowerImage, ReadArti.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null player was either never created or failed to load, so only existing players are
        // released.
        if (conchPlayer != null) {
            conchPlayer.release();
        }
        if (bellPlayer != null) {
            bellPlayer.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up arrow is handled here, and it closes this screen.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}

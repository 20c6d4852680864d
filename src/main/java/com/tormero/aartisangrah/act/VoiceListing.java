/*
 * Plays a set of audio tracks packaged as assets through one MediaPlayer kept in
 * MainActivity.backgroundMusic, with a seekbar, position and duration labels, next, previous and
 * loop controls, a drawer list of tracks, conch and bell sound effects and floating flower images.
 * onCreate and onNewIntent read the "lesson" extra into MainActivity.selectedTheme, then call
 * setupDrawer and setupViews in that order. setupViews either adopts a player that is already
 * playing or builds and prepares a new one from the asset picked by selectedTheme. startMusic
 * starts playback and schedules updateSeekBarTime, which polls the position every 100 ms while the
 * shared player exists. Track changes go through switchLesson, then selectLesson, then setupViews.
 */
package com.tormero.aartisangrah.act;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tormero.aartisangrah.frag.HomeNavigationDrawerFragment;
import com.tormero.aartisangrah.misc.ApplicationClass;
import com.google.android.material.tabs.TabLayout;

import app.util.AppUtils;

import res.AnimRes;
import res.ArrayRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import ui.rater.BaseRateActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import callback.DrawerCallbacks;

public class VoiceListing extends BaseRateActivity implements DrawerCallbacks, SeekBar.OnSeekBarChangeListener {

    private Toolbar mToolbar; // Declaring the Toolbar Object

    private TabLayout tabLayout;
    private TextView mTitle;
    private HomeNavigationDrawerFragment drawerFragment;
    private Button nextButton, previousButton, playButton;
    /**
     * Both hold milliseconds as doubles, read from getCurrentPosition and getDuration; they are
     * cast to long for the labels and to int for the seekbar.
     */
    private double timeElapsed = 0, finalTime = 0;
    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity, and
     * posted runnables run there.
     */
    private Handler durationHandler = new Handler();
    private int backwardTime = 5000;
    private int forwardTime = 5000;
    private SeekBar seekbar;
    private TextView lessonTitle;
    private TextView positionView;
    private TextView durationView;
    private RelativeLayout mainRelativeLayout;
    /**
     * A 0/1 flag: 0 means the next startMusic call must set the seekbar maximum from the current
     * track's duration.
     */
    public int seekBarMaxSet = 0;

    private ImageView lessonImage;
    private ImageView backButton ;

    private ImageView conchButton ;
    private ImageView bellButton ;
    private ImageView flowerButton ;
    private ImageView flowerImage ;
    private ImageView loopButton ;

    private Animation conchAnimation;
    private Animation conchCompletionAnimation;
    private Animation bellAnimation;

    /**
     * Both effect players are created on first press, reused on later presses and released in
     * onDestroy; null means not yet created or the last load failed.
     */
    private MediaPlayer conchKick = null;
    private MediaPlayer bellPlayer = null;
    /**
     * When true, a finished track replays the same index instead of advancing; only the completion
     * listeners and the loop icon read it.
     */
    private boolean playSingle = false;



    /**
     * Compares against MainActivity.currentLesson, which still names the lesson the shared player
     * was set up for. It stops only a player that is playing. A paused player for another lesson
     * is left here and released later by setupViews' not-playing branch. Any exception is
     * swallowed.
     */
    private void stopMusicIfDifferent(int lessonNumber) {
        try {
            if (MainActivity.currentLesson != lessonNumber && MainActivity.backgroundMusic != null && MainActivity.backgroundMusic.isPlaying()) {
                MainActivity.backgroundMusic.stop();
                MainActivity.backgroundMusic.release();
                MainActivity.backgroundMusic = null;
            }
        } catch (Exception e) {

        }
    }





    /**
     * Reads the themeIcons typed array into a list in resource order, so list index i matches
     * track index i. Returns null if reading fails.
     */
    private List<Drawable> getThemeDrawables() {
        List<Drawable> drawables = new ArrayList<Drawable>();
        try {
            TypedArray typedArray = getResources().obtainTypedArray(ArrayRes.themeIcons);
            for (int i = 0; i < typedArray.length(); i++) {
                drawables.add(typedArray.getDrawable(i));
            }
            typedArray.recycle();
        } catch (Exception e) {
            Log.i("", e.getMessage().toString());
            return null;
        }
        return drawables;
    }

    /**
     * Builds the list 0..n-1, where n is the number of lessonNames; three names give [0, 1, 2].
     * Returns null on failure.
     */
    private List<Integer> getLessonIndices() {
        List<Integer> indices = new ArrayList<Integer>();
        try {
            String[] items = getResources().getStringArray(ArrayRes.lessonNames);
            for (int i = 0; i < items.length; i++) {
                indices.add(i);
            }
        } catch (Exception e) {
            return null;
        }
        return indices;
    }


    /**
     * Copies lessonNames in resource order, so titles line up with the indices and drawables
     * passed beside them.
     */
    private List<String> getLessonTitles() {
        List<String> list = new ArrayList<String>();
        try {
            String[] items = getResources().getStringArray(ArrayRes.lessonNames);
            for (String item : items) {
                list.add(item);
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * Indexes the array directly, so a lesson number outside its range throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getLessonSubtitle(int lessonNo) {
        return getResources().getStringArray(ArrayRes.lessonSubtitles)[lessonNo];
    }

    private String getLessonName(int lessonNo) {
        return getResources().getStringArray(ArrayRes.lessonNames)[lessonNo];
    }

    /**
     * The asset path is "music/" plus the musicFiles entry at selectedTheme, so selectedTheme must
     * already hold the new track index.
     */
    private String getMusicPath() {
        return "music/" + getResources().getStringArray(ArrayRes.musicFiles)[MainActivity.selectedTheme];
    }

    /**
     * Passes the current track index as the "lesson" extra, the same key this activity reads on
     * creation.
     */
    private void openReadArti() {
        Intent i = new Intent(VoiceListing.this, ReadArti.class);
        i.putExtra("lesson", MainActivity.currentLesson);
        startActivity(i);
    }

    /**
     * A null shared player is the stopped marker; switchLesson and stopMusicIfDifferent set it to
     * null.
     */
    private boolean isMusicStopped() {
        return (MainActivity.backgroundMusic == null);
    }

    /**
     * Calls pause on the shared player with no null check, so it must exist.
     */
    private void pauseMusic() {
        MainActivity.backgroundMusic.pause();
    }

    private void selectLesson(int pos) {
        // With seekBarMaxSet reset, the next startMusic sets the seekbar maximum from the new
        // track.
        seekBarMaxSet = 0;
        // Clears the stored times and labels to "0 min, 0 sec" before setupViews loads the new
        // track and startMusic refills them.
        finalTime = 0.0;
        timeElapsed = 0.0;
        seekbar.setProgress((int) timeElapsed);
        showPlayIcon();
        // Setting selectedTheme before setupViews matters, because setupViews derives the title,
        // icon, asset path and currentLesson from it.
        MainActivity.selectedTheme = pos;
        durationView.setText(String.format(
                "%d min, %d sec",
                0, 0)
        );
        positionView.setText(String.format(
                "%d min, %d sec",
                0, 0)
        );
        setupViews(false);
    }

    /**
     * There are three paths. The first press loads and prepares the bell synchronously from
     * assets. A press while it is idle calls start. A press while it is sounding seeks to 0 so the
     * sound restarts. On failure the field goes back to null, so the next press tries to create it
     * again.
     */
    private void playBell() {
        bellButton.startAnimation(bellAnimation);
        if(bellPlayer == null) {
            bellPlayer = new MediaPlayer();
            bellPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                AssetFileDescriptor afd;
                afd = getResources().getAssets().openFd("extramusic/bell.ogg");
                bellPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer.setDataSource leaves closing the descriptor to the caller and
                // permits it once the call returns, so the asset handle is closed before prepare.
                afd.close();
                bellPlayer.prepare();
                bellPlayer.start();
            } catch (IOException e) {
                bellPlayer = null;
                e.printStackTrace();
            }
        } else if(!bellPlayer.isPlaying()) {
            bellPlayer.start();
        } else {
            try {
                bellPlayer.seekTo(0);
                bellPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                bellPlayer = null;
            }
        }
    }

    /**
     * Works like playBell with the conch asset and animation, and also plays a completion
     * animation when the sound ends.
     */
    private void playConch() {
        conchButton.startAnimation(conchAnimation);
        if(conchKick == null) {
            conchKick = new MediaPlayer();
            conchKick.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                AssetFileDescriptor afd;
                afd = getResources().getAssets().openFd("extramusic/conch.ogg");
                conchKick.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                conchKick.prepare();
                conchKick.start();
            } catch (IOException e) {
                conchKick = null;
                e.printStackTrace();
            }
        } else if(!conchKick.isPlaying()) {
            conchKick.start();
        } else {
            try {
                conchKick.seekTo(0);
                conchKick.start();
            } catch (Exception e) {
                conchKick = null;
                e.printStackTrace();
            }
        }

        // This is set on every press, unless loading failed and conchKick is null.
        if (conchKick != null) {
            // The listener is replaced on every successful press; it only runs the completion
            // animation on the conch button.
            conchKick.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    conchButton.startAnimation(conchCompletionAnimation);
                }
            });
        }
    }

    /**
     * Dereferences the shared player with no null check. Nulling it makes setupViews take its
     * not-playing branch and build a fresh player for the new index.
     */
    private void switchLesson(int lessonId) {
        MainActivity.backgroundMusic.stop();
        MainActivity.backgroundMusic.release();
        MainActivity.backgroundMusic = null;
        selectLesson(lessonId);
    }

    /**
     * Uses the toolbar as the action bar with its built-in title hidden, since setupViews writes
     * the title into mTitle. It hands the drawer fragment matching lists of titles, indices and
     * icons plus the selected index. It also loads the three animations used by playConch and
     * playBell.
     */
    private void setupDrawer() {
        mToolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        drawerFragment = (HomeNavigationDrawerFragment) getSupportFragmentManager().findFragmentById(IdRes.drawerFragment);
        drawerFragment.setup(IdRes.drawerFragment, (DrawerLayout) findViewById(IdRes.drawerLayout), mToolbar, getLessonTitles(), getLessonIndices(), getThemeDrawables(), MainActivity.selectedTheme);

        conchAnimation = AnimationUtils.loadAnimation(this,AnimRes.conch_animation);
        conchCompletionAnimation = AnimationUtils.loadAnimation(this,AnimRes.conch_completion_animation);

        bellAnimation = AnimationUtils.loadAnimation(this,AnimRes.bell_animation);

    }

    /**
     * Re-finds every view and reassigns every listener on each call, so it is safe to call
     * repeatedly. With firstRun true, a newly prepared track waits for the play button; with
     * false, it starts at once.
     */
    private void setupViews(boolean firstRun) {
        // Records which track the shared player belongs to; stopMusicIfDifferent compares against
        // this value.
        MainActivity.currentLesson = MainActivity.selectedTheme;


        tabLayout = (TabLayout) findViewById(IdRes.tabLayout);
        tabLayout.setVisibility(View.GONE);

        mTitle = (TextView) findViewById(IdRes.titleView);
        mTitle.setText(getResources().getString(StringRes.voiceListingTitle));
        mTitle.setTypeface(typeface);


        nextButton = (Button)findViewById(IdRes.nextButton);
        previousButton = (Button)findViewById(IdRes.previousButton);
        playButton = (Button)findViewById(IdRes.playButton);
        lessonTitle = (TextView)findViewById(IdRes.lessonTitle);
        lessonTitle.setText(getLessonName(MainActivity.selectedTheme));
        positionView = (TextView)findViewById(IdRes.positionView);
        durationView = (TextView)findViewById(IdRes.durationView);

        lessonImage = (ImageView)findViewById(IdRes.lessonImage);

        backButton = (ImageView)findViewById(IdRes.backButton);
        backButton.setVisibility(View.VISIBLE);

        backButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openReadArti();

            }
        });

        // Shows the icon at selectedTheme from themeIcons; the typed array is recycled after the
        // single read.
        TypedArray typedArray = getResources().obtainTypedArray(ArrayRes.themeIcons);
        lessonImage.setImageDrawable(typedArray.getDrawable(MainActivity.selectedTheme));
        typedArray.recycle();

        seekbar = (SeekBar)findViewById(IdRes.seekBar);
        seekbar.setOnSeekBarChangeListener(this);

        mainRelativeLayout = (RelativeLayout)findViewById(IdRes.flowerContainer);




        // This branch runs when the shared player is already playing, for example after a new
        // intent for the same track. Playback continues, the completion listener is re-pointed at
        // this instance, and startMusic refreshes the labels and resumes polling.
        if (MainActivity.backgroundMusic != null && MainActivity.backgroundMusic.isPlaying()) {
            playButton.setBackgroundResource(DrawableRes.playing_background);
            MainActivity.backgroundMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Without looping, 5 advances to 6 and 18 wraps to 0; with playSingle set, 5
                    // stays 5.
                    int lessonId = playSingle ? MainActivity.selectedTheme : (MainActivity.selectedTheme == 18 ? 0 : MainActivity.selectedTheme + 1);
                    selectLesson(lessonId);
                }

            });
            // Clearing seekBarMaxSet makes startMusic reset the seekbar maximum to this track's
            // duration.
            seekBarMaxSet = 0;
            startMusic();
        } else {
            try {
                // A fresh player is created here. A previous player that is not playing (paused,
                // finished or only prepared) is released first.
                if (MainActivity.backgroundMusic != null) {
                    // A player that is not playing is released before the replacement is assigned,
                    // so its native resources are freed.
                    MainActivity.backgroundMusic.release();
                }
                MainActivity.backgroundMusic = new MediaPlayer();
                MainActivity.backgroundMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        int lessonId = playSingle ? MainActivity.selectedTheme : (MainActivity.selectedTheme == 18 ? 0 : MainActivity.selectedTheme + 1);
                        selectLesson(lessonId);
                    }

                });
                AssetFileDescriptor afd;
                // prepare below runs synchronously, so duration and position are available as soon
                // as startMusic is called.
                afd = getResources().getAssets().openFd(getMusicPath());
                MainActivity.backgroundMusic.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                MainActivity.backgroundMusic.prepare();

                // Play automatically unless this is the first run.
                if (!firstRun) {
                    playButton.setBackgroundResource(DrawableRes.playing_background);
                    startMusic();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The drawer is refreshed only in this branch, with the new selected index.
                // Exceptions are ignored.
                drawerFragment.updateDrawer(getLessonTitles(), getThemeDrawables(), getLessonIndices(), MainActivity.selectedTheme);
            } catch (Exception ex) {

            }
        }


        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles on the shared player's playing state; startMusic resumes from the paused
                // position and keeps the existing seekbar maximum.
                if (MainActivity.backgroundMusic.isPlaying()) {
                    showPlayIcon();
                    pauseMusic();
                } else {
                    playButton.setBackgroundResource(DrawableRes.playing_background);
                    startMusic();
                }
            }
        });

         conchButton = (ImageView)findViewById(IdRes.conchButton);

         bellButton = (ImageView)findViewById(IdRes.bellButton);
         flowerButton = (ImageView)findViewById(IdRes.flowerButton);
         flowerImage = (ImageView)findViewById(IdRes.flowerImage);

         loopButton = (ImageView)findViewById(IdRes.loopButton);

        conchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                logSelectContent(MainActivity.selectedTheme,"Play Conch");

                playConch();
            }
        });


        bellButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                logSelectContent(MainActivity.selectedTheme,"Play Bell");
                playBell();
            }
        });


        flowerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                logSelectContent(MainActivity.selectedTheme,"Offer Flowers");

                Random rand = new Random();

                // nextInt(50) gives 0..49, so n runs from 10 to 59 spawn calls per press.
                int  n = rand.nextInt(50) + 10;

                for(int i = 0 ;i<n;i++){

                    AppUtils.spawnFloatingImage(mainRelativeLayout,flowerImage,VoiceListing.this);

                }

            }
        });

        loopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The toggle takes effect when the current track completes; the icon shows the new
                // state.
                playSingle = !playSingle;
                loopButton.setImageDrawable(playSingle ? getResources().getDrawable(DrawableRes.loop_on_icon) : getResources().getDrawable(DrawableRes.loop_off_icon));
            }
        });

        // At index 0 the previous button is hidden, and at 18 the next button is hidden. INVISIBLE
        // keeps the layout space, so the other buttons do not shift.
        if (MainActivity.selectedTheme == 0) {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.INVISIBLE);
        } else if (MainActivity.selectedTheme == 18) {
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        }



        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clamps to 18, so a press at the top switches to the same index; the track is
                // still reloaded from the start.
                int lessonId = MainActivity.selectedTheme < 18 ? MainActivity.selectedTheme + 1: 18;
                logSelectContent(lessonId, getLessonSubtitle(lessonId));
                switchLesson(lessonId);
            }

        });

        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clamps to 0 the same way before logging the target's subtitle and switching.
                int lessonId = MainActivity.selectedTheme > 0 ? MainActivity.selectedTheme - 1: 0;
                logSelectContent(lessonId, getLessonSubtitle(lessonId));
                switchLesson(lessonId);
            }
        });
    }

    private void showPlayIcon() {
        playButton.setBackgroundResource(DrawableRes.idle_icon);
    }

    /**
     * Sets the global musicPlaying flag, starts the shared player if it is idle, and then updates
     * the labels. Each label shows whole minutes plus leftover seconds: 185000 ms gives toMinutes
     * 3 and toSeconds 185 - 180 = 5, so "3 min, 5 sec". It then schedules the first poll after 100
     * ms.
     */
    public void startMusic() {
        ApplicationClass.musicPlaying = true;
        if (MainActivity.backgroundMusic != null && !MainActivity.backgroundMusic.isPlaying()) {
            MainActivity.backgroundMusic.start();
        }
        finalTime = MainActivity.backgroundMusic.getDuration();
        timeElapsed = MainActivity.backgroundMusic.getCurrentPosition();

        // The seekbar maximum is set only once per track, while seekBarMaxSet is 0. Later calls,
        // such as resuming from pause, keep it.
        if (seekBarMaxSet == 0) {
            seekbar.setMax((int) finalTime);
            seekBarMaxSet = 1;
        }

        durationView.setText(String.format(
                "%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)))
        );
        positionView.setText(String.format(
                "%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed)))
        );
        // Progress and maximum are both in milliseconds, so the thumb position is elapsed time
        // divided by duration.
        seekbar.setProgress((int) timeElapsed);
        durationHandler.postDelayed(updateSeekBarTime, 100);


    }

    /**
     * Reschedules itself only while the shared player is non-null; on the first tick after it
     * becomes null, the loop ends. Only the position changes here; the duration label comes from
     * startMusic.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            if (!isMusicStopped()) {
                //get current position
                timeElapsed = MainActivity.backgroundMusic.getCurrentPosition();

                positionView.setText(String.format(
                        "%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                        TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed)))
                );
                seekbar.setProgress((int) timeElapsed);

                //repeat yourself that again in 100 miliseconds
                durationHandler.postDelayed(this, 100);

            }
        }
    };


    /**
     * @param position Position index of the selected item in the drawer list
     */
    @Override
    public void onDrawerItemClick(int position) {
        // The position is an index in lessonNames order, since the drawer got its indices from
        // getLessonIndices.
        drawerFragment.closeDrawer();
        switchLesson(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); /* set our layout resource */
        setContentView(LayoutRes.voice_listing_layout);
        // Falls back to track 0 when the intent has no "lesson" extra.
        final int lessonNumber = getIntent().getIntExtra("lesson", 0);

        MainActivity.selectedTheme = lessonNumber;

        // getLessonSubtitle throws here if the extra is outside the subtitles array.
        logSelectContent(lessonNumber,getLessonSubtitle(lessonNumber));

        setupDrawer();

        // setupDrawer has already run, so drawerFragment and the animations exist when setupViews
        // uses them.
        setupViews(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player may play on, but this screen's polling ends with it.
        durationHandler.removeCallbacks(updateSeekBarTime);
        // Only the effect players owned by this screen are released; MainActivity.backgroundMusic
        // is left as it is.
        if (conchKick != null) {
            conchKick.release();
        }
        if (bellPlayer != null) {
            bellPlayer.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final int lessonNumber = intent.getIntExtra("lesson", 0);
        // selectedTheme is updated before stopMusicIfDifferent, while currentLesson still names
        // the old track, so the comparison is between old and new.
        MainActivity.selectedTheme = lessonNumber;
        stopMusicIfDifferent(lessonNumber);
        setupDrawer();
        // Passing false means a newly built player starts at once; a player that is still playing
        // is adopted as it is.
        setupViews(false);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only drags by the user seek the player; setProgress calls from the poller arrive with
        // fromUser false, so they do not seek back into the player.
        if (fromUser) {
            if (!isMusicStopped()) {
                MainActivity.backgroundMusic.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}

package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.tormero.aartisangrah.misc.ApplicationClass;
import com.tormero.aartisangrah.misc.NotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import res.DrawableRes;
import res.StringRes;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils {

    /**
     * Throws RuntimeException if this package cannot be found, so callers never see a fallback
     * value.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        return versionCode;
    }

    /**
     * Maps a Calendar day of the week to the aarti of that day. Days 3, 2 and 7 give fixed aartis,
     * day 4 gives 0 or 18 at random, days 1, 5 and 6 give a random index in [0, 17], and any other
     * value gives 0.
     */
    public static int getLessonForDay(int dayOfWeek){
        int value = 0;
        switch (dayOfWeek){
            case 3:
                value = 3;
                break;
            case 2:
                value = 4;
                break;
            case 4:
                value = getRandomOffset(0, 18);
                break;
            case 7:
                value = 16;
                break;
            case 1:
            case 5:
            case 6:
                value = getRandomIndex();
                break;
        }
        return value;
    }

    /**
     * Utility method for reading boolean preferences
     *
     * @param ctx          -  the application ctx
     * @param key          - the bool pref's key
     * @param defaultValue - the value to use if the shared pref is missing
     * @return - the requested boolean preference
     */
    public static boolean getBoolPref(Context ctx, String key, boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Any type outside 1 to 5 falls through the default label into case 1, so the first image is
     * the fallback.
     */
    public static int getDrawableRes(int type){
        switch (type) {
            default:
            case 1:
                return DrawableRes.fallingImage1;
            case 2:
                return DrawableRes.fallingImage2;
            case 3:
                return DrawableRes.fallingImage3;
            case 4:
                return DrawableRes.fallingImage4;
            case 5:
                return DrawableRes.fallingImage5;
        }
    }

    /**
     * Utility method for reading int preferences
     *
     * @param ctx          -  the application ctx
     * @param key          - the int pref's key
     * @param defaultValue - the value to use if the shared pref is missing
     * @return - the requested int preference
     */
    public static int getIntPref(Context ctx, String key, int defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return preferences.getInt(key, defaultValue);
    }

    private static int getRandomIndex() {
        // Returns 0 to 17 inclusive, because the bound of nextInt is exclusive.
        return new Random().nextInt(18);
    }

    private static int getRandomOffset(int first, int second) {
        // Draws uniformly from [first, second] and collapses to two outcomes: above 10 gives 18,
        // otherwise 0. With (0, 18) that is 8 of 19 draws giving 18.
        int res = new Random().nextInt((second - first) + 1) + first;
        if (res > 10)
            return 18;
        else
            return 0;
    }

    public static Typeface getAppFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Medium.ttf");
    }

    /**
     * Utility method for reading string preferences
     *
     * @param ctx          -  the application ctx
     * @param key          - the string pref's key
     * @param defaultValue - the value to use if the shared pref is missing
     * @return - the requested string preference, or "" if no ctx or prefs are available
     */
    public static String getStringPref(Context ctx, String key, String defaultValue) {
        // A null context or null preferences gives "" rather than defaultValue.
        if (ctx != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            if (preferences == null) {
                return "";
            } else {
                return preferences.getString(key, defaultValue);
            }
        }
        else
            return "";
    }

    /**
     * Returns null if the application is not an ApplicationClass or the lookup throws, so callers
     * must handle null.
     */
    public static FirebaseAnalytics getAnalytics(Activity activity){
        FirebaseAnalytics analytics = null;
        try {
            analytics = ((ApplicationClass) activity.getApplication()).getFirebaseAnalytics();
        }
        catch (Exception e){}

        return analytics;
    }

    /**
     * Adds one randomly chosen, scaled and spun image to the layout, drops it from above the top
     * edge to below the bottom edge, and removes it when the animation ends. Sizes come from the
     * container and the template image, so both must already be laid out or the values are 0.
     */
    public static void spawnFloatingImage( RelativeLayout view, final ImageView image, Context context){
        int w = view.getWidth();
        int h = view.getHeight();

        Float width = (float)image.getWidth();
        Float height = (float)image.getHeight();

        final AppCompatImageView imageView = new AppCompatImageView(context);
        // nextInt(5) + 1 yields 1 to 5, which covers exactly the cases handled by getDrawableRes.
        imageView.setImageResource(getDrawableRes(new Random().nextInt(5) + 1));

        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        view.addView(imageView);

        // random scale for each image
        imageView.setScaleX(0.1f+(float)Math.random()*1.5f);
        imageView.setScaleY(imageView.getScaleX()); // keep uniform scale for width and height
        // Scale is 0.1 to 1.6, so a 100 px template ends up 10 to 160 px wide. These scaled sizes
        // keep the start and end positions fully off screen.
        Float curWidth = width*imageView.getScaleX();
        Float curHeight = height*imageView.getScaleY();

        // start from random X location off of the top of the screen
        imageView.setTranslationX((float)Math.random()*w-curWidth/2);

        // fall until off of the bottom of the screen
        ObjectAnimator drop = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, -curHeight, h+curHeight);
        drop.setInterpolator(new AccelerateInterpolator(1.0f));

        // spin at a linear rate
        ObjectAnimator spin = ObjectAnimator.ofFloat(imageView, View.ROTATION, (float)Math.random()*1080);
        spin.setInterpolator(new LinearInterpolator());

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(drop, spin);
        // Both animators share this duration of 500 to 2000 ms, so the fall and the spin finish
        // together.
        animSetXY.setDuration((long)(500+Math.random()*1500)); // random fall duration for each image
        // Removing the view on end stops finished images from piling up in the layout.
        animSetXY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.removeView(imageView);
            }
        });
        animSetXY.start();
    }

    /**
     * Utility method for saving boolean preferences
     *
     * @param ctx   -  the application ctx
     * @param key   - the bool pref's key
     * @param value - the value to write to prefs
     */
    public static void setBoolPref(Context ctx, String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread and its boolean result is ignored.
        editor.commit();
    }

    /**
     * Utility method for saving int preferences
     *
     * @param ctx   -  the application ctx
     * @param key   - the int pref's key
     * @param value - the value to write to prefs
     */
    public static void setIntPref(Context ctx, String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Utility method for saving string preferences
     *
     * @param ctx   -  the application ctx
     * @param key   - the string pref's key
     * @param value - the value to write to prefs
     */
    public static void setStringPref(Context ctx, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A null preferences object means nothing is written and no error is raised.
        if (preferences == null){
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(key, value);
        editor.commit();

    }

    /**
     * shareText and pkg must not be null, because equals is called on them. An empty shareText
     * leaves out the leading text and the link label. An empty pkg leaves the chooser open to
     * every matching app.
     */
    public static void shareApp(Context ctx, String shareText, String pkg) {
        String shareMsg = "";

        if (!shareText.equals("")) {
            shareMsg += shareText + "\n";
            shareMsg += ctx.getResources().getString(StringRes.shareAppText) + "\n";
            shareMsg += ctx.getResources().getString(StringRes.shareAppLinkLabel);
            shareMsg += ctx.getResources().getString(StringRes.shareAppLink);
        } else {
            shareMsg += ctx.getResources().getString(StringRes.shareAppText) + "\n";
            shareMsg += ctx.getResources().getString(StringRes.shareAppLink);
        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, shareMsg);
        share.setType("text/plain");
        if (!pkg.equals(""))
            share.setPackage(pkg);

        // The chooser is started inside a try block so a missing target activity shows a toast
        // instead of crashing.
        try {
            ctx.startActivity(Intent.createChooser(share, ctx.getResources().getString(StringRes.shareChooserTitle)));
        } catch (ActivityNotFoundException e) {
            showToast(ctx, ctx.getResources().getString(StringRes.noShareAppFound));
        }
    }

    /**
     * Utility method for displaying a toast
     *
     * @param ctx - the application ctx to use for toast
     * @param msg - the text message to display via toast
     */
    public static void showToast(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Utility method for scheduling the hourly periodic notification work with WorkManager
     *
     * @param ctx - the ctx used to obtain the WorkManager
     */
    public static void scheduleNotificationWork(Context ctx) {
        // This string is both the unique work name and the WorkName input value, so changing it
        // schedules a separate job next to any existing one.
        final String mWorkTag = "slok-notifcation-arti-work";
        Data inputData = new Data.Builder()
                .putString( "WorkName", mWorkTag)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationService.class, 1, TimeUnit.HOURS)
                .setConstraints(Constraints.NONE)
                .setInputData(inputData)
                .build();
        // With the KEEP policy, calling this again while work under the same unique name exists
        // leaves the existing schedule untouched, so repeated calls do not stack jobs.
        WorkManager.getInstance(ctx).enqueueUniquePeriodicWork(mWorkTag, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Utility method for unsubscribing from string topics for notifications
     *
     * @param topic - FCM topic to unsubscribe from
     */
    public static synchronized void unsubscribeFromTopic(String topic){
        // Exceptions are swallowed, so callers get no signal that unsubscribing failed.
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
        catch (Exception e){}
    }


}

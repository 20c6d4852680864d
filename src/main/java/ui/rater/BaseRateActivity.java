/*
 * Base activity for screens that prompt the user to rate the app and can open subscription and
 * plan dialogs. onCreate stores the instance in a static field, loads the app font and analytics,
 * and starts a one-minute countdown unless a stored preference says the rating prompt was already
 * shown. When a countdown ends with finished set, the preference is written and the rating dialog
 * appears; otherwise the countdown starts over. onStop cancels the countdown, and a selected plan
 * is passed to BillingManager together with the loaded font.
 */
package ui.rater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.CloseDialog;
import app.dialog.RateAppDialog;
import app.dialog.SubscriptionDialog;
import app.util.AppUtils;
import com.tormero.aartisangrah.misc.ApplicationClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import res.StringRes;

import decoration.BillingManager;
import model.PlanItem;
import listeners.PlanSelectionListener;

public abstract class BaseRateActivity extends AppCompatActivity implements PlanSelectionListener {
    /**
     * Set to the most recently created instance in onCreate; the static showPlanActivatedDialog
     * reads it and does nothing while it is still null.
     */
    private static Context appContext;
    private CountDownTimer countdownTimer;
    public Typeface typeface;
    /**
     * Stays null when AppUtils.getAnalytics throws, and logSelectContent then logs nothing.
     */
    private FirebaseAnalytics analytics = null;
    public final int requestCodeA = 1001;
    public final int requestCodeB = 1002;
    public final int requestCodeC = 1003;
    public final int requestCodeD = 1004;
    /**
     * Preference key whose true value is written just before the rating dialog appears; once it is
     * true, onCreate no longer starts the countdown.
     */
    private String counterPrefKey = "COUNTERRATEAPP";
    final int intervalMillis = 60000;
    /**
     * Checked each time a countdown ends; while it is false the countdown only restarts and no
     * dialog appears.
     */
    boolean finished = false;

    private void startCountdown() {
        // Runs 60 000 ms with 1 000 ms ticks; onTick is empty, so only onFinish has an effect.
        this.countdownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (BaseRateActivity.this.finished) {
                    BaseRateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Writing the flag before showing the dialog means a later onCreate
                            // skips the countdown even if the user dismisses the dialog without
                            // rating.
                            AppUtils.setBoolPref(BaseRateActivity.this, BaseRateActivity.this.counterPrefKey, true);
                            BaseRateActivity.this.showRateDialog();
                        }
                    });
                } else {
                    // Cancel followed by start runs a fresh full minute on the same timer object.
                    BaseRateActivity.this.countdownTimer.cancel();
                    BaseRateActivity.this.countdownTimer.start();
                }
            }
        }.start();
    }

    public static void showPlanActivatedDialog() {
        Context context = appContext;
        if (context != null) {
            // The cast holds because appContext is only ever assigned an instance of this
            // AppCompatActivity subclass.
            FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // DialogFragment.show commits its own transaction that adds the dialog, so this outer
            // transaction only removes an earlier copy with the same tag before committing.
            Fragment fragmentByTag = supportFragmentManager.findFragmentByTag("PlanActivated");
            if (fragmentByTag != null) {
                beginTransaction.remove(fragmentByTag);
            }
            beginTransaction.addToBackStack(null);
            new CloseDialog().show(supportFragmentManager, "PlanActivated");
            beginTransaction.commit();
        }
    }

    public void showRateDialog() {
        String title = getResources().getString(StringRes.rateTitle);
        String message = getResources().getString(StringRes.rateMessage);
        String action = getResources().getString(StringRes.rateAction);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // Same remove-then-show pattern as showPlanActivatedDialog, so at most one rating dialog
        // carries this tag.
        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag("APP_RATER_DIALOG");
        if (fragmentByTag != null) {
            beginTransaction.remove(fragmentByTag);
        }
        beginTransaction.addToBackStack(null);
        RateAppDialog.newInstance(title, message, action).show(supportFragmentManager, "APP_RATER_DIALOG");
        beginTransaction.commit();
    }

    public void showHomePlanActivator() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // Same remove-then-show pattern, keyed by the subscription dialog's tag.
        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag("HOME_PLANACTIVATOR");
        if (fragmentByTag != null) {
            beginTransaction.remove(fragmentByTag);
        }
        beginTransaction.addToBackStack(null);
        new SubscriptionDialog().show(supportFragmentManager, "HOME_PLANACTIVATOR");
        beginTransaction.commit();
    }

    /**
     * Logs a select_content event with content_type fixed to image; itemId is sent as text, so 42
     * becomes "42".
     */
    public void logSelectContent(int itemId, String itemName) {
        if (this.analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(itemId));
            bundle.putString("item_name", itemName);
            bundle.putString("content_type", "image");
            this.analytics.logEvent("select_content", bundle);
        }
    }

    @Override
    public void onPlanSelected(int i, Activity activity) {
        // i indexes ApplicationClass.subscriptions, so it must be a valid position and that
        // element must be a PlanItem.
        BillingManager.launchPurchase(((PlanItem) ApplicationClass.subscriptions.get(i)).getProductId(), activity, this.typeface);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        appContext = this;
        this.typeface = AppUtils.getAppFont(this);
        // Analytics failures are swallowed so the activity still starts; analytics then stays
        // null.
        try {
            this.analytics = AppUtils.getAnalytics(this);
        } catch (Exception unused) {
        }
        if (!AppUtils.getBoolPref(this, this.counterPrefKey, false)) {
            startCountdown();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the font when an existing instance receives a new intent instead of being
        // recreated.
        this.typeface = AppUtils.getAppFont(this);
    }

    @Override
    protected void onStop() {
        try {
            // The timer is null when onCreate skipped the countdown. Within this class only
            // onCreate starts it, so returning to a stopped activity does not resume the
            // countdown.
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
            }
        } catch (Exception e) {
            Log.i("TAG", e.getMessage());
        }
        super.onStop();
    }
}

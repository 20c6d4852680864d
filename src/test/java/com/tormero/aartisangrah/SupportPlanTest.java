/*
 * Checks the support plans on the main screen. The drawer's fourth menu entry opens the plan
 * dialog, which lists the three store subscriptions that ApplicationClass loaded. Purchases are
 * handed straight to the application's purchasesUpdatedListener, as billing would report them. The
 * CURRENT_PLAN preference records the outcome: it stays "No Plan" unless an unacknowledged
 * purchase comes in, which also shows the "PlanActivated" dialog.
 */
package com.tormero.aartisangrah;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.Purchase;
import com.tormero.aartisangrah.act.MainActivity;
import com.tormero.aartisangrah.misc.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportPlanTest {

    private static Dialog openPlans(MainActivity main) {
        // Menu id 1004 taps the drawer row at position 3.
        Screens.tapMenu(main, 1004);
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HOME_PLANACTIVATOR")).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void supportUsOffersTheStorePlansAndAnUnpaidFlowStoresNothing() {
        MainActivity main = Screens.startMain();
        assertEquals(3, ApplicationClass.subscriptions.size());
        assertEquals("No Plan", AppUtils.getStringPref(main, "CURRENT_PLAN", null));

        Dialog dialog = openPlans(main);
        RadioGroup plans = dialog.findViewById(R.id.radio_group);
        assertEquals(3, plans.getChildCount());
        assertEquals("Basic Plan (₹49.00/ Month)", ((RadioButton) plans.getChildAt(0)).getText().toString());
        assertEquals("Silver Plan (₹249.00/ Every 6 Months)", ((RadioButton) plans.getChildAt(1)).getText().toString());
        assertEquals("Gold Plan (₹449.00/ Year)", ((RadioButton) plans.getChildAt(2)).getText().toString());

        // Confirming with no plan chosen shows the error in the app's own toast layout and keeps
        // the dialog open.
        dialog.findViewById(R.id.positive).performClick();
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(main.getString(R.string.error_plan_selection), ((TextView) toast.findViewById(R.id.toast_text)).getText().toString());
        assertTrue(dialog.isShowing());

        // Choosing a plan and confirming closes the dialog, but no purchase is reported in the
        // test, so the stored plan is unchanged and no activation dialog appears.
        plans.getChildAt(2).performClick();
        dialog.findViewById(R.id.positive).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals("No Plan", AppUtils.getStringPref(main, "CURRENT_PLAN", null));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PlanActivated"));
    }

    @Test
    public void plansDialogCancelsAndLinksToTheStoreSubscriptions() {
        MainActivity main = Screens.startMain();
        Dialog dialog = openPlans(main);
        dialog.findViewById(R.id.manage_plan).performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", manage.getDataString());

        dialog.findViewById(R.id.negative).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds a Purchase from JSON holding the product id, a token made from it and the
     * acknowledged flag. It is passed to the listener with a null billing result, and the main
     * looper is run so that any dialog gets shown.
     */
    private static void purchase(MainActivity main, String product, boolean acknowledged) throws Exception {
        Purchase bought = new Purchase("{\"productIds\":[\"" + product + "\"],\"purchaseToken\":\"token-" + product
                + "\",\"acknowledged\":" + acknowledged + "}", "signature");
        ((ApplicationClass) main.getApplication()).purchasesUpdatedListener.onPurchasesUpdated(null, Collections.singletonList(bought));
        Screens.idle();
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedStoredAndAnnounced() throws Exception {
        MainActivity main = Screens.startMain();
        // A purchase not yet acknowledged is stored as the current plan and announced; the
        // activation dialog closes on its positive button.
        purchase(main, "gold_plan", false);
        assertEquals("gold_plan", AppUtils.getStringPref(main, "CURRENT_PLAN", null));
        Dialog activated = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PlanActivated")).getDialog();
        assertTrue(activated.isShowing());
        activated.findViewById(R.id.positive).performClick();
        Screens.idle();
        assertFalse(activated.isShowing());
    }

    @Test
    public void anAcknowledgedPurchaseIsNotAcknowledgedOrStoredAgain() throws Exception {
        MainActivity main = Screens.startMain();
        // A purchase already acknowledged leaves CURRENT_PLAN at "No Plan".
        purchase(main, "silver_plan", true);
        assertEquals("No Plan", AppUtils.getStringPref(main, "CURRENT_PLAN", null));
    }
}

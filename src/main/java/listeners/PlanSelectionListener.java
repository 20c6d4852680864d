package listeners;

import android.app.Activity;

/**
 * Hears which plan the user chose: its position in ApplicationClass.subscriptions.
 */
public interface PlanSelectionListener {
    void onPlanSelected(int index, Activity activity);
}

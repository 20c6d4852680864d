/*
 * Lets the user pick a subscription plan: it lists the shared plan list, sorted by order, as radio
 * buttons, records the index of the clicked one, and on continue passes that index and the host
 * activity to the host's PlanSelectionListener before dismissing. With nothing picked, continue
 * shows a toast instead and the dialog stays open. A separate link opens the store's subscription
 * management page. The host must implement PlanSelectionListener and be a BaseRateActivity, since
 * both casts are made on attach and create.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormero.aartisangrah.misc.ApplicationClass;

import res.LayoutRes;
import res.IdRes;
import res.StringRes;

import listeners.PlanSelectionListener;
import model.PlanItem;
import ui.rater.BaseRateActivity;
import decoration.CustomToast;

import java.util.Collections;
import java.util.List;

public class SubscriptionDialog extends BaseDialogFragment {

    private Typeface typeface;
    private PlanSelectionListener planListener;
    private Context context;
    private TextView manageLink;
    private int[] planIndices = new int[]{0, 1, 2, 3, 4, 5};
    /**
     * -1 means no plan picked yet; otherwise it is a position in the sorted plan list, the same
     * value given as the radio button id.
     */
    private int selectedIndex = -1;
    private Button cancelButton, continueButton;

    /**
     * Maps a plan id, ignoring case, to the period shown after the price: "GOLD_PLAN" gives
     * "Year", and any id not listed falls back to "Yearly". A null id throws.
     */
    private String periodLabel(String planId) {
        if (planId.equalsIgnoreCase("basic_plan")) {
            return "Month";
        } else if (planId.equalsIgnoreCase("silver_plan")) {
            return "Every 6 Months";
        } else if (planId.equalsIgnoreCase("gold_plan")) {
            return "Year";
        } else {
            return "Yearly";
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    private void onContinueClicked() {
        // The listener gets a position in the sorted list, so it refers to the plan at that place
        // after sorting, not in any earlier order.
        if (selectedIndex != -1) {
            planListener.onPlanSelected(selectedIndex, (Activity) context);
            dismiss();
        } else {
            // Without a selection the dialog stays open and shows the error string in a toast.
            new CustomToast(context, ((Activity) context).getLayoutInflater(),
                    ((Activity) context), typeface).showMessage(context.getResources().getString(StringRes.error_plan_selection));
        }
    }

    public void openSubscriptions() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
        startActivity(i);
    }


    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Cast here so a host not implementing PlanSelectionListener fails on attach rather than
        // on continue.
        planListener = (PlanSelectionListener) c;
        context = c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = ((BaseRateActivity) context).typeface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(LayoutRes.subscription_layout, container);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(IdRes.radio_group);

        manageLink = (TextView) view.findViewById(IdRes.manage_plan);
        manageLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSubscriptions();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sorting works on the shared list itself, so its order changes for every other reader of
        // it too.
        List<PlanItem> subscriptionList = ApplicationClass.subscriptions;
        Collections.sort(subscriptionList, new PlanComparator());
        radioGroup.setOrientation(LinearLayout.VERTICAL);

        for (int index = 0; index < subscriptionList.size(); index++) {
            RadioButton radioButton = new RadioButton(context);
            // Ids run from 0 to size-1, matching the index stored on click.
            radioButton.setId(index);
            // With title T, price P and id gold_plan, the label reads "T (P/ Year)".
            radioButton.setText(subscriptionList.get(index).getTitle() + " (" + subscriptionList.get(index)
                    .getPrice() + "/ " + periodLabel(subscriptionList.get(index).getProductId()) + ")");
            radioButton.setLayoutParams(buttonParams);
            // The loop variable is copied to a final local so the click handler can capture it.
            final int finalIndex = index;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = finalIndex;
                }
            });
            radioGroup.addView(radioButton);
        }

        continueButton = (Button) view.findViewById(IdRes.positive);
        continueButton.setTypeface(typeface);
        cancelButton = (Button) view.findViewById(IdRes.negative);
        cancelButton.setTypeface(typeface);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContinueClicked();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        return view;
    }
}

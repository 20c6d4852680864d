/*
 * Shows a titleless prompt with a heading, a subheading and HTML-formatted text, plus two buttons:
 * one opens this app's store page and dismisses, the other only dismisses. The three strings
 * travel in the fragment arguments and are read back in onCreate, including when the fragment is
 * recreated.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import res.LayoutRes;
import res.IdRes;
import res.StringRes;

public class RateAppDialog extends BaseDialogFragment {

    String heading, subheading, subchild;

    /**
     * Use this factory rather than the bare constructor: onCreate reads the three keys from the
     * arguments and would fail on a null arguments bundle.
     */
    public static RateAppDialog newInstance(String heading, String subheading, String subchild) {
        Bundle bundle = new Bundle();
        bundle.putString("heading", heading);
        bundle.putString("subheading", subheading);
        bundle.putString("subchild", subchild);
        RateAppDialog dialog = new RateAppDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public RateAppDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key names must match those written in newInstance; a missing key yields null.
        heading = getArguments().getString("heading");
        subheading = getArguments().getString("subheading");
        subchild = getArguments().getString("subchild");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(LayoutRes.rateapp_layout, container);
        // This local TextView hides the field of the same name, hence this.heading on the next
        // line.
        TextView heading = (TextView) view.findViewById(IdRes.heading);
        heading.setText(this.heading);

        TextView subheader = (TextView) view.findViewById(IdRes.subheader);
        subheader.setText(subheading);

        TextView subchildHeading = (TextView) view.findViewById(IdRes.subchild_heading);
        // subchild is parsed as HTML, so tags in it render as formatting instead of showing as
        // text.
        subchildHeading.setText(Html.fromHtml(subchild));

        TextView buttonPositive = (TextView) view.findViewById(IdRes.rate_button);
        buttonPositive.setText(getActivity().getString(StringRes.rate));

        TextView buttonNegative = (TextView) view.findViewById(IdRes.not_now);
        buttonNegative.setText(getActivity().getString(StringRes.not_in_mood));

        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a market-scheme details URI from this app's package name and opens it
                // with ACTION_VIEW in a new task.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(i);
                dialog.dismiss();
            }
        });

        buttonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return view;
    }
}

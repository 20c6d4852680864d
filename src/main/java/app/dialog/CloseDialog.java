/*
 * Shows a titleless dialog on a transparent background whose single button, set in the host
 * activity's typeface, dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import res.LayoutRes;
import res.IdRes;

import ui.rater.BaseRateActivity;

public class CloseDialog extends BaseDialogFragment {

   private Typeface typeface;
   private Context context;
   private Button closeButton;

   public CloseDialog(){

    }


    @Override
    public void onAttach(Context c) {
        // onAttach runs before onCreate, so the context is in place when onCreate reads the
        // typeface from it.
        super.onAttach(c);
        context = c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseRateActivity, or this cast throws ClassCastException.
        typeface = ((BaseRateActivity)context).typeface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        // requestFeature must run before the dialog's content is set, so it comes ahead of
        // inflating the layout.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(LayoutRes.close_layout, container);

        closeButton = (Button) view.findViewById(IdRes.positive);
        closeButton.setTypeface(typeface);

        // Clicking the button only dismisses; no result is passed back.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }
}

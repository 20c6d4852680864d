package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretch the dialog to the screen width, leaving a small margin
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Reads the display width before the null check, so getActivity() must already return a host here.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Subtracts 20 raw pixels per side, not dp; on a 1080-pixel screen the dialog is 1040
            // pixels wide.
            params.width = width - (20 * 2);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
    }


}

/*
 * Shows a caller-supplied Dialog through a framework DialogFragment, so the fragment manager
 * controls its display. newInstance clears the listeners already on the dialog and keeps an
 * optional cancel listener, which onCancel forwards to. A fragment created through the empty
 * constructor holds no dialog; it then turns off dialog display and returns a blank placeholder
 * instead.
 */
package util.parcel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class DialogHolderFragment extends DialogFragment {
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog defaultDialog;
    private Dialog dialog;

    public DialogHolderFragment() {
    }

    public static DialogHolderFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        DialogHolderFragment dialogHolderFragment = new DialogHolderFragment();
        Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Clears listeners already attached to the dialog, so cancel reaches the caller only
        // through this fragment's onCancel.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialogHolderFragment.dialog = dialog;
        // A null listener leaves the field null, and onCancel then does nothing.
        if (onCancelListener != null) {
            dialogHolderFragment.cancelListener = onCancelListener;
        }
        return dialogHolderFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (this.dialog != null) {
            return this.dialog;
        }
        // With no dialog held, which is the case after the system recreates the fragment through
        // the empty constructor, nothing is shown, but a dialog is still returned.
        setShowsDialog(false);
        // Built once from the host activity and reused on later calls; checkNotNull throws if the
        // fragment is not attached.
        if (this.defaultDialog == null) {
            this.defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getActivity())).create();
        }
        return this.defaultDialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }
}

package util.parcel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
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
        Dialog dialog2 = (Dialog) Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        dialog2.setOnCancelListener(null);
        dialog2.setOnDismissListener(null);
        dialogHolderFragment.dialog = dialog2;
        if (onCancelListener != null) {
            dialogHolderFragment.cancelListener = onCancelListener;
        }
        return dialogHolderFragment;
    }

    @Override // android.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override // android.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog;
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            return dialog2;
        }
        setShowsDialog(false);
        if (this.defaultDialog == null) {
            this.defaultDialog = new AlertDialog.Builder((Context) Preconditions.checkNotNull(getActivity())).create();
        }
        dialog = this.defaultDialog;
        return dialog;
    }

    @Override // android.app.DialogFragment
    public void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }
}

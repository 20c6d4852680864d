/*
 * Shows a message as a short toast whose view is the custom_toast layout, with the text in a given
 * typeface; BillingManager uses it to show why a purchase flow could not start.
 */
package decoration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import res.IdRes;
import res.LayoutRes;

/**
 * A short toast of the app's own look: the message in the app's typeface.
 */
public class CustomToast {
    private final Context context;
    private final LayoutInflater inflater;
    private final Activity activity;
    private final Typeface typeface;

    public CustomToast(Context context, LayoutInflater inflater, Activity activity, Typeface typeface) {
        this.context = context;
        this.inflater = inflater;
        this.activity = activity;
        this.typeface = typeface;
    }

    public void showMessage(String message) {
        // The activity's content view serves only as the parent that sizes the layout's root;
        // false keeps the view detached, since the toast shows it.
        View view = inflater.inflate(LayoutRes.custom_toast,
                (ViewGroup) activity.findViewById(android.R.id.content), false);
        TextView text = view.findViewById(IdRes.toast_text);
        text.setTypeface(typeface);
        text.setText(message);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}

/*
 * Holds the drawable id of the notification icon.
 */
package res;

import com.tormero.aartisangrah.R;

public abstract class IntegerRes {
    public static int notification_icon = R.drawable.notification_icon;
}

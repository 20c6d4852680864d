/*
 * Exposes the ids of the app's string resources, for notifications, the drawer, rating, sharing
 * and the thought of the day, as static fields.
 */
package res;

import com.tormero.aartisangrah.R;

public abstract class StringRes {
    public static int daily_notification_title = R.string.daily_notification_title;
    public static int default_notification_title = R.string.default_notification_title;
    public static int drawer_close = R.string.drawer_close;
    public static int drawer_open = R.string.drawer_open;
    public static int error_plan_selection = R.string.error_plan_selection;
    /**
     * MainScreenTest expects this text as the main screen's title.
     */
    public static int main_activity_title = R.string.main_activity_title;
    public static int noShareAppFound = R.string.noShareAppFound;
    public static int not_in_mood = R.string.not_in_mood;
    public static int rate = R.string.rate;
    public static int rateAction = R.string.rateAction;
    public static int rateMessage = R.string.rateMessage;
    public static int rateTitle = R.string.rateTitle;
    public static int shareAppLink = R.string.shareAppLink;
    public static int shareAppLinkLabel = R.string.shareAppLinkLabel;
    public static int shareAppText = R.string.shareAppText;
    public static int shareChooserTitle = R.string.shareChooserTitle;
    public static int thought_of_the_day_header = R.string.thought_of_the_day_header;
    public static int title_thought_of_the_day = R.string.title_thought_of_the_day;
    public static int voiceListingTitle = R.string.voiceListingTitle;
}

/*
 * Exposes the ids of the app's layout resources as static fields for code outside the R class.
 */
package res;

import com.tormero.aartisangrah.R;

public abstract class LayoutRes {
    public static int app_exit = R.layout.app_exit;
    public static int close_layout = R.layout.close_layout;
    /**
     * Inflated by CustomToast.showMessage as the toast's view.
     */
    public static int custom_toast = R.layout.custom_toast;
    public static int fragment_navigation_drawer = R.layout.fragment_navigation_drawer;
    public static int main_screen = R.layout.main_screen;
    /**
     * Inflated by MenuAdapter for each menu row.
     */
    public static int menu_item_row = R.layout.menu_item_row;
    public static int rateapp_layout = R.layout.rateapp_layout;
    public static int read_arti_view = R.layout.read_arti_view;
    public static int subscription_layout = R.layout.subscription_layout;
    public static int thought_of_the_day = R.layout.thought_of_the_day;
    public static int voice_listing_layout = R.layout.voice_listing_layout;
}

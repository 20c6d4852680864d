package callback;

/**
 * Implemented by the screens that host a menu list; MenuAdapter hands each tapped item's id here.
 */
public interface DrawerCallbacks {
    void onDrawerItemClick(int position);
}

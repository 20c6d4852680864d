package model;

import android.graphics.drawable.Drawable;

/**
 * One row of a menu list: its title, the id handed to DrawerCallbacks when tapped, and its image.
 */
public class DrawerItem {
    private final String title;
    private final int id;
    private final Drawable drawable;

    public DrawerItem(String title, int id, Drawable drawable) {
        this.title = title;
        this.id = id;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}

/*
 * Exposes the ids of the app's array resources as static fields for code outside the R class.
 */
package res;

import com.tormero.aartisangrah.R;

public abstract class ArrayRes {
    public static int backgrounds = R.array.backgrounds;
    public static int daily_posts = R.array.daily_posts;
    public static int day_images = R.array.day_images;
    public static int iconArray = R.array.iconArray;
    public static int lessonNames = R.array.lessonNames;
    public static int lessonSubtitles = R.array.lessonSubtitles;
    public static int lesson_contents = R.array.lesson_contents;
    public static int musicFiles = R.array.musicFiles;
    /**
     * Gives the titles of the main list's rows; MainScreenTest checks that row 18 shows entry 18.
     */
    public static int nav_drawer_items = R.array.nav_drawer_items;
    public static int nav_drawer_labels = R.array.nav_drawer_labels;
    public static int themeIcons = R.array.themeIcons;
}

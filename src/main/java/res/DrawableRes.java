/*
 * Exposes the ids of the app's drawables, the five falling images and the player's icons and
 * background, as static fields.
 */
package res;

import com.tormero.aartisangrah.R;

public abstract class DrawableRes {
    public static int fallingImage1 = R.drawable.falling_image_1;
    public static int fallingImage2 = R.drawable.falling_image_2;
    public static int fallingImage3 = R.drawable.falling_image_3;
    public static int fallingImage4 = R.drawable.falling_image_4;
    public static int fallingImage5 = R.drawable.falling_image_5;
    public static int idle_icon = R.drawable.idle_icon;
    public static int loop_off_icon = R.drawable.loop_off_icon;
    public static int loop_on_icon = R.drawable.loop_on_icon;
    public static int playing_background = R.drawable.playing_background;
}

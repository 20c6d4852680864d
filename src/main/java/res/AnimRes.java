/*
 * Exposes the ids of the app's bell and conch animation resources as static fields.
 */
package res;

import com.tormero.aartisangrah.R;

public abstract class AnimRes {
    public static int bell_animation = R.anim.bell_animation;
    public static int conch_animation = R.anim.conch_animation;
    public static int conch_completion_animation = R.anim.conch_completion_animation;
}

package host;

import android.content.Intent;

/**
 * Whatever can start an activity for a result on the caller's behalf; the caller hands it in.
 */
public interface ActivityHost {
    void startActivityForResult(Intent intent, int requestCode);
}

/*
 * Launches a stored intent for a result through the activity host with request code 2; a null
 * intent makes start do nothing.
 */
package app.client;

import android.content.Intent;

import host.ActivityHost;

final class StartActivityAction extends PendingAction {

    final Intent intent;

    final ActivityHost host;

    StartActivityAction(Intent intent, ActivityHost host, int unused) {
        super();
        this.intent = intent;
        this.host = host;
    }

    @Override
    public final void start() {
        if (this.intent != null) {
            host.startActivityForResult(this.intent, 2);
        }
    }
}

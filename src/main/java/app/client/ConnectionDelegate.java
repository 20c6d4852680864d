package app.client;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

/**
 * Adapts GoogleApiClient connection callbacks to a ConnectionCallbacks observer, passing each
 * call and its arguments on unchanged.
 */
final class ConnectionDelegate implements GoogleApiClient.ConnectionCallbacks {

    final ConnectionCallbacks delegate;

    ConnectionDelegate(ConnectionCallbacks observer) {
        this.delegate = observer;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.delegate.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.delegate.onConnected(bundle);
    }
}

package app.client;

import android.os.Bundle;

import host.ConnectionListener;

/**
 * Adapts ApiClient connection callbacks to a ConnectionListener, passing each call and its
 * arguments on unchanged.
 */
final class ConnectionDelegate implements ApiClient.ConnectionCallbacks {

    final ConnectionListener delegate;

    ConnectionDelegate(ConnectionListener observer) {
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

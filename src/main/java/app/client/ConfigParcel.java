/*
 * Packs a client's settings into one SafeParcel object: its ClientInfo, two permission flags, two
 * int arrays and a version number. writeToParcel writes each as a numbered field inside a single
 * object header, and CREATOR, a ConfigParcelCreator, builds the object back from those fields;
 * ClientPiecesTest round-trips every field inside a CompositeParcel.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConfigParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConfigParcel> CREATOR = new ConfigParcelCreator();
    final ClientInfo clientInfo;
    final boolean allowListening;
    final boolean allowPlayback;
    final int[] preloadingLimit;
    final int clientVersion;
    final int[] onlineMode;

    ConfigParcel(ClientInfo clientInfo, boolean allowListening, boolean allowPlayback, int[] preloadingLimit,
                 int clientVersion, int[] onlineMode) {
        this.clientInfo = clientInfo;
        this.allowListening = allowListening;
        this.allowPlayback = allowPlayback;
        this.preloadingLimit = preloadingLimit;
        this.clientVersion = clientVersion;
        this.onlineMode = onlineMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field numbers 1 to 6 must match the cases read in ConfigParcelCreator.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // The ClientInfo is nested as an object with its own header, written by its own
        // writeToParcel.
        SafeParcelWriter.writeParcelable(dest, 1, this.clientInfo, flags, false);
        SafeParcelWriter.writeBoolean(dest, 2, this.allowListening);
        SafeParcelWriter.writeBoolean(dest, 3, this.allowPlayback);
        // With false, a null array is left out rather than written as a null field.
        SafeParcelWriter.writeIntArray(dest, 4, this.preloadingLimit, false);
        SafeParcelWriter.writeInt(dest, 5, this.clientVersion);
        SafeParcelWriter.writeIntArray(dest, 6, this.onlineMode, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}

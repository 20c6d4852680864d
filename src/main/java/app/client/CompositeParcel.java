/*
 * Serializes four values into a safe-parcel object whose field ids 1 to 4 (bundle, typed array,
 * int, nested ConfigParcel) must match the ids CompositeParcelCreator reads back; the creator
 * rebuilds the object through the package-private constructor.
 */
package app.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.VersionedName;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CompositeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CompositeParcel> CREATOR = new CompositeParcelCreator();
    Bundle extras;
    VersionedName[] routes;
    int count;
    ConfigParcel config;

    CompositeParcel(Bundle bundle, VersionedName[] scopes, int clientVersion, ConfigParcel configParcel) {
        this.extras = bundle;
        this.routes = scopes;
        this.count = clientVersion;
        this.config = configParcel;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishObjectHeader backfills the object size at headerPos so the reader can find the
        // object's end; the false flags leave a null field out of the stream, so the reader keeps
        // its default.
        int headerPos = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 1, this.extras, false);
        SafeParcelWriter.writeTypedArray(dest, 2, this.routes, flags, false);
        SafeParcelWriter.writeInt(dest, 3, this.count);
        SafeParcelWriter.writeParcelable(dest, 4, this.config, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, headerPos);
    }
}

package app.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.VersionedName;
import safeparcel.SafeParcelableBase;

public final class CompositeParcel extends SafeParcelableBase {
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
        // Writes a header and keeps its position; the closing call at the end fills in the total
        // length.
        int headerPos = j2.c_2.a(dest);
        // Field numbers 1 to 4 must match the cases read in CompositeParcelCreator.
        j2.c_2.e(dest, 1, this.extras, false);
        j2.c_2.p(dest, 2, this.routes, flags, false);
        j2.c_2.i(dest, 3, this.count);
        j2.c_2.m(dest, 4, this.config, flags, false);
        j2.c_2.b(dest, headerPos);
    }
}

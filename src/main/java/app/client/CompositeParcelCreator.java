package app.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.VersionedName;

public final class CompositeParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // endPos marks the end of this object, so the loop stops at its own fields.
        int endPos = j2.b_2.u(in);
        Bundle extras = null;
        VersionedName[] routes = null;
        // A missing field keeps its default: null, or 0 for count.
        int count = 0;
        ConfigParcel configParcel = null;
        while (in.dataPosition() < endPos) {
            int fieldHeader = j2.b_2.n(in);
            // Dispatches on the field number, so fields may arrive in any order.
            switch (j2.b_2.i(fieldHeader)) {
                case 1:
                    extras = j2.b_2.a(in, fieldHeader);
                    break;
                case 2:
                    routes = (VersionedName[]) j2.b_2.f(in, fieldHeader, VersionedName.CREATOR);
                    break;
                case 3:
                    count = j2.b_2.p(in, fieldHeader);
                    break;
                case 4:
                    configParcel = (ConfigParcel) j2.b_2.c(in, fieldHeader, ConfigParcel.CREATOR);
                    break;
                default:
                    // Unknown field numbers are skipped, so data from a writer with extra fields
                    // still reads.
                    j2.b_2.t(in, fieldHeader);
                    break;
            }
        }
        j2.b_2.h(in, endPos);
        return new CompositeParcel(extras, routes, count, configParcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CompositeParcel[size];
    }
}

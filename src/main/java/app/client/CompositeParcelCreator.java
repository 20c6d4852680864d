/*
 * Rebuilds a CompositeParcel from a safe-parcel stream by reading tagged fields until the object's
 * end, matching ids 1 to 4 to the ids CompositeParcel writes.
 */
package app.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import util.parcel.VersionedName;

public final class CompositeParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // validateObjectHeader returns the end offset; any field absent from the stream keeps its
        // default here, null or 0.
        int endPos = SafeParcelReader.validateObjectHeader(in);
        Bundle extras = null;
        VersionedName[] routes = null;
        int count = 0;
        ConfigParcel configParcel = null;
        while (in.dataPosition() < endPos) {
            int fieldHeader = SafeParcelReader.readHeader(in);
            // Fields are matched by id, not by position, so they may arrive in any order; an id
            // seen twice keeps the last value, and unknown ids are skipped by their size.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    extras = SafeParcelReader.createBundle(in, fieldHeader);
                    break;
                case 2:
                    routes = (VersionedName[]) SafeParcelReader.createTypedArray(in, fieldHeader, VersionedName.CREATOR);
                    break;
                case 3:
                    count = SafeParcelReader.readInt(in, fieldHeader);
                    break;
                case 4:
                    configParcel = (ConfigParcel) SafeParcelReader.createParcelable(in, fieldHeader, ConfigParcel.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, fieldHeader);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the declared end.
        SafeParcelReader.ensureAtEnd(in, endPos);
        return new CompositeParcel(extras, routes, count, configParcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CompositeParcel[size];
    }
}

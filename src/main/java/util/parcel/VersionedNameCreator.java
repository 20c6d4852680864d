/*
 * Rebuilds a VersionedName from a SafeParcel object: field 1 is the name, field 2 an int version
 * code and field 3 a long version, and other fields are skipped. A field that is absent keeps its
 * starting value, null, 0 or -1.
 */
package util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VersionedNameCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new VersionedName[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int versionCode = 0;
        long longVersion = -1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                longVersion = SafeParcelReader.readLong(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading ended exactly at the object's end before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VersionedName(name, versionCode, longVersion);
    }
}

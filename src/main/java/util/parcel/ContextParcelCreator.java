/*
 * Rebuilds a ContextParcel from the safe-parcel format. After the object header gives the end
 * position, fields are read one at a time and dispatched by id, so their order in the parcel does
 * not matter. An absent field keeps its default of null or false, and an unknown id is skipped.
 * The collected values go to the package-private constructor, which unwraps the binder into a
 * Context.
 */
package util.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContextParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ContextParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        IBinder iBinder = null;
        boolean enabled = false;
        boolean verified = false;
        boolean active = false;
        boolean silent = false;
        // Each header holds a field id and a size, so every branch consumes exactly one field.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    verified = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    active = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    silent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Skipping by the header's size lets parcels with extra fields still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when reading stopped anywhere but the recorded end, which catches a malformed
        // length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextParcel(name, enabled, verified, iBinder, active, silent);
    }
}

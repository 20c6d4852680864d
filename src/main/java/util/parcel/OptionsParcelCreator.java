/*
 * Reads an OptionsParcel field by field up to the end from its header and passes the values to the
 * constructor, which resolves the two codes. An absent field keeps its default, and an unknown id
 * is skipped.
 */
package util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OptionsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new OptionsParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        String label = null;
        // A missing code field reaches the constructor as 0 and still goes through resolve.
        int typeCode = 0;
        int modeCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                enabled = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                label = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                typeCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                modeCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at the end from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new OptionsParcel(enabled, label, typeCode, modeCode);
    }
}

/*
 * Carries one client name through a Parcel in the SafeParcel format. writeToParcel opens an object
 * header, writes the name as field 1 and closes the header. CREATOR reads headers until the
 * object's end, keeps field 1 and skips every other field, so writer and reader agree only on
 * field 1.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The client a ConfigParcel is for, known by its name.
 */
public final class ClientInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClientInfo> CREATOR = new Parcelable.Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Stays null when the parcel holds no field 1.
            String name = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    name = SafeParcelReader.createString(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Checks that reading stopped exactly at the object's end before the name is used.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ClientInfo(name);
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };
    final String name;

    ClientInfo(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // With false, a null name writes no field at all, and the reader then gives back null.
        SafeParcelWriter.writeString(dest, 1, this.name, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}

/*
 * Reads a ConfigParcel from a safe-parcel stream: it walks tagged fields up to the object's end,
 * fills six locals by id, skips unknown ids, and passes the values to the ConfigParcel constructor
 * in id order.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(android.os.Parcel parcel) {
        // Each local holds the value used when its field is absent: null for the object and both
        // arrays, false for both flags, 0 for the int.
        int endPos = SafeParcelReader.validateObjectHeader(parcel);
        ClientInfo clientInfo = null;
        boolean allowListening = false;
        boolean allowPlayback = false;
        int[] preloadingLimit = null;
        int clientVersion = 0;
        int[] onlineMode = null;
        while (parcel.dataPosition() < endPos) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // Dispatch is by id, so field order in the stream does not matter and a repeated id
            // overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    clientInfo = (ClientInfo) SafeParcelReader.createParcelable(parcel, fieldHeader, ClientInfo.CREATOR);
                    break;
                case 2:
                    allowListening = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 3:
                    allowPlayback = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 4:
                    // Ids 4 and 6 are both int arrays, so swapping their ids would still parse but
                    // put each array in the other's constructor slot.
                    preloadingLimit = SafeParcelReader.createIntArray(parcel, fieldHeader);
                    break;
                case 5:
                    clientVersion = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 6:
                    onlineMode = SafeParcelReader.createIntArray(parcel, fieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, endPos);
        return new ConfigParcel(clientInfo, allowListening, allowPlayback, preloadingLimit, clientVersion, onlineMode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigParcel[size];
    }
}

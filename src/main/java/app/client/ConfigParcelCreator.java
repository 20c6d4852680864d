package app.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(android.os.Parcel parcel) {
        // Reads fields until endPos; the fields from 1 to 6 may come in any order.
        int endPos = j2.b_2.u(parcel);
        ClientInfo clientInfo = null;
        // Booleans default to false, arrays and clientInfo to null, and clientVersion to 0 when
        // the field is absent.
        boolean allowListening = false;
        boolean allowPlayback = false;
        int[] preloadingLimit = null;
        int clientVersion = 0;
        int[] onlineMode = null;
        while (parcel.dataPosition() < endPos) {
            int fieldHeader = j2.b_2.n(parcel);
            switch (j2.b_2.i(fieldHeader)) {
                case 1:
                    clientInfo = (ClientInfo) j2.b_2.c(parcel, fieldHeader, ClientInfo.CREATOR);
                    break;
                case 2:
                    allowListening = j2.b_2.j(parcel, fieldHeader);
                    break;
                case 3:
                    allowPlayback = j2.b_2.j(parcel, fieldHeader);
                    break;
                case 4:
                    preloadingLimit = j2.b_2.b(parcel, fieldHeader);
                    break;
                case 5:
                    clientVersion = j2.b_2.p(parcel, fieldHeader);
                    break;
                case 6:
                    onlineMode = j2.b_2.b(parcel, fieldHeader);
                    break;
                default:
                    // Fields with other numbers are skipped.
                    j2.b_2.t(parcel, fieldHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at endPos before building the object.
        j2.b_2.h(parcel, endPos);
        return new ConfigParcel(clientInfo, allowListening, allowPlayback, preloadingLimit, clientVersion, onlineMode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigParcel[size];
    }
}

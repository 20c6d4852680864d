/*
 * Safe-parcel record of an enabled flag, a label and two integer codes. The constructor runs each
 * code through TypeCodes or ModeCodes and keeps the result minus one, and the getters pass the
 * stored values through the same resolvers again. writeToParcel writes the stored values, and
 * OptionsParcelCreator feeds the ints it reads back into the constructor. Field ids 1 to 4 must
 * match that creator.
 */
package util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class OptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OptionsParcel> CREATOR = new OptionsParcelCreator();
    private final boolean enabled;
    private final String label;
    private final int mode;
    private final int type;

    OptionsParcel(boolean enabled, String label, int typeCode, int modeCode) {
        this.enabled = enabled;
        this.label = label;
        // Stores the resolved code minus one; getType passes the stored value to resolve again
        // rather than adding the one back.
        this.type = TypeCodes.resolve(typeCode) - 1;
        this.mode = ModeCodes.resolve(modeCode) - 1;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getMode() {
        return ModeCodes.resolve(this.mode);
    }

    public final int getType() {
        return TypeCodes.resolve(this.type);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        SafeParcelWriter.writeString(parcel, 2, this.label, false);
        // Writes the stored, shifted values, not the codes given to the constructor.
        SafeParcelWriter.writeInt(parcel, 3, this.type);
        SafeParcelWriter.writeInt(parcel, 4, this.mode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

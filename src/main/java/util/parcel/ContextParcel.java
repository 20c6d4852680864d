/*
 * Immutable safe-parcel record of a name, four flags and a Context. The Context crosses the parcel
 * as an IBinder: writeToParcel wraps it with ObjectWrapper, and the constructor unwraps the binder
 * read by ContextParcelCreator. Field ids 1 to 6 must match that creator's switch.
 */
package util.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ContextParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ContextParcel> CREATOR = new ContextParcelCreator();
    private final boolean active;
    private final Context context;
    private final boolean enabled;
    private final String name;
    private final boolean silent;
    private final boolean verified;

    ContextParcel(String name, boolean enabled, boolean verified, IBinder iBinder, boolean active, boolean silent) {
        this.name = name;
        this.enabled = enabled;
        this.verified = verified;
        // The cast fails if the wrapped object is not a Context.
        this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(iBinder));
        this.active = active;
        this.silent = silent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position lets finishObjectHeader write the object's total length,
        // which the reader uses to find the end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeBoolean(parcel, 2, this.enabled);
        SafeParcelWriter.writeBoolean(parcel, 3, this.verified);
        // With writeNull false, a null value is left out rather than written, so the reader keeps
        // its null default.
        SafeParcelWriter.writeIBinder(parcel, 4, (IBinder) ObjectWrapper.wrap(this.context), false);
        SafeParcelWriter.writeBoolean(parcel, 5, this.active);
        SafeParcelWriter.writeBoolean(parcel, 6, this.silent);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

/*
 * Safe-parcel name and version, where the version is given either as an int code or as a long,
 * with -1 marking the one not used. getVersion prefers the long unless it is -1, and equals,
 * hashCode and toString all go through getName and getVersion. So objects built through different
 * constructors compare equal when their effective versions match.
 */
package util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class VersionedName extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionedName> CREATOR = new VersionedNameCreator();
    private final String name;
    private final long longVersion;
    private final int versionCode;

    public VersionedName(String name, int versionCode, long longVersion) {
        this.name = name;
        this.versionCode = versionCode;
        this.longVersion = longVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof VersionedName) {
            VersionedName versionedName = (VersionedName) obj;
            // Names match when both are null or equal; versions are compared as effective values,
            // so new VersionedName("a", 5, -1L) equals new VersionedName("a", 5L), because both
            // report 5.
            if (((getName() != null && getName().equals(versionedName.getName())) || (getName() == null && versionedName.getName() == null)) && getVersion() == versionedName.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Built from the same name and effective version that equals compares, so equal objects
        // hash alike.
        return Objects.hashCode(getName(), Long.valueOf(getVersion()));
    }

    public String getName() {
        return this.name;
    }

    public long getVersion() {
        // Example: longVersion 7 gives 7, and longVersion -1 with versionCode 3 gives 3.
        return this.longVersion == -1 ? this.versionCode : this.longVersion;
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("name", getName());
        helper.add("version", Long.valueOf(getVersion()));
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, getName(), false);
        // Field 2 is the raw int code, which is -1 for the two-argument constructor, and field 3
        // is the effective version.
        SafeParcelWriter.writeInt(parcel, 2, this.versionCode);
        SafeParcelWriter.writeLong(parcel, 3, getVersion());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Marks the int code unused with -1, so getVersion returns longVersion unless that is also -1.
     */
    public VersionedName(String name, long longVersion) {
        this.name = name;
        this.longVersion = longVersion;
        this.versionCode = -1;
    }
}

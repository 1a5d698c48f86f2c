/*
 * A parcelable value holding a list of FlagOverride entries. Two instances are equal when their
 * lists are equal, and toString prints FlagOverrides(a, b), with each entry appending its own
 * text. Writing to a Parcel stores the list as field 2 inside an object header that is opened
 * before it and closed after it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class FlagOverrides extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagOverrides> CREATOR = new CreatorFactory(17);
    public final List flags;

    public FlagOverrides(ArrayList arrayList) {
        this.flags = arrayList;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagOverrides)) {
            return false;
        }
        FlagOverrides flagOverrides = (FlagOverrides) obj;
        return this.flags.equals(flagOverrides.flags);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("FlagOverrides(");
        // first suppresses the separator before the first entry, so an empty list prints
        // FlagOverrides().
        boolean first = true;
        for (FlagOverride flagOverride : (List<FlagOverride>) this.flags) {
            if (!first) {
                sb.append(", ");
            }
            flagOverride.appendTo(sb);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // The value returned here is what finishObjectHeader takes to close the header, so every
        // field write must sit between these two calls.
        int header = ApplicationUtils.beginObjectHeader(parcel, 20293);
        ApplicationUtils.writeTypedList(parcel, 2, this.flags);
        ApplicationUtils.finishObjectHeader(parcel, header);
    }
}

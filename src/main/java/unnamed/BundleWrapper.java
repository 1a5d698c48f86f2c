/*
 * Parcelable wrapper around one Bundle. writeToParcel writes a header, then the bundle as field 1,
 * then closes the header. CREATOR, built from ParcelCreator with 3, rebuilds instances from a
 * parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleWrapper extends SafeParcelableBase {
    public static final Parcelable.Creator<BundleWrapper> CREATOR = new ParcelCreator(3);
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int i) {
        // finishHeader needs the value that beginHeader returns, so every field must be written
        // between these two calls.
        int iR0 = ApplicationUtils.beginHeader(out, 20293);
        ApplicationUtils.writeBundle(out, 1, this.bundle);
        ApplicationUtils.finishHeader(out, iR0);
    }
}

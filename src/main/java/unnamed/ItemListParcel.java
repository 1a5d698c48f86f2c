/*
 * A Parcelable pair made of an int code and a list. It is written field by field through
 * ApplicationUtils, and its CREATOR comes from ParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public final class ItemListParcel extends SafeParcelBase {
   @NonNull
   public static final Parcelable.Creator<ItemListParcel> CREATOR = new ParcelCreator(21);
   public final int code;
   public List items;

   public ItemListParcel(int code, List items) {
      this.code = code;
      this.items = items;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      int headerStart;
      // The position returned by beginObject must be passed to finishObject after every field is
      // written, so any new field belongs between these two calls.
      headerStart = ApplicationUtils.beginObject(dest, 20293);
       ApplicationUtils.writeFieldHeader(dest, 1, 4);
      dest.writeInt(this.code);
       ApplicationUtils.writeTypedList(dest, 2, this.items);
       ApplicationUtils.finishObject(dest, headerStart);
   }
}

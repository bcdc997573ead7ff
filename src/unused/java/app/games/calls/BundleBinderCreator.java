/*
 * Rebuilds a ParcelableBundleBinder from a safe-parcel stream by reading fields until the object's
 * end position.
 */
package app.games.calls;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleBinderCreator implements Parcelable.Creator<ParcelableBundleBinder> {
  @Override
  public final ParcelableBundleBinder createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;
    IBinder iBinder = null;
    // Fields may arrive in any order. Id 1 is read as a Bundle, id 2 as an IBinder, and other ids
    // are skipped, so a field that never appears stays null.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId == 1) {
        bundle = SafeParcelReader.createBundle(parcel, header);
      } else if (fieldId != 2) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        iBinder = SafeParcelReader.readIBinder(parcel, header);
      }
    }
    // ensureAtEnd checks that the loop stopped exactly at the end reported by
    // validateObjectHeader.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ParcelableBundleBinder(bundle, iBinder);
  }

  @Override
  public final ParcelableBundleBinder[] newArray(int i) {
    return new ParcelableBundleBinder[i];
  }
}

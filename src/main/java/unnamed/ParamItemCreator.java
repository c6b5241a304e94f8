/*
 * Rebuilds ParamItem objects from a Parcel by reading two strings in sequence, which must match
 * the order they were written; newArray makes the typed array Parcel needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobvoi.android.search.ParamItem;

public final class ParamItemCreator implements Parcelable.Creator<ParamItem> {
    @Override
    public ParamItem createFromParcel(Parcel parcel) {
        ParamItem paramItem = new ParamItem(parcel.readString(), parcel.readString());
        return paramItem;
    }

    @Override
    public ParamItem[] newArray(int i) {
        return new ParamItem[i];
    }
}

/*
 * A Parcelable.Creator that rebuilds ParcelableItem objects from a Parcel and allocates typed
 * arrays; ParcelableItem exposes it as CREATOR.
 */
package com.lorrevia.cxiao.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableItemCreator implements Parcelable.Creator<ParcelableItem> {
    @Override
    public ParcelableItem createFromParcel(Parcel source) {
        return new ParcelableItem(source);
    }

    @Override
    public ParcelableItem[] newArray(int size) {
        return new ParcelableItem[size];
    }
}

/*
 * Parcelable creator that rebuilds a NamedParcelable through its Parcel constructor and allocates
 * NamedParcelable arrays of the requested size.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class NamedParcelableCreator implements Parcelable.Creator<NamedParcelable> {
    @Override
    public NamedParcelable createFromParcel(Parcel source) {
        return new NamedParcelable(source);
    }

    @Override
    public NamedParcelable[] newArray(int size) {
        return new NamedParcelable[size];
    }
}

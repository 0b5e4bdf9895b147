/*
 * Lets Android's Parcelable machinery rebuild AccountInfo objects through the AccountInfo(Parcel)
 * constructor and create typed arrays of them.
 */
package com.lorrevia.cxiao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @brief AccountInfo的Parcelable创建器
 */
final class ParcelableCreator implements Parcelable.Creator<AccountInfo> {

    @Override
    public AccountInfo createFromParcel(Parcel source) {
        return new AccountInfo(source);
    }

    @Override
    public AccountInfo[] newArray(int size) {
        return new AccountInfo[size];
    }
}

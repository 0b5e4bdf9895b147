/*
 * Parcelable holder of a name and a selected flag. writeToParcel and the Parcel constructor must
 * keep the same order, the name first and then one byte for selected, so that a written parcel
 * reads back correctly.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedParcelable implements Parcelable {
  private String name;
  private boolean selected;

  public NamedParcelable() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public static final Creator<NamedParcelable> CREATOR = new NamedParcelableCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeByte((byte) (selected ? 1 : 0));
  }


  protected NamedParcelable(Parcel in) {
    name = in.readString();
    selected = in.readByte() == 1;
  }
}

/*
 * An Android Parcelable item holding a title, content, a checked flag and nested children, so a
 * whole tree can pass between components through a Parcel. Reading and writing must keep the same
 * field order: title, content, the checked byte, then the typed child list. Media, total and
 * position are not parcelled and keep their defaults on the copy.
 */
package com.lorrevia.cxiao.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrevia.cxiao.bean.base.AMedia;

import java.util.List;

public class ParcelableItem implements Parcelable {
    private String title;
    private String content;
    private boolean checked;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMedia(MediaAdapter media) {
        this.media = media;
    }

    private MediaAdapter media;

    /**
     * Returns the MediaAdapter stored by setMedia, typed as AMedia.
     */
    public AMedia getMedia() {
        return media;
    }

    private List<ParcelableItem> children;

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public int total;
    public int position;

    public ParcelableItem() {
    }

    public ParcelableItem(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, mirroring writeToParcel.
        this.checked = in.readByte() != 0;
        // Rebuilds the children recursively through CREATOR. A null list written by writeTypedList
        // comes back as null.
        this.children = in.createTypedArrayList(ParcelableItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ParcelableItem> CREATOR = new ParcelableItemCreator();
}

/*
 * A history record of title, url and timestamp that can travel in a Parcel; CREATOR rebuilds
 * entries through the parcel constructor.
 */
package com.welrozo.easy.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryEntry
        implements Parcelable {
    /**
     * Required by Parcelable so parcels can be turned back into HistoryEntry.
     */
    public static final Parcelable.Creator<HistoryEntry> CREATOR = new  Parcelable.Creator<HistoryEntry>() {
        @Override
        public HistoryEntry createFromParcel(Parcel parcel) {
            return new HistoryEntry(parcel);
        }

        @Override
        public HistoryEntry[] newArray(int i) {
            return new HistoryEntry[i];
        }
    };


    public String title;
    public String url;
    public long timestamp;
    /**
     * Read order must match writeToParcel exactly: title, then url, then timestamp.
     */
    public HistoryEntry(Parcel parcel) {
        this.title = parcel.readString();
        this.url = parcel.readString();
        this.timestamp = parcel.readLong();
    }

    /**
     * Leaves title and url null and timestamp 0 until the caller sets them.
     */
    public HistoryEntry() {

    }

    @Override
    public int describeContents() {
        // Zero, since the entry holds only strings and a long and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        parcel.writeLong(this.timestamp);
    }
}

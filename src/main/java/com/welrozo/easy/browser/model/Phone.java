package com.welrozo.easy.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Phone
        implements Parcelable {
    /**
     * Required by Parcelable so parcels can be turned back into Phone.
     */
    public static final Parcelable.Creator<Phone> CREATOR = new  Parcelable.Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel parcel) {
            return new Phone(parcel);
        }

        @Override
        public Phone[] newArray(int i) {
            return new Phone[i];
        }
    };


    public String brand;
    public String model;
    public long timestamp;
    /**
     * Read order must match writeToParcel exactly: brand, then model, then timestamp.
     */
    public Phone(Parcel parcel) {
        this.brand = parcel.readString();
        this.model = parcel.readString();
        this.timestamp = parcel.readLong();
    }

    public Phone() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.brand);
        parcel.writeString(this.model);
        parcel.writeLong(this.timestamp);
    }
}

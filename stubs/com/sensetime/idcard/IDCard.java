/*
 * Stand-in for the vendor's ID-card scanner library (com.sensetime.idcard), which can't be had:
 * the scan result, which only carries the side of the card that was taken.
 */
package com.sensetime.idcard;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCard implements Parcelable {

    public enum Side {
        FRONT, BACK
    }

    private final Side side;

    public IDCard(Side side) {
        this.side = side;
    }

    public Side getSide() {
        return side;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(side == null ? null : side.name());
    }

    public static final Creator<IDCard> CREATOR = new Creator<IDCard>() {
        @Override
        public IDCard createFromParcel(Parcel source) {
            String side = source.readString();
            return new IDCard(side == null ? null : Side.valueOf(side));
        }

        @Override
        public IDCard[] newArray(int size) {
            return new IDCard[size];
        }
    };
}

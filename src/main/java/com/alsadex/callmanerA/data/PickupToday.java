/*
 * One pickup row that reuses OrderToday's fields and parcel layout.
 */
package com.alsadex.callmanerA.data;

import android.os.Parcel;
import android.os.Parcelable;

// 오늘의 픽업 한 건 (7650 OrderTokenParser.pickupToken)
// 레코드: seq, type(gubun: 잡음/올림), date, dt, start, dest
public class PickupToday extends OrderToday {

    public PickupToday(String mark, String order_seq, String gubun, String date, String dt, String start_detail, String dest_detail) {
        // Watch the argument order: dt comes before start and dest here, and mark is passed again
        // as info, so getInfo returns the mark.
        super(mark, order_seq, gubun, date, start_detail, dest_detail, mark, dt);
    }

    protected PickupToday(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes unparcelling produce PickupToday rather than OrderToday.
     */
    public static final Parcelable.Creator<PickupToday> CREATOR = new Parcelable.Creator<PickupToday>() {
        @Override
        public PickupToday createFromParcel(Parcel in) {
            return new PickupToday(in);
        }

        @Override
        public PickupToday[] newArray(int size) {
            return new PickupToday[size];
        }
    };
}

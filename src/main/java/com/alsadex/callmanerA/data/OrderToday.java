/*
 * Holds one order row for today's list. It implements ManerAdapterInfo so adapters can bind it,
 * and it can be written to a Parcel. The public constructor fills the eight parsed fields; the
 * rest start at their defaults and are filled through setters. Only the first twelve fields are
 * parcelled, so the others come back at their defaults after a round trip. PickupToday reuses this
 * layout.
 */
package com.alsadex.callmanerA.data;

import android.os.Parcel;
import android.os.Parcelable;

// 오늘의 오더 한 건 (7201 OrderTokenParser.getToday)
// 레코드: seq, status(gubun), date, start, dest, fare(info)
public class OrderToday implements ManerAdapterInfo {

    protected int count = 0;
    protected int price = 0;
    /**
     * Starts at 1, unlike the other numbers, which start at 0.
     */
    protected int showFlag = 1;
    /**
     * Parcelled and settable, but the public constructor leaves it at 0 until setDistance is
     * called.
     */
    protected float distance = 0;
    /**
     * The first field of each row; for PickupToday it also serves as info.
     */
    protected String mark = "";
    protected String orderSeq = "";
    protected String gubun = "";
    protected String date = "";
    protected String startDetail = "";
    protected String destDetail = "";
    protected String info = "";
    protected String dt = "";
    protected String markSubfix = "";
    protected String orderType = "";
    protected String payYn = "";
    protected String orderColor = "";
    protected String timecnt = "";
    protected String baetchStart = "";
    protected String baetchend = "";
    protected String baetchpay = "";
    protected String baetchdist = "";
    protected String panaltystr = "";
    protected String baechaType = "";
    protected String baechaTypetag = "";

    /**
     * Leaves every field at its default.
     */
    protected OrderToday() {}

    /**
     * info carries the fare from the record, and dt is kept apart from date. price, count and
     * distance stay 0.
     */
    public OrderToday(String mark, String order_seq, String gubun, String date, String start_detail, String dest_detail, String info, String dt) {
        this.mark = mark;
        this.orderSeq = order_seq;
        this.gubun = gubun;
        this.date = date;
        this.startDetail = start_detail;
        this.destDetail = dest_detail;
        this.info = info;
        this.dt = dt;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: three ints, a float, then eight
     * strings. Changing one side without the other shifts every later field.
     */
    protected OrderToday(Parcel in) {
        count = in.readInt();
        price = in.readInt();
        showFlag = in.readInt();
        distance = in.readFloat();
        mark = in.readString();
        orderSeq = in.readString();
        gubun = in.readString();
        date = in.readString();
        startDetail = in.readString();
        destDetail = in.readString();
        info = in.readString();
        dt = in.readString();
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // markSubfix, orderType, payYn, orderColor, timecnt, the baetch fields, panaltystr and the
        // baecha fields are not written, so an unparcelled copy holds empty strings for them.
        out.writeInt(count);
        out.writeInt(price);
        out.writeInt(showFlag);
        out.writeFloat(distance);
        out.writeString(mark);
        out.writeString(orderSeq);
        out.writeString(gubun);
        out.writeString(date);
        out.writeString(startDetail);
        out.writeString(destDetail);
        out.writeString(info);
        out.writeString(dt);
    }

    /**
     * The Parcel framework looks up this static CREATOR to rebuild instances; it produces plain
     * OrderToday objects.
     */
    public static final Parcelable.Creator<OrderToday> CREATOR = new Parcelable.Creator<OrderToday>() {
        @Override
        public OrderToday createFromParcel(Parcel in) {
            return new OrderToday(in);
        }

        @Override
        public OrderToday[] newArray(int size) {
            return new OrderToday[size];
        }
    };

    @Override
    public int getCount() {return count;}
    @Override
    public String getDate() {return date;}
    @Override
    public String getInfo() {return info;}
    @Override
    public String getMark() {return mark;}
    @Override
    public String getOrder_seq() {return orderSeq;}
    @Override
    public String getMark_subfix() {return markSubfix;}
    @Override
    public String getOrder_type() {return orderType;}
    @Override
    public String getStart_detail() {return startDetail;}
    @Override
    public String getDest_detail() {return destDetail;}
    @Override
    public String getGubun() {return gubun;}
    @Override
    public float getDistance() {return distance;}
    @Override
    public String getpanaltystr() {return panaltystr;}
    @Override
    public String getTimecnt() {return timecnt;}
    @Override
    public String getbaetchpay() {return baetchpay;}
    @Override
    public String getbaetchStart() {return baetchStart;}
    @Override
    public String getbaetchend() {return baetchend;}
    @Override
    public String getbaetchdist() {return baetchdist;}
    /**
     * An empty colour is reported as null so callers can test for null. For example, after
     * setOrder_color("") this returns null.
     */
    @Override
    public String getOrder_color() {return orderColor.equals("") ? null : orderColor;}
    @Override
    public String getDt() {return dt;}
    @Override
    public String getbaechaType() {return baechaType;}
    @Override
    public String getbaechaTypeTag() {return baechaTypetag;}
    /**
     * Order rows carry no coordinates: both getters return null, and getisPickup returns false.
     * This also holds for PickupToday, which does not override them.
     */
    @Override
    public String getLat() {return null;}
    @Override
    public String getLng() {return null;}
    @Override
    public boolean getisPickup() {return false;}
    @Override
    public int getPrice() {return price;}
    @Override
    public int getShow() {return showFlag;}
    @Override
    public String getPay_yn() {return payYn;}

    /**
     * The setters store values exactly as given, with no validation or trimming.
     */
    @Override
    public void setCount(int count) {this.count = count;}
    @Override
    public void setDate(String date) {this.date = date;}
    @Override
    public void setInfo(String info) {this.info = info;}
    @Override
    public void setMark(String mark) {this.mark = mark;}
    @Override
    public void setOrder_seq(String order_seq) {this.orderSeq = order_seq;}
    @Override
    public void setOrder_type(String order_type) {this.orderType = order_type;}
    @Override
    public void setPay_yn(String pay_yn) {this.payYn = pay_yn;}
    @Override
    public void setOrder_color(String order_color) {this.orderColor = order_color;}
    @Override
    public void setDistance(float distance) {this.distance = distance;}
    @Override
    public void setTimecnt(String timecnt) {this.timecnt = timecnt;}
    @Override
    public void setShow(int showFlag) {this.showFlag = showFlag;}
    @Override
    public void setbaetchpay(String data) {this.baetchpay = data;}
    @Override
    public void setbaetchStart(String data) {this.baetchStart = data;}
    @Override
    public void setbaetchend(String data) {this.baetchend = data;}
    @Override
    public void setbaetchdist(String data) {this.baetchdist = data;}
    @Override
    public void setpanaltystr(String data) {this.panaltystr = data;}
    @Override
    public void setDt(String data) {this.dt = data;}
    @Override
    public void setbaechaType(String data) {this.baechaType = data;}
    @Override
    public void setbaechaTypeTag(String data) {this.baechaTypetag = data;}
    @Override
    public void setGubun(String data) {this.gubun = data;}
    @Override
    public void setPrice(int data) {this.price = data;}
}

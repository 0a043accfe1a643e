/*
 * Holds one order as public fields, each defaulting to an empty string, 0 or false. The fields are
 * filled either by the full constructor or by setDong, which reuses an instance. Both also reset
 * the timer, batch and penalty strings to empty and showFlag to 1. Parcelling writes a fixed
 * subset of fields in a fixed order, and readFromParcel must read them back in that same order.
 * Fields outside that subset (dt, isPickup, timecnt, the batch strings and panaltystr) come back
 * at their defaults after unparcelling.
 */
package com.alsadex.callmanerA.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDong implements ManerAdapterInfo {

    public String gubun = "";
    public int count = 0;
    /**
     * Starts at 1 and is forced back to 1 by the constructor and by setDong.
     */
    public int showFlag = 1;
    public String date = "";//	String	주문 시간
    public String order_seq = "";//   주문 번호
    public String info = "";
    public String mark = "";
    public String mark_subfix = "";//	String	마크 끝에 붙을 주문 정보
    public String pay_yn = "";//	String	결제 여부
    public String order_color = "";
    public String order_type = "";
    public String start_detail = "";//	String	기점
    public String dest_detail = "";//	String	종점
    public float distance = 0.0f;


    public String wk_area    = "";
    public String dt = "";
    public String Lat = "";
    public String Lng = "";
    public boolean isPickup = false;

    public OrderDong(){}

    /**
     * Copies the arguments into the fields; isPickup, Lat, Lng, baechaType and baechaTypetag keep
     * their defaults.
     */
    public OrderDong(int count, String date, int price, String info, String mark, String order_seq, String mark_subfix, String gubun, String paytype, String orderColor, String order_tpe, String startpos, String dest_pos, String dt, float distance, String wk_area) {
        super();
        this.count       = count;
        this.price       = price;
        this.date        = date;
        this.order_seq   = order_seq;
        this.info        = info;
        this.mark        = mark;
        this.mark_subfix = mark_subfix;
        this.gubun       = gubun;
        this.pay_yn = paytype;
        // Spaces are removed, for example "#FF 00 00" becomes "#FF0000", so orderColor must not be
        // null.
        this.order_color = orderColor.replace(" ", "");
        this.order_type  = order_tpe;
        this.start_detail = startpos;
        this.dest_detail = dest_pos;
        this.distance = distance;
        this.wk_area = wk_area;
        this.dt = dt;
        this.showFlag = 1;

        // A newly built order starts with no timer, batch or penalty text.
        this.timecnt = "";

        this.baetchStart = "";
        this.baetchend = "";
        this.baetchpay = "";
        this.baetchdist = "";

        this.panaltystr = "";

    }

    @Override
    public int getCount() {return count;}
    @Override
    public String getPay_yn() {return pay_yn;}
    @Override
    public String getDate() {return date;}
    @Override
    public String getInfo() {return info;}

    @Override
    public String getTimecnt() {return timecnt;}

    @Override
    public String getMark() {return mark;}
    @Override
    public String getMark_subfix() {return mark_subfix;}
    @Override
    public String getOrder_seq() {return order_seq;}
    @Override
    public String getStart_detail() {return start_detail;}
    @Override
    public String getDest_detail() {return dest_detail;}

    @Override
    public void setPrice(int data) {this.price = data;}
    @Override
    public int getPrice() {return price;}
    @Override
    public void setPay_yn(String pay_yn) {this.pay_yn = pay_yn;}
    /**
     * Not part of ManerAdapterInfo, so it is reachable only through an OrderDong reference.
     */
    public String getWk_area() {return wk_area;}

    @Override
    public void setOrder_color(String order_color) {this.order_color = order_color;}
    @Override
    public String getOrder_type() {return order_type;}
    @Override
    public float getDistance() {return distance;}
    @Override
    public String getGubun() {return gubun;}
    public String getLat() {return Lat;}
    public String getLng() {return Lng;}
    @Override
    public boolean getisPickup() {return isPickup;}
    /**
     * Returns the value given to the constructor or setDong, because setDt below does not store
     * anything.
     */
    public String getDt() {return dt;}

    // intentionally ignores the value
    @Override
    public void setDt(String dt){}
    @Override
    public void setTimecnt(String data) {this.timecnt = data;}
    @Override
    public void setCount(int count) {this.count = count;}
    @Override
    public void setShow(int data) {this.showFlag = data;}
    @Override
    public int getShow() {return showFlag;}

    @Override
    public void setDate(String date) {this.date = date;}

    public void setWk_area(String wk_area) {this.wk_area = wk_area;}
    @Override
    public void setOrder_seq(String order_seq) {this.order_seq = order_seq;}
    @Override
    public void setInfo(String info) {this.info = info;}
    @Override
    public void setMark(String mark) {this.mark = mark;}
    public void setMark_subfix(String mark_subfix) {this.mark_subfix = mark_subfix;}
    @Override
    public void setGubun(String gubun) {this.gubun = gubun;}
    @Override
    public void setOrder_type(String order_type) {this.order_type = order_type;}

    public void setStart_detail(String start_detail) {this.start_detail = start_detail;}
    public void setDest_detail(String dest_detail) {this.dest_detail = dest_detail;}

    @Override
    public void setDistance(float distance) {this.distance = distance;}
    /**
     * The first argument becomes Lat and the second becomes Lng; this method and the parcel are
     * the only ways these fields are set.
     */
    public void setLatLng(String data1 , String data2) {this.Lat = data1;this.Lng = data2;}

    /**
     * Overwrites the same fields as the full constructor, plus isPickup, so one instance can be
     * refilled. Lat, Lng and the two baecha type fields are left as they were.
     */
    public void setDong(boolean isPickup, int count, String date, int price, String info, String mark, String order_seq, String mark_subfix, String gubun,
                        String paytype, String orderColor, String order_tpe,
                        String startpos, String dest_pos, String dt, float distance, String wk_area) {

        this.isPickup = isPickup;

        this.count       = count;
        this.price       = price;
        this.date        = date;
        this.order_seq   = order_seq;
        this.info        = info;
        this.mark        = mark;
        this.mark_subfix = mark_subfix;
        this.gubun       = gubun;
        this.pay_yn = paytype;
        // Strips spaces the same way the constructor does.
        this.order_color = orderColor.replace(" ", "");
        this.order_type  = order_tpe;
        this.start_detail = startpos;
        this.dest_detail = dest_pos;

        this.distance = distance;
        this.wk_area = wk_area;
        this.dt = dt;
        this.showFlag = 1;

        // Refilling an order clears any timer, batch or penalty text left from its previous
        // contents.
        this.timecnt = "";

        this.baetchStart = "";
        this.baetchend = "";
        this.baetchpay = "";
        this.baetchdist = "";

        this.panaltystr = "";

    }

    //=============================================================//
    //Parcelable 관련함수
    public OrderDong(Parcel parcel) {
        // Field initializers run before this call, so any field that readFromParcel does not read
        // keeps its default.
        readFromParcel(parcel);
    }

    /**
     * Reads in exactly the order writeToParcel writes. The colour is written twice, so the first
     * read takes the space-stripped copy and the second overwrites it with the field as written.
     */
    private void readFromParcel(Parcel in){

        count            = in.readInt();
        price            = in.readInt();
        date             = in.readString();
        order_seq        = in.readString();
        info             = in.readString();
        mark             = in.readString();
        mark_subfix      = in.readString();
        gubun            = in.readString();
        pay_yn = in.readString();
        order_color       = in.readString();
        order_color       = in.readString();
        order_type       = in.readString();
        start_detail      = in.readString();
        dest_detail      = in.readString();
        // The float sits between strings, so moving it on one side without the other shifts every
        // later read.
        distance         = in.readFloat();
        wk_area          = in.readString();
        baechaType = in.readString();
        baechaTypetag = in.readString();
        Lat = in.readString();
        Lng = in.readString();
        // showFlag is the last value written and therefore the last value read.
        showFlag = in.readInt();

    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The layout is two ints, nine strings, one float, five strings and one int;
        // readFromParcel depends on it.
        out.writeInt(count);
        out.writeInt(price);
        out.writeString(date);
        out.writeString(order_seq);
        out.writeString(info);
        out.writeString(mark);
        out.writeString(mark_subfix);
        out.writeString(gubun);
        out.writeString(pay_yn);
        // Writes a space-stripped copy and then, on the next line, the field itself, which gives
        // two colour entries to match the two reads.
        out.writeString(order_color.replace(" ",""));
        out.writeString(order_color);
        out.writeString(order_type);
        out.writeString(start_detail);
        out.writeString(dest_detail);
        out.writeFloat(distance);
        out.writeString(wk_area);
        out.writeString(baechaType);
        out.writeString(baechaTypetag);
        out.writeString(Lat);
        out.writeString(Lng);
        out.writeInt(showFlag);

    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size typed arrays.
     */
    public static final Parcelable.Creator<OrderDong> CREATOR = new Parcelable.Creator<OrderDong>() {
        @Override
        public OrderDong createFromParcel(Parcel in) {
            return new OrderDong(in);
        }

        @Override
        public OrderDong[] newArray(int size) {
            return new OrderDong[size];
        }
    };


    @Override
    public String getOrder_color() {return order_color.equals("") ? null : order_color;}

    /**
     * Declared below the constructors, but Java runs field initializers before any constructor
     * body, so these defaults are still applied first.
     */
    public int price            = 0;
    public String baechaType = "";
    public String baechaTypetag = "";
    /**
     * None of the fields from here to panaltystr is parcelled.
     */
    public String timecnt = "";
    public String baetchStart = "";
    public String baetchend = "";
    public String baetchpay = "";
    public String baetchdist = "";
    public String panaltystr = "";

    @Override
    public void setbaetchpay(String data) {this.baetchpay = data;}
    @Override
    public void setpanaltystr(String data) {this.panaltystr = data;}
    @Override
    public void setbaetchdist(String data) {this.baetchdist = data;}
    @Override
    public void setbaetchStart(String data) {this.baetchStart = data;}
    @Override
    public void setbaetchend(String data) {this.baetchend = data;}
    @Override
    public void setbaechaType(String data) {this.baechaType = data;}
    @Override
    public void setbaechaTypeTag(String data) {this.baechaTypetag = data;}
    @Override
    public String getbaetchpay() {return baetchpay;}
    @Override
    public String getpanaltystr() {return panaltystr;}
    @Override
    public String getbaetchdist() {return baetchdist;}
    @Override
    public String getbaetchStart() {return baetchStart;}
    @Override
    public String getbaetchend() {return baetchend;}
    @Override
    public String getbaechaType() {return baechaType;}
    @Override
    public String getbaechaTypeTag() {return baechaTypetag;}
}

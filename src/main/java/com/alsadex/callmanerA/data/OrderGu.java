/*
 * Holds an order behind private fields and implements the shared order contract more thinly than
 * OrderDong. getGubun, getDt, getLat and getLng return null, getDistance returns a fixed -0.1f,
 * and setGubun, setDt and setDistance discard their input. Parcelling writes two ints and then
 * thirteen strings, and readFromParcel reads them back in the same order. showFlag, isPickup,
 * timecnt and the batch and penalty strings are not parcelled, so an unparcelled copy has their
 * defaults. CREATOR returns null if reading throws.
 */
package com.alsadex.callmanerA.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderGu implements ManerAdapterInfo {

    private int count = 0;
    private int price = 0;
    /**
     * Not parcelled, so unparcelled copies always show 1.
     */
    public int showFlag = 1;
    private String date = "";//	String	주문 시간
    private String orderSeq = "";//   주문 번호
    private String info = "";
    private String mark = "";
    private String markSubfix = "";
    /**
     * Not part of the shared interface; the 14-argument constructor fills it from its payYn
     * parameter.
     */
    private String orderNew = "";
    private String payYn = "";
    private String orderColor = "";
    private String orderType = "";
    private String startDetail = "";//	String	기점
    private String destDetail = "";//	String	종점
    public String baechaType = "";
    public String baechaTypetag = "";

    @Override
    public String getMark_subfix() {
        return markSubfix;
    }

    public String getOrder_new() {
        return orderNew;
    }
    @Override
    public String getOrder_seq() {
        return orderSeq;
    }

    public void setOrder_new(String orderNew) {
        this.orderNew = orderNew;
    }

    @Override
    public String getOrder_color() {
        // An empty colour is reported as null; unlike OrderDong, spaces are kept.
        return orderColor.equals("") ? null : orderColor;
    }

    //=========================================================//
    //Parcelable 관련함수
    public OrderGu(){}

    /**
     * Field initializers run first, so anything not read from the parcel keeps its default.
     */
    public OrderGu(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * The read order must mirror writeToParcel exactly: count and price as ints, then thirteen
     * strings from date to baechaTypetag.
     */
    private void readFromParcel(Parcel in){

        count            = in.readInt();
        price            = in.readInt();
        date             = in.readString();
        orderSeq = in.readString();
        info             = in.readString();
        mark             = in.readString();
        markSubfix = in.readString();
        orderNew = in.readString();
        payYn = in.readString();
        orderColor       = in.readString();
        orderType        = in.readString();
        startDetail      = in.readString();
        destDetail       = in.readString();
        baechaType = in.readString();
        baechaTypetag = in.readString();
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The layout here is what readFromParcel expects; adding a field means adding it at the
        // same position on both sides.
        out.writeInt(count);
        out.writeInt(price);
        out.writeString(date);
        out.writeString(orderSeq);
        out.writeString(info);
        out.writeString(mark);
        out.writeString(markSubfix);
        out.writeString(orderNew);
        out.writeString(this.payYn);
        out.writeString(orderColor);
        out.writeString(orderType);
        out.writeString(startDetail);
        out.writeString(destDetail);
        out.writeString(baechaType);
        out.writeString(baechaTypetag);
    }

    /**
     * If reading throws, the stack trace is printed and null is returned, so callers of
     * createFromParcel must handle a null result.
     */
    public static final Parcelable.Creator<OrderGu> CREATOR = new Parcelable.Creator<OrderGu>() {
        @Override
        public OrderGu createFromParcel(Parcel in) {
            OrderGu orderGu = null;

            try {
                orderGu = new OrderGu(in);
            } catch(Exception e) {
                e.printStackTrace();
            }

            return orderGu;
        }

        @Override
        public OrderGu[] newArray(int size) {
            return new OrderGu[size];
        }
    };

    @Override
    public int getCount() {return count;}
    @Override
    public String getPay_yn() {return payYn;}
    @Override
    public String getbaechaTypeTag() {return baechaTypetag;}

    /**
     * Returns the value from the 14-argument constructor, or false for any other kind of
     * construction.
     */
    public boolean getisPickup() {return isPickup;}

    @Override
    public String getDate() {return date;}
    @Override
    public String getInfo() {return info;}
    @Override
    public String getMark() {return mark;}
    @Override
    public String getOrder_type() {return orderType;}
    @Override
    public String getStart_detail() {
        return startDetail;
    }

    @Override
    public String getDest_detail() {
        return destDetail;
    }

    @Override
    public String getTimecnt() {return timecnt;}

    @Override
    public void setShow(int data){this.showFlag = data;}
    @Override
    public int getShow() {return showFlag;}
    @Override
    public void setPrice(int data) {this.price = data;}
    @Override
    public int getPrice() {return price;}
    /**
     * Gubun is never stored, so this is always null and setGubun has no effect.
     */
    @Override
    public String getGubun() {return null;}
    @Override
    public void setCount(int count) {
        this.count = count;
    }
    @Override
    public void setDate(String date) {
        this.date = date;
    }
    /**
     * Ignores its argument; getDt always returns null.
     */
    @Override
    public void setDt(String dt){}

    @Override
    public void setGubun(String gubun) {}
    @Override
    public void setInfo(String info) {
        this.info = info;
    }
    @Override
    public void setMark(String mark) {
        this.mark = mark;
    }
    public void setMark_subfix(String data) {this.markSubfix = data;}
    @Override
    public void setOrder_color(String order_color) {
        this.orderColor = order_color;
    }
    @Override
    public void setOrder_seq(String order_seq) {
        this.orderSeq = order_seq;
    }

    @Override
    public void setPay_yn(String pay_yn) {this.payYn = pay_yn;}
    @Override
    public void setbaechaTypeTag(String data) {this.baechaTypetag = data;}
    /**
     * Discards the value; the distance is always reported as -0.1f.
     */
    @Override
    public void setDistance(float distance) {}
    @Override
    public float getDistance() {return -0.1f;}

    @Override
    public void setTimecnt(String data) {this.timecnt = data;
    }
    @Override
    public void setOrder_type(String order_type) {this.orderType = order_type;}
    public void setStart_detail(String start_detail) {this.startDetail = start_detail;}
    public void setDest_detail(String dest_detail) {this.destDetail = dest_detail;}

    /**
     * The parameter named payYn is stored as orderNew and paytype is stored as payYn. For example,
     * passing "N" then "CARD" makes getOrder_new return "N" and getPay_yn return "CARD". Unlike
     * OrderDong, the colour is stored without removing spaces, and showFlag and the batch strings
     * keep their defaults.
     */
    public OrderGu(boolean isPickup, int count, String date, int price, String info, String mark, String order_seq, String mark_subfix, String payYn, String paytype, String orderColor, String order_tpe, String startpos, String dest_pos){

        this.isPickup = isPickup;
        this.count       = count;
        this.price       = price;
        this.date        = date;

        this.info        = info;
        this.mark        = mark;
        this.orderSeq = order_seq;
        this.markSubfix = mark_subfix;
        this.orderNew  = payYn;
        this.payYn = paytype;
        this.orderColor = orderColor;
        this.orderType   = order_tpe;
        this.startDetail  = startpos;
        this.destDetail  = dest_pos;
    }

    /**
     * These are declared after the constructors but are initialized before any constructor body
     * runs; none of them is parcelled.
     */
    public String timecnt = "";
    public String baetchStart = "";
    public String baetchend = "";
    public String baetchpay = "";
    public String baetchdist = "";
    public String panaltystr = "";
    public boolean isPickup = false;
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
    public String getDt() {
        // This method, getLat and getLng return null whatever the order holds.
        return null;
    }
    @Override
    public String getLat() {
        return null;
    }
    @Override
    public String getLng() {
        return null;
    }
}

/*
 * Sets the contract shared by OrderDong and OrderGu, so list code can read and update either kind
 * of order through one type. It extends Parcelable so entries can be passed between Android
 * components. Implementations may store a value, ignore a setter or return a fixed value, so a
 * setter here does not promise that the matching getter reflects it.
 */
package com.alsadex.callmanerA.data;

import android.os.Parcelable;

public interface ManerAdapterInfo extends Parcelable {

    int getCount();
    String getDate();
    String getInfo();
    String getMark();
    String getOrder_seq();
    String getMark_subfix();
    String getOrder_type();
    String getStart_detail();
    String getDest_detail();
    String getGubun();
    /**
     * OrderGu returns a fixed -0.1f here whatever was set.
     */
    float getDistance();
    String getpanaltystr();

    void setCount(int count);
    void setDate(String date);
    void setInfo(String info);
    void setMark(String mark);
    void setOrder_seq(String order_seq);
    void setOrder_type(String order_type);
    void setPay_yn(String pay_yn);
    void setOrder_color(String order_color);
    void setDistance(float distance);
    void setTimecnt(String timecnt);
    /**
     * Both implementations start this flag at 1.
     */
    void setShow(int showFlag);

    String getTimecnt();

    String getbaetchpay();
    String getbaetchStart();
    String getbaetchend();
    String getbaetchdist();
    void setbaetchpay(String data);
    void setbaetchStart(String data);
    void setbaetchend(String data);
    void setbaetchdist(String data);
    void setpanaltystr(String data);
    /**
     * Both implementations return null in place of an empty colour string.
     */
    String getOrder_color();

    /**
     * OrderGu returns null for this, and both implementations ignore setDt.
     */
    String getDt();
    void setDt(String data);

    String getbaechaType();
    void setbaechaType(String data);

    String getbaechaTypeTag();
    void setbaechaTypeTag(String data);

    /**
     * OrderGu returns null for both coordinates.
     */
    String getLat();
    String getLng();
    public boolean getisPickup();

    void setGubun(String data);
    int getPrice();
    void setPrice(int data);

    public int getShow();
    public String getPay_yn();
}

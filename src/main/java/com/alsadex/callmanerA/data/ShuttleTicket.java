package com.alsadex.callmanerA.data;

public class ShuttleTicket {
    private int payment_yn = 0;
    private String color = "#ffffff";
    private String wk_name = "";
    private String br_name = "";
    private String wk_hp = "";
    private String url = "";
    private String br_key_number = "";
    private String pay_money = "";

    public ShuttleTicket(String strShuttleData){
        if(strShuttleData == null) return;
        String data[] = strShuttleData.split("\\\u0003");

        int pos = 0;

        payment_yn = readInt(data, pos++);
        pay_money = readString(data, pos++);
        wk_name = readString(data, pos++);
        br_name = readString(data, pos++);
        wk_hp = readString(data, pos++);
        url = readString(data, pos++);
        color = readString(data, pos++);
        br_key_number  = readString(data, pos++);
    }

    int readInt(String data[], int i){
        if(data.length > i) return Integer.parseInt(data[i]);
        return -1;
    }

    String readString(String data[], int i){
        if(data.length > i) return data[i];
        return "";
    }

    public String getBr_key_number() {
        return br_key_number;
    }

    public String getBr_name() {
        return br_name;
    }

    public String getColor() {
        return color;
    }

    public String getPay_money() {
        return pay_money;
    }

    public int getPayment_yn() {
        return payment_yn;
    }

    public String getUrl() {
        return url;
    }

    public String getWk_hp() {
        return wk_hp;
    }

    public String getWk_name() {
        return wk_name;
    }

    public void setBr_key_number(String br_key_number) {
        this.br_key_number = br_key_number;
    }

    public void setBr_name(String br_name) {
        this.br_name = br_name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setPayment_yn(int payment_yn) {
        this.payment_yn = payment_yn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWk_hp(String wk_hp) {
        this.wk_hp = wk_hp;
    }

    public void setWk_name(String wk_name) {
        this.wk_name = wk_name;
    }

    @Override
    public String toString() {
        return "SHUTTLE_TICKET{" +
                "payment_yn=" + payment_yn +
                ", color='" + color + '\'' +
                ", wk_name='" + wk_name + '\'' +
                ", br_name='" + br_name + '\'' +
                ", wk_hp='" + wk_hp + '\'' +
                ", url='" + url + '\'' +
                ", br_key_number='" + br_key_number + '\'' +
                ", pay_money='" + pay_money + '\'' +
                '}';
    }
}

package com.alsadex.callmanerA.data.order;

public class CallDetail {
    private String custTel;
    private String startNm1;
    private String startDetail1;
    private String startDetail2;
    private String recevNm1;
    private String recevDetail1;
    private String recevDetail2;
    private String recevInfo;
    private String repNumber;
    private String cancelFlag;
    private String cancelAmt;
    private String cancelTime;
    private String custType;
    private String payment;
    private String companyName, carName, custName, time, inTime,cpName;
    private String startX,startY,endX,endY,panaltySum,accompanyTel;
    private int cancelTimeValue;
    private String orderFee,orderRate, orderSeq,arriveEstTime, carPathDis;
    private String paymentMethod;

    public CallDetail(String args) {
        custTel = "";
        startNm1 = "";
        startDetail1 = "";
        startDetail2 = "";
        recevNm1 = "";
        recevDetail1 = "";
        recevDetail2 = "";
        recevInfo = "";
        repNumber = "";
        cancelFlag = "";
        cancelAmt = "";
        cancelTime = "";
        custType = "";
        payment = "";
        companyName = "";
        carName = "";
        custName = "";
        time = "";
        inTime = "";
        cpName = "";
        startX = "";
        startY = "";
        endX = "";
        endY = "";
        panaltySum = "";
        accompanyTel = "";
        cancelTimeValue=0;
        orderFee="";
        orderRate="0";
        orderSeq="";
        arriveEstTime="n";
        carPathDis="";
        paymentMethod="";
    }
    int parseIntAt(String[] strings, int i) {
        try {
            return strings.length > i ? Integer.parseInt(strings[i]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    String tokenAt(String[] tokens,int i) {
        return  tokens.length>i ? tokens[i] : "" ;
    }
    public void makeToken(String arg) {
        if(arg == null)
            return;
        String[] tokens = arg.split("\\\u0003");
        custTel = tokenAt(tokens, 0);       //    String custTel;
        startNm1 = tokenAt(tokens, 1);       //   String startNm1;
        startDetail1 = tokenAt(tokens, 2);     //  String startDetail1;
        startDetail2 = tokenAt(tokens, 3);     //  String startDetail2;
        recevNm1 = tokenAt(tokens, 4);          // recevNm1;
        recevDetail1 = tokenAt(tokens, 5);        //recevDetail1;
        recevDetail2 = tokenAt(tokens, 6);       //recevDetail2;
        recevInfo = tokenAt(tokens, 7);           //recevInfo;
        repNumber = tokenAt(tokens, 8);       // repNumber;
        cancelFlag = tokenAt(tokens, 9);        //cancelFlag;
        cancelAmt = tokenAt(tokens, 10);          //cancelAmt;
        cancelTime = tokenAt(tokens, 11);         //cancelTime;
        custType = tokenAt(tokens, 12);           //custType;
        payment = tokenAt(tokens, 13);           //payment;
        companyName = tokenAt(tokens, 14); // companyName;
        carName = tokenAt(tokens, 15);        //carName;
        custName = tokenAt(tokens, 16);        // custName;
        time = tokenAt(tokens,17);        // time;
        inTime = tokenAt(tokens,18);           //inTime;
        cpName = tokenAt(tokens,19);            //cpName
        startX = tokenAt(tokens,20);
        startY = tokenAt(tokens,21);
        endX = tokenAt(tokens,22);
        endY = tokenAt(tokens,23);
        panaltySum = tokenAt(tokens,24);
        accompanyTel=tokenAt(tokens,25);
        cancelTimeValue = parseIntAt(tokens,26);
        orderFee=tokenAt(tokens,27);
        setOrderrate(tokenAt(tokens,28));
        setOrderseq(tokenAt(tokens,29));
        carPathDis = tokenAt(tokens,30);
        paymentMethod = tokenAt(tokens,31);
        setARRIVE_EST_TIME(tokenAt(tokens, 32));
    }

    public String getFormatTime(){
        try {
            return Integer.parseInt(time)/60 +"분";
        }catch (NumberFormatException e)
        {
            return time;
        }

    }
    public 	String	getCust_tel	()	{	return custTel;	}
    public 	String	getStart_nm1	()	{	return startNm1;	}
    public 	String	getStart_detail1	()	{	return startDetail1;	}
    public 	String	getStart_detail2	()	{	return startDetail2;	}
    public 	String	getRecev_nm1	()	{	return recevNm1;	}
    public 	String	getRecev_detail1	()	{	return recevDetail1;	}
    public 	String	getRecev_detail2	()	{	return recevDetail2;	}
    public 	String	getRecev_info	()	{	return recevInfo;	}
    public 	String	getRep_number	()	{	return repNumber;	}
    public 	String	getCancel_flag	()	{	return cancelFlag;	}
    public 	String	getCancel_amt	()	{	return cancelAmt;	}
    public 	String	getCancel_time	()	{	return cancelTime;	}
    public 	String	getCust_type	()	{	return custType;	}
    public 	String	getPayment	()	{	return payment;	}
    public 	String	getCompany_name	()	{	return companyName;	}
    public 	String	getCar_name	()	{	return carName;	}
    public 	String	getCust_name	()	{	return custName;	}
    public 	String	getTime	()	{	return time;	}
    public 	String	getIn_time	()	{	return inTime;	}
    public 	String	getCp_name	()	{	return cpName;	}
    public   String	getStart_x	()	{	return startX;	}
    public 	String	getStart_y	()	{	return startY;	}
    public 	String	getAccompany_tel	()	{	return accompanyTel;	}
    public 	String	getEnd_x	()	{	return endX;	}
    public 	String	getEnd_y	()	{	return endY;	}
    public 	String	getPanalty_sum	()	{	return panaltySum;	}
    public int getcancelTime(){return cancelTimeValue;}
    public String getorderfee(){return orderFee;}
    public String getOrderrate() {return orderRate;}
    public String getOrderseq() {return orderSeq;}
    public void setOrderrate(String rate) {orderRate =rate;}
    public void setOrderseq(String seq) { orderSeq =seq;}
    public String getARRIVE_EST_TIME() {return  arriveEstTime;}
    public void setARRIVE_EST_TIME(String estime) { arriveEstTime=estime;}
    public String getcarPathDis(){return carPathDis;}
    public	String	getpaymentMethod	()	{		return paymentMethod;	}
}

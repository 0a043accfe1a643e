package com.alsadex.callmanerA.data.order;

// 오더 상세 (7130 응답, "todaydetail")
// 필드 순서 (0x03 구분, CallDetail 0~32 와 같은 자리):
//  0 cust_tel        1 start_nm1       2 start_detail1   3 start_detail2
//  4 recev_nm1       5 recev_detail1   6 recev_detail2   7 recev_info
//  8 representative_number             9 order_cancel_yn 10 order_cancel_pay
// 11 cancel_time(미사용)               12 custapp        13 payment
// 14 company_name   15 car_name        16 cust_name      17 time(초)
// 18 in_time        19 cp_name         20 start_x        21 start_y
// 22 end_x          23 end_y           24 panalty_sum    25 accompany_tel
// 26 order_cancel_time(9999=사유화면)  27 orderfee       28 orderrate
// 29 order_seq      30 car_path_dis    31 pay_method     32 arrive_est_time
// 33 arrive_est_time_val               34 key_tel        35 order_status("(배차)"/"(운행)"/"(완료)")
// 36 finish_action  37~41 accompany_tel1~5("none"=없음)  42 sign_yn
// 43 driver_start_yn 44 arrive_worker  45 postpay        46 popup_message
// 47 wk_area
public class OrderInfo {
    private String custTel = "";
    private String startNm1 = "";
    private String startDetail1 = "";
    private String startDetail2 = "";
    private String recevNm1 = "";
    private String recevDetail1 = "";
    private String recevDetail2 = "";
    private String recevInfo = "";
    private String representativeNumber = "";
    private String orderCancelYn = "";
    private String orderCancelPay = "";
    private String custapp = "";
    private String payment = "";
    private String companyName = "";
    private String carName = "";
    private String custName = "";
    private String time = "0";
    private String inTime = "";
    private String cpName = "";
    private String startX = "";
    private String startY = "";
    private String endX = "";
    private String endY = "";
    private String panaltySum = "";
    private String accompanyTel = "";
    private String orderCancelTime = "0";
    private String orderFee = "";
    private String orderRate = "0";
    private String orderSeq = "";
    private String carPathDis = "";
    private String payMethod = "";
    private String arriveEstTime = "n";
    private String arriveEstTimeVal = "0";
    private String keyTel = "";
    private String orderStatus = "";
    private String finishAction = "";
    private String accompanyTel1 = "none";
    private String accompanyTel2 = "none";
    private String accompanyTel3 = "none";
    private String accompanyTel4 = "none";
    private String accompanyTel5 = "none";
    private String signYn = "";
    private String driverStartYn = "";
    private String arriveWorker = "";
    private String postpay = "0";
    private String popupMessage = "";
    private String wkArea = "";

    public OrderInfo(String args) {
    }

    String tokenAt(String[] tokens, int i, String def) {
        return tokens.length > i ? tokens[i] : def;
    }

    public void makeToken(String arg) {
        if (arg == null)
            return;
        String[] tokens = arg.split("\\\u0003");
        custTel = tokenAt(tokens, 0, custTel);
        startNm1 = tokenAt(tokens, 1, startNm1);
        startDetail1 = tokenAt(tokens, 2, startDetail1);
        startDetail2 = tokenAt(tokens, 3, startDetail2);
        recevNm1 = tokenAt(tokens, 4, recevNm1);
        recevDetail1 = tokenAt(tokens, 5, recevDetail1);
        recevDetail2 = tokenAt(tokens, 6, recevDetail2);
        recevInfo = tokenAt(tokens, 7, recevInfo);
        representativeNumber = tokenAt(tokens, 8, representativeNumber);
        orderCancelYn = tokenAt(tokens, 9, orderCancelYn);
        orderCancelPay = tokenAt(tokens, 10, orderCancelPay);
        custapp = tokenAt(tokens, 12, custapp);
        payment = tokenAt(tokens, 13, payment);
        companyName = tokenAt(tokens, 14, companyName);
        carName = tokenAt(tokens, 15, carName);
        custName = tokenAt(tokens, 16, custName);
        time = tokenAt(tokens, 17, time);
        inTime = tokenAt(tokens, 18, inTime);
        cpName = tokenAt(tokens, 19, cpName);
        startX = tokenAt(tokens, 20, startX);
        startY = tokenAt(tokens, 21, startY);
        endX = tokenAt(tokens, 22, endX);
        endY = tokenAt(tokens, 23, endY);
        panaltySum = tokenAt(tokens, 24, panaltySum);
        accompanyTel = tokenAt(tokens, 25, accompanyTel);
        orderCancelTime = tokenAt(tokens, 26, orderCancelTime);
        orderFee = tokenAt(tokens, 27, orderFee);
        orderRate = tokenAt(tokens, 28, orderRate);
        orderSeq = tokenAt(tokens, 29, orderSeq);
        carPathDis = tokenAt(tokens, 30, carPathDis);
        payMethod = tokenAt(tokens, 31, payMethod);
        arriveEstTime = tokenAt(tokens, 32, arriveEstTime);
        arriveEstTimeVal = tokenAt(tokens, 33, arriveEstTimeVal);
        keyTel = tokenAt(tokens, 34, keyTel);
        orderStatus = tokenAt(tokens, 35, orderStatus);
        finishAction = tokenAt(tokens, 36, finishAction);
        accompanyTel1 = tokenAt(tokens, 37, accompanyTel1);
        accompanyTel2 = tokenAt(tokens, 38, accompanyTel2);
        accompanyTel3 = tokenAt(tokens, 39, accompanyTel3);
        accompanyTel4 = tokenAt(tokens, 40, accompanyTel4);
        accompanyTel5 = tokenAt(tokens, 41, accompanyTel5);
        signYn = tokenAt(tokens, 42, signYn);
        driverStartYn = tokenAt(tokens, 43, driverStartYn);
        arriveWorker = tokenAt(tokens, 44, arriveWorker);
        postpay = tokenAt(tokens, 45, postpay);
        popupMessage = tokenAt(tokens, 46, popupMessage);
        wkArea = tokenAt(tokens, 47, wkArea);
    }

    public String getCust_tel() {return custTel;}
    public String getStart_nm1() {return startNm1;}
    public String getStart_detail1() {return startDetail1;}
    public String getStart_detail2() {return startDetail2;}
    public String getRecev_nm1() {return recevNm1;}
    public String getRecev_deatail1() {return recevDetail1;}
    public String getRecev_detail2() {return recevDetail2;}
    public String getRecev_info() {return recevInfo;}
    public String getrepresentativeNumber() {return representativeNumber;}
    public String getOrderCancelYn() {return orderCancelYn;}
    public String getOrdercancelpay() {return orderCancelPay;}
    public String getCustapp() {return custapp;}
    public String getPayment() {return payment;}
    public String getCompany_name() {return companyName;}
    public String getCar_name() {return carName;}
    public String getCust_name() {return custName;}
    public String getTime() {return time;}
    public String getIn_time() {return inTime;}
    public String getCp_name() {return cpName;}
    public String getStart_x() {return startX;}
    public String getStart_y() {return startY;}
    public String getEnd_x() {return endX;}
    public String getEnd_y() {return endY;}
    public String getPanalty_sum() {return panaltySum;}
    public String getAccompany_tel() {return accompanyTel;}
    public String getOrderCancelTime() {return orderCancelTime;}
    public String getOrderfee() {return orderFee;}
    public String getOrderrate() {return orderRate;}
    public String getOrderOrderSeq() {return orderSeq;}
    public String getcarPathDis() {return carPathDis;}
    public String getPay_method() {return payMethod;}
    public String getARRIVE_EST_TIME() {return arriveEstTime;}
    public String getARRIVE_EST_TIME_VAL() {return arriveEstTimeVal;}
    public String getKey_tel() {return keyTel;}
    public String getOrder_status() {return orderStatus;}
    public String getFinish_action() {return finishAction;}
    public String getACCOMPANY_TEL1() {return accompanyTel1;}
    public String getACCOMPANY_TEL2() {return accompanyTel2;}
    public String getACCOMPANY_TEL3() {return accompanyTel3;}
    public String getACCOMPANY_TEL4() {return accompanyTel4;}
    public String getACCOMPANY_TEL5() {return accompanyTel5;}
    public String getSign_yn() {return signYn;}
    public String getDRIVER_START_YN() {return driverStartYn;}
    public String getarriveWorker() {return arriveWorker;}
    public String getPostpay() {return postpay;}
    public String getpopupMessage() {return popupMessage;}
    public String getWk_area() {return wkArea;}
}

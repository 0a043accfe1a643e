/*
 * Turns one 0x03-delimited order-list message into display rows. makeToken reads seven header
 * fields, then 11-field order records, then trailing fields, and builds OrderGu rows into item.
 * changeOrder copies item into sortedList with normal orders ahead of the rest. makeToken may then
 * drop rows named in the caller's block list before returning sortedList. Header values, flags and
 * counts stay in fields for the getters, and makeToken appends to item without clearing it, so
 * reset() must be called between messages or earlier rows stay in the result.
 */
package com.alsadex.callmanerA.data.order;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderGu;

import java.util.ArrayList;

public class OrderListParser {

    private String autoTime;
    private String time;
    private String allCnt;
    private String page;
    private String officeCount;
    private String matchingCnt;
    private String orderCount;
    private String callMaxCount;
    private String autoBaecha;
    private String notice;
    private String cash;
    private String orderMsg;
    /**
     * Numeric copies of orderCount and officeCount; together they cap how many order records
     * makeToken reads. A value that fails to parse leaves the previous number in place.
     */
    private int nOrdercount;
    private int nOfficecount;
    /**
     * Set true once any record's first field is "00"; only the constructor and reset() clear it.
     */
    private boolean mSect;
    /**
     * Set true once any record's offset-3 field is "6"; read through getDistanceorder().
     */
    private boolean distanceorder;

    /**
     * Rows in parse order, except rows whose offset-3 field is "6", which are put at the front;
     * keeps filling across calls until reset().
     */
    private ArrayList<ManerAdapterInfo> item;
    /**
     * The list makeToken returns; changeOrder rebuilds it from item, so a caller holding it sees
     * it change on the next parse.
     */
    private ArrayList<ManerAdapterInfo> sortedList = new ArrayList<ManerAdapterInfo>();

    private final ArrayList<String> chadanList = new ArrayList<String>();

    public OrderListParser(String log) {
        autoTime = "";
        time = "";
        allCnt = "";
        page = "";
        officeCount = "";
        matchingCnt = "";
        orderCount = "";
        callMaxCount = "";
        autoBaecha = "";
        notice = "";
        cash = "";
        orderMsg = "";

        mSect = false;
        nOrdercount = 0;
        distanceorder = false;
        nOrdercount = nOfficecount = 0;
        this.notice = "";
        this.item = new ArrayList<ManerAdapterInfo>();
        sortedList = new ArrayList<ManerAdapterInfo>();
    }

    public OrderListParser() {
        this(null);
    }

    public void trace(Object o) {

    }

    /**
     * Returns null for a null message; otherwise returns sortedList, which holds no new rows when
     * there are fewer than seven fields. ChaList must be non-null when the office count is zero or
     * below, since its size is read then.
     */
    public ArrayList<ManerAdapterInfo> makeToken(String s, ArrayList<String> ChaList) {
        if (s == null)
            return null;

        // String.split drops trailing empty fields, so the length checks below see only up to the
        // last non-empty field.
        String[] sParts = s.split("\\" + (char) 0x03);

        if (sParts != null && sParts.length >= 7) {
            autoTime = sParts[0];
            time = sParts[1];
            allCnt = sParts[2];
            page = sParts[3];
            officeCount = sParts[4];
            matchingCnt = sParts[5];
            orderCount = sParts[6];
            // A count that fails to parse is ignored and keeps its last value.
            try {
                nOrdercount = Integer.parseInt(orderCount);
            } catch (Exception ee) {
            }
            try {
                nOfficecount = Integer.parseInt(officeCount);
            } catch (Exception ee) {
            }

            ManerAdapterInfo d;

            int i;
            // The second condition stops before a record whose offset-10 field would fall past the
            // end, so a short message yields fewer rows than the counts say. Example: two orders
            // plus one office record need 7 + 33 = 40 fields.
            for (i = 0; i < nOrdercount + nOfficecount && i * 11 + 7 + 10 < sParts.length; i++) { // 배차리스트 처리루프
                // each order occupies 11 fields following the 7 header fields
                int base = i * 11 + 7;

                // Offset 8 is replaced in place by a one-letter label for codes 1 to 3 and by
                // blank otherwise; the label is used both in s1 and in the row.
                if (sParts[base + 8].equals("1"))
                    sParts[base + 8] = "직";
                else if (sParts[base + 8].equals("2"))
                    sParts[base + 8] = "후";
                else if (sParts[base + 8].equals("3"))
                    sParts[base + 8] = "미";
                else
                    sParts[base + 8] = "";

                // Fare shorthand: "15K" becomes "15000"; a "P" marks the pet flag and is removed,
                // so "15KP" gives 15000 with mPetCheck true.
                sParts[base + 5] = sParts[base + 5].replace("K", "000");
                sParts[base + 5] = sParts[base + 5].replace("k", "000");

                boolean mPetCheck = false;
                if (sParts[base + 5].contains("P")) {

                    mPetCheck = true;
                    sParts[base + 5] = sParts[base + 5].replace("P",
                            "");

                }

                // A lone "*" fare is replaced by a fixed number so the parse below succeeds.
                if (sParts[base + 5].toString().equals("*"))
                    sParts[base + 5] = "1001234";

                // Display text: offsets 7, 2 and 6 joined, a space, the offset-8 label, then " ▶ "
                // plus offset 9 when that field is not empty.
                String s1 = sParts[base + 7] + sParts[base + 2]
                        + sParts[base + 6] + " "
                        + sParts[base + 8];
                if (!sParts[base + 9].equals(""))
                    s1 = s1 + " ▶ "
                            + sParts[base + 9];

                // These two codes are skipped when the pickupshow setting is off. i still
                // advances, so the i + 1 row numbers then have gaps and the trailer position stays
                // right.
                if ((sParts[base].equals("0120") || sParts[base].equals("0110")) && !AppSettings.getInstance().pickupshow)
                    continue;

                if (sParts[base].equals("00")) // order_flag
                    mSect = true;

                if (sParts[base + 3].equals("6")) // order_gubun
                    setDistanceorder(true);


                // A fare that is not a number becomes 0.
                int tmp_fare = 0;
                try {
                    tmp_fare = Integer.parseInt(sParts[base + 5]);
                } catch (Exception ee) {
                }
                d = new OrderGu(
                        mPetCheck, i + 1, s1,
                        tmp_fare,
                        sParts[base + 4],
                        sParts[base + 7],
                        sParts[base],
                        sParts[base + 8],
                        sParts[base + 6],
                        sParts[base + 10],
                        sParts[base + 3],
                        sParts[base + 1],
                        sParts[base + 2],
                        sParts[base + 9]
                );

                // Rows whose offset-3 field is "6" go to the head of item, so the last one parsed
                // ends up first.
                if (sParts[base + 3].equals("6"))
                    item.add(0, d);

                else
                    item.add(d);
            }

            // i now counts every record walked, so the trailer starts right after them: call max
            // count, autoBaecha, notice, cash, then the order message. Example: with two records
            // the trailer starts at field 29.
            if (sParts.length > i * 11 + 7)
                callMaxCount = sParts[i * 11 + 7];
            if (sParts.length > i * 11 + 7 + 1)
                autoBaecha = sParts[i * 11 + 7 + 1];

            // An empty notice or cash field keeps the earlier value instead of blanking it.
            if (sParts.length > i * 11 + 7 + 2) {
                String mMsg = sParts[i * 11 + 7 + 2];
                if (!mMsg.equals(""))
                    notice = sParts[i * 11 + 7 + 2];
            }

            if (sParts.length > i * 11 + 7 + 3) {
                String mMsg = sParts[i * 11 + 7 + 3];
                if (!mMsg.equals(""))
                    cash = mMsg;
            }

            if (sParts.length > i * 11 + 7 + 4) {
                orderMsg = sParts[i * 11 + 7 + 4];
            }
        }
        // Runs even when the header was too short, so sortedList is rebuilt from item either way.
        changeOrder(item);
        int officeCnt = 0;
        try {
            officeCnt = Integer.parseInt(officeCount);
        } catch (Exception ee) {
        }

        // The block-list filter applies only when the office count is zero or below; an
        // unparseable count is treated as zero.
        if (officeCnt <= 0) {
            if (ChaList.size() > 0) {
                for (int i = 0; i < ChaList.size(); i++) {
                    // Walking backward keeps indexes valid across removals. A row is dropped when
                    // its order_seq, prefixed with 0x03, equals a ChaList entry, but rows whose
                    // order_seq is "00" are kept.
                    for (int j = sortedList.size() - 1; j >= 0; j--) {
                        if (ChaList.get(i).equals(((char) 0x03) + sortedList.get(j).getOrder_seq())) {
                            if (!sortedList.get(j).getOrder_seq().equals("00"))
                                sortedList.remove(j);
                        }
                    }
                }
            }
        }
        return sortedList;
    }

    /**
     * Copies each entry into chadanList, appending to whatever earlier calls added.
     */
    public void setChadan(ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++)
            chadanList.add(list.get(i));
    }

    /**
     * Clears header fields, counts, flags and both lists so the next makeToken starts fresh; cash
     * and orderMsg keep their values.
     */
    public void reset() {

        autoTime = "";
        time = "";
        allCnt = "";
        page = "";
        officeCount = "";
        matchingCnt = "";
        orderCount = "";
        callMaxCount = "";
        autoBaecha = "";
        mSect = false;
        nOrdercount = 0;
        if (item == null)
            item = new ArrayList<ManerAdapterInfo>();
        if (sortedList == null)
            sortedList = new ArrayList<ManerAdapterInfo>();
        item.clear();
        sortedList.clear();
        distanceorder = false;
        nOrdercount = nOfficecount = 0;
        notice = "";
    }

    public boolean ischeckOrder() {
        return mSect;
    }

    public int getordercount() {
        return nOrdercount;
    }

    public int getofficecnt() {
        return nOfficecount;
    }

    public String getAll_cnt() {
        return allCnt;
    }

    public String getTime() {
        return time;
    }

    public String getPage() {
        return page;
    }

    public String getOffice_cnt() {
        return officeCount;
    }

    public String getMatching_cnt() {
        return matchingCnt;
    }

    public String getOrder_count() {
        return orderCount;
    }

    public String getAuto_baecha() {
        return autoBaecha;
    }

    public String getCall_max_count() {
        return callMaxCount;
    }

    public String getAuto_time() {
        return autoTime;
    }

    public boolean getDistanceorder() {
        return this.distanceorder;
    }

    public void setDistanceorder(boolean b) {
        this.distanceorder = b;
    }

    public String getNotic() {
        return notice;
    }

    public String getcash() {
        return cash;
    }

    public String getorderMsg() {
        return orderMsg;
    }

    /**
     * 리스트 뷰에 오더 목록을 추가한다.
     */
    public void changeOrder(ArrayList<ManerAdapterInfo> aorder) {
        if (aorder == null)
            return;
        // sortedList is emptied first so rows are not doubled on a repeat call.
        if (sortedList.size() > 0) {
            if (sortedList == null)
                sortedList = new ArrayList<ManerAdapterInfo>();
            sortedList.clear();
        }

        // Stable split: rows whose getOrder_type() is "" or "0" go in order at the front, with n1
        // marking their end, and the rest follow in order. Example: types 0, 2, 0 give rows 1, 3,
        // 2.
        if (this.allCnt != null) {

            int n1 = 0;
            int n2 = 0;
            for (int i = 0; i < aorder.size(); i++) {
                if (aorder.get(i).getOrder_type().equals("")
                        || aorder.get(i).getOrder_type().equals("0")) {

                    sortedList.add(n1, aorder.get(i));
                    n1++;
                } // 일반오더는 앞에 추가
                else {

                    sortedList.add(n1 + n2, aorder.get(i));
                    n2++;
                }// 돌발등은뒤에추가
            }
        }
    }

}

/*
 * Parses a feed of fields separated by the control character 3 into a list of order entries ready
 * for display. makeToken and makeTokenmap read a four-field header, then fixed-width order
 * records, then trailing fields, filling the shared CallManerState.orderdongarr slots in place.
 * They drop blocked sequence numbers, sort with one of three comparators, and group and pad the
 * result in changeOrderByButton. Header and trailer values are cached in instance fields and read
 * back through the getters, so those getters reflect the most recent parse. checkdong rebuilds a
 * list from array slots that are already filled, without reparsing.
 */
package com.alsadex.callmanerA.data.order;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Holds parse results between calls, so one instance is stateful and its getters only make sense
 * after makeToken, makeTokenmap or checkdong has run.
 */
public class OrderParser {
    /**
     * Raw header and trailer strings from the last parse; a later parse overwrites them, and
     * reset() leaves them untouched.
     */
    private String autoTime = "", wkArea = "", officeCnt = "", orderCountStr = "", callMaxCount = "", autoBaecha = "";

    private boolean distanceOrder = false;
    private String notic = "";
    private String cash = "";
    private String orderMsg = "";
    /**
     * Filled only by setChadan and emptied by reset(); the parse methods filter with the list
     * passed to them rather than this field.
     */
    private final ArrayList<String> chadanList = new ArrayList<String>();
    private int orderCount = 0, officeCount = 0;
    /**
     * Becomes true the first time a record of type "00" is parsed and is never set back to false,
     * not even by reset(), so it stays true across later parses.
     */
    private boolean checkOrder = false;
    private int extraCount = 0;
    /**
     * Read cursor for getData; it advances past each delimiter found and is never rewound in this
     * class.
     */
    private int dataOffset = 0;

    /**
     * Returns the text from the cursor up to the next character 3 and moves the cursor just past
     * that delimiter; with no delimiter left it returns "" and leaves the cursor where it was, so
     * repeated calls keep returning "".
     */
    public String getData(String _sourceStr) {
        int oDataIndex = 0;
        int oDataIndexFirst = 0;

        String oDataClass = "";

        oDataIndexFirst = dataOffset;

        // indexOf(int, int) searches for the character with code 3, not the digit '3'.
        oDataIndex = _sourceStr.indexOf(3,oDataIndexFirst);
        if(oDataIndex >= 0)
        {
            oDataClass = _sourceStr.substring(oDataIndexFirst,oDataIndex);
            oDataIndex++;
            dataOffset = oDataIndex;
        }

        return oDataClass;
    }
    /**
     * Clears the block list, the distance flag, the two counts and the notice, but keeps cash,
     * orderMsg, checkOrder, the header strings and the getData cursor.
     */
    public void reset(){
        chadanList.clear();
        distanceOrder = false;
        orderCount = 0;
        officeCount = 0;
        notic = "";

    }
    /**
     * Appends to the current block list; call reset() first to replace it instead of adding to it.
     */
    public void setChadan(ArrayList<String> chadanlist){
        for(int a = 0; a < chadanlist.size(); a++){
            chadanList.add(chadanlist.get(a));
        }
    }

    public void setDistanceorder(boolean distanceorder){
        this.distanceOrder = distanceorder;
    }
    public boolean getDistanceorder(){
        return this.distanceOrder;
    }
    public String getNotic(){
        return this.notic;
    }
    public String getcash(){return this.cash;}

    public String getorderMsg(){
        return this.orderMsg;
    }
    public int getordercount(){
        return this.orderCount;
    }
    public int getofficecnt(){
        return this.officeCount;
    }
    public boolean ischeckOrder(){
        return this.checkOrder;
    }
    public String getAuto_time() {
        return autoTime;
    }

    public String getWk_area() {
        return wkArea;
    }

    public String getOffice_cnt() {
        return officeCnt;
    }

    public String getOrder_count() {
        return orderCountStr;
    }

    public String getCall_max_count() {
        return callMaxCount;
    }

    public String getAuto_baecha() {
        return autoBaecha;
    }

    /**
     * Sort codes here are 3 = gubun "1" first, 4 = distance, 5 = time; any other code returns the
     * caller's own list object, not a copy.
     */
    public ArrayList<ManerAdapterInfo> getSort(int sortType, ArrayList<ManerAdapterInfo> oList){
        ArrayList<ManerAdapterInfo> reList = null;
        switch(sortType){
            case 3:
                reList = getJasaInList(oList);
                break;
            case 4:
                reList = getDistanceInList(oList);
                break;
            case 5:
                reList = getTimeInList(oList);
                break;
            default:
                reList = oList;
                break;
        }

        return reList;

    }

    /**
     * Returns the map exactly as given; sortType has no effect.
     */
    public HashMap<String, ManerAdapterInfo> getmapSort(HashMap<String, ManerAdapterInfo> oList, int sortType){
        return oList;
    }
    /**
     * Orders entries by ascending integer value of getDt(); null entries compare equal to
     * anything.
     */
    Comparator<ManerAdapterInfo> timeComparator = new Comparator<ManerAdapterInfo>() {

        @Override
        public int compare(ManerAdapterInfo morderinfo1, ManerAdapterInfo morderinfo2) {
            if(morderinfo1 != null && morderinfo2 != null){
                float arg0 = 0;
                float arg1 = 0;
                // If getDt() of the first entry fails to parse, both keys stay 0 and the pair
                // compares equal; if only the second fails, the first parsed value is compared
                // against 0.
                try{
                    arg0 = (float)Integer.parseInt(morderinfo1.getDt());
                    arg1 = (float)Integer.parseInt(morderinfo2.getDt());
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                return arg0 == arg1 ? 0 : arg0 > arg1 ? 1 : -1;
            }else{
                return 0;
            }
        }
    };

    /**
     * Puts entries whose gubun is "1" (key 0) before all others (key 1); the relative order inside
     * each group comes from the stable sort.
     */
    Comparator<ManerAdapterInfo> jasaComparator = new Comparator<ManerAdapterInfo>() {

        @Override
        public int compare(ManerAdapterInfo morderinfo1, ManerAdapterInfo morderinfo2) {
            if(morderinfo1 != null && morderinfo2 != null){
                float arg0 = 0;
                float arg1 = 0;
                try{
                    // A null gubun throws NullPointerException, which is caught; both keys then
                    // stay 0 or at the value already set, so the pair may compare equal.
                    arg0 = (morderinfo1.getGubun().equals("1") ? 0 : 1);
                    arg1 = (morderinfo2.getGubun().equals("1") ? 0 : 1);
                }catch(NullPointerException e){
                    e.printStackTrace();
                }
                return arg0 == arg1 ? 0 : arg0 > arg1 ? 1 : -1;
            }else{
                return 0;
            }
        }
    };
    /**
     * Orders entries by ascending getDistance(), nearest first.
     */
    Comparator<ManerAdapterInfo> distanceComparator = new Comparator<ManerAdapterInfo>() {

        @Override
        public int compare(ManerAdapterInfo morderinfo1, ManerAdapterInfo morderinfo2) {
            if(morderinfo1 != null && morderinfo2 != null){
                float arg0 = 0;
                float arg1 = 0;
                try{
                    arg0 = morderinfo1.getDistance();
                    arg1 = morderinfo2.getDistance();
                }catch(NumberFormatException e){
                }
                return arg0 == arg1 ? 0 : arg0 > arg1 ? 1 : -1;
            }else{
                return 0;
            }
        }
    };

    /**
     * Argument order is the reverse of the other getSort overload, and the codes differ: 1 =
     * distance, 2 = time, anything else = gubun "1" first.
     */
    public ArrayList<ManerAdapterInfo> getSort(ArrayList<ManerAdapterInfo> oList, int sortType) {
        ArrayList<ManerAdapterInfo> reList = null;
        if (sortType == 1) {
            //거리순
            reList = getDistanceInList(oList);
        } else if (sortType == 2) {
            //시간순
            reList = getTimeInList(oList);
        } else {
            //자사오더 우선순
            reList = getJasaInList(oList);
        }

        return reList;
    }

    /**
     * Null input returns null; otherwise a sorted shallow copy is returned and the caller's list
     * keeps its order.
     */
    public ArrayList<ManerAdapterInfo> getTimeInList(ArrayList<ManerAdapterInfo> oList){
        if(oList == null) return null;
        // ArrayList.clone copies only the list, so the copy shares the same entry objects with the
        // caller.
        ArrayList<ManerAdapterInfo> reList = (ArrayList<ManerAdapterInfo>) oList.clone();
        Collections.sort(reList, timeComparator);

        return reList;
    }

    public ArrayList<ManerAdapterInfo> getJasaInList(ArrayList<ManerAdapterInfo> oList){
        if(oList == null) return null;
        ArrayList<ManerAdapterInfo> reList = (ArrayList<ManerAdapterInfo>) oList.clone();
        Collections.sort(reList, jasaComparator);
        return reList;
    }

    public ArrayList<ManerAdapterInfo> getDistanceInList(ArrayList<ManerAdapterInfo> oList){
        if(oList == null) return null;
        ArrayList<ManerAdapterInfo> reList = (ArrayList<ManerAdapterInfo>) oList.clone();
        Collections.sort(reList, distanceComparator);

        return reList;
    }
    /**
     * Rebuilds the display list from the first jasacnt slots of the shared order array without
     * reparsing, applying the same distance flag, block filter and sort as makeToken, but without
     * the padding step.
     */
    public ArrayList<ManerAdapterInfo> checkdong(int type, int jasacnt, OrderDong[] jasaob, ArrayList<String> chadanlist){
        ArrayList<ManerAdapterInfo> list = new ArrayList<>();
        for(int a = 0; a < jasacnt; a++){
            // jasacnt must not exceed the length of CallManerState.orderdongarr, or this index
            // throws.
            OrderDong dong = CallManerState.orderdongarr[a];
            // The 1-based position is written into the shared slot itself, so it stays visible to
            // other code that holds the same array.
            dong.count = a + 1;
            // A colour "6" entry is moved to the front and raises the distance flag; because the
            // later sort is stable, it stays ahead only of entries that compare equal to it.
            if(dong.order_color.equals("6")){
                list.add(0 , dong);
                setDistanceorder(true);
            }else{
                list.add(dong);
            }
        }

        // Filtering applies only when there are no office records; each block-list entry is
        // expected to carry a leading character 3 before the sequence number.
        if(officeCount <= 0 && chadanlist.size() > 0){
            for(int a = 0; a < chadanlist.size(); a++){
                for(int b = 0; b < list.size(); b++){
                    // Removes at most one match per block-list entry, and never an entry whose
                    // sequence is "00".
                    if(chadanlist.get(a).equals((char)3 + list.get(b).getOrder_seq()) && !list.get(b).getOrder_seq().equals("00")){
                        list.remove(b);
                        break;
                    }
                }
            }
        }
        ArrayList<ManerAdapterInfo> reList = null;
        try {
            reList = getSort(list, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return reList;
    }
    /**
     * Returns null for a null string, for any malformed record (the exception is caught below) or
     * for a failed sort; otherwise it returns the sorted, grouped and padded list.
     */
    public ArrayList<ManerAdapterInfo> makeToken(String str, int type, ArrayList<String> chadanlist){
        if(str == null)
            return null;

        int idx = 0;
        int offset = 0;

        ArrayList<ManerAdapterInfo> list = new ArrayList<>();

        try{

            // The backslash escapes character 3 so that split treats it literally as a regex;
            // trailing empty fields are dropped by split, which can shorten res.
            String[] res = str.split("\\"+(char)3);

            if(res == null) return null;
            // Header layout: res[0] auto time, res[1] work area, res[2] office count, res[3] order
            // count.
            autoTime 	= res[offset++];
            wkArea 		= res[offset++];
            officeCnt 	= res[offset++];
            orderCountStr = res[offset++];
            // If either number fails to parse, the count keeps its value from the previous call,
            // because nothing resets it here.
            try {
                orderCount = Integer.parseInt(orderCountStr);
                officeCount = Integer.parseInt(officeCnt);
            } catch (Exception e) {
            }
            // Office records and order records share one run of records, so the loop reads both
            // kinds.
            int loop_cnt = orderCount + officeCount;

            for (idx = 0; idx < loop_cnt; idx++) {

                // Each record spans 13 fields, from offset+1 to offset+13; record 0 is res[4..16]
                // and record 1 is res[17..29].
                offset = idx * 13 + 3;

                int num = 0;

                boolean emer = false;

                // "P12" gives num 12 and sets the emergency flag; a bad number after the P throws
                // out to the outer catch, which makes the whole call return null.
                if (res[offset + 7].contains("P")) {
                    num = Integer.parseInt(res[offset + 7].replace("P", ""));
                    emer = true;
                } else if (res[offset + 7].toString().equals("*")) {
                    emer = false;
                    num = 1001234;
                } else {
                    // Any other text that is not an integer silently becomes 0.
                    try {
                        num = Integer.parseInt(res[offset + 7]);
                        emer = false;
                    } catch (Exception e) {
                        num = 0;
                        emer = false;
                    }
                }

                // Types "0120" and "0110" are skipped unless pickupshow is on; offset has already
                // been set, so the trailer lookup below still works after a skip.
                if ((res[offset + 1].equals("0120") || res[offset + 1].equals("0110")) && !AppSettings.getInstance().pickupshow) {
                    continue;
                }

                if (!checkOrder) {
                    if (res[offset + 1].equals("00")) {
                        checkOrder = true;
                    }
                }

                // The slot is chosen by record index, not by list position, so a skipped record
                // leaves its slot holding whatever it held before.
                OrderDong ordTemp = CallManerState.orderdongarr[idx];

                float dist = 0;

                // On a parse failure dist stays 0 and is not raised to the 0.1 floor.
                try{
                    dist = Float.parseFloat(res[offset + 13]);
                    dist = (float) Math.sqrt(dist);
                    // Square root, then divide by 40.5: a raw value of 6561 gives sqrt 81, then 81
                    // / 40.5 = 2.0; a raw 0 is clamped up to 0.1.
                    dist = (float) (dist / 40.5);
                    if(dist <= 0.1) dist = (float) 0.1;
                }catch(Exception e){}

                try {
                    ordTemp.setDong(emer, idx + 1, "", num, res[offset + 6], res[offset + 8], res[offset + 1], res[offset + 9],
                            res[offset + 11],res[offset + 10], res[offset + 4], res[offset + 2], res[offset + 3], res[offset + 5], res[offset + 12], dist, "");

                    // Same front-insertion rule as in checkdong, but here it keys on field
                    // offset+4 of the record.
                    if(res[offset + 4].equals("6")){
                        list.add(0, ordTemp);
                        setDistanceorder(true);
                    }else{
                        list.add(ordTemp);
                    }
                }catch (Exception ex){
                    throw ex;
                }
            }
            // trailing fields follow the last order record (offset still points at it)
            if(orderCount + officeCount > 0){
                // With one record, offset is 3, so callMaxCount is res[17] and autoBaecha is
                // res[18].
                callMaxCount = res[offset + 14];
                autoBaecha = res[offset + 15];
            }else{
                // With no records, the trailer sits right after the header, at res[4] and res[5].
                callMaxCount = res[4];
                autoBaecha = res[5];
            }
            // idx is 0 here only when no records were read; otherwise the optional fields start
            // after the two trailer fields, for example at res[19] with one record.
            if(idx == 0){
                offset = 6;
            }else{
                offset = offset + 16;
            }
            // notice, cash and message are optional; each one is read only if split kept that many
            // fields.
            if(res.length > offset){
                String temp = res[offset++];
                // Empty notice and cash values keep their earlier contents, whereas orderMsg below
                // is replaced by any value that is present.
                if(!temp.equals("")){
                    notic = temp;
                }
            }
            if(res.length > offset){
                String temp = res[offset++];
                if(!temp.equals("")){
                    cash = temp;
                }
            }
            if(res.length > offset){
                orderMsg = res[offset];
            }

            // Same block-list filter as in checkdong, run after the trailer has been read.
            if(officeCount <= 0 && chadanlist.size() > 0) {
                for (int a = 0; a < chadanlist.size(); a++) {
                    for (int b = 0; b < list.size(); b++) {

                        if (chadanlist.get(a).equals((char)3 + list.get(b).getOrder_seq()) && !list.get(b).getOrder_seq().equals("00")) {
                            list.remove(b);
                            break;
                        }
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        ArrayList<ManerAdapterInfo> reList = null;
        try {
            reList = getSort(list, type);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        // 12 is the group size handed to the padding logic.
        return changeOrderByButton(reList, 12);
    }

    /**
     * Same parsing as makeToken, except that each record has two extra fields holding coordinates,
     * so the stride is 15 and the trailer offsets move up by two.
     */
    public ArrayList<ManerAdapterInfo> makeTokenmap(String str, int type, ArrayList<String> chadanlist){
        if(str == null)
            return null;

        int idx = 0;
        int offset = 0;

        ArrayList<ManerAdapterInfo> list = new ArrayList<>();

        try{

            String[] res = str.split("\\"+(char)3);

            if(res == null) return null;
            autoTime 	= res[offset++];
            wkArea 		= res[offset++];
            officeCnt 	= res[offset++];
            orderCountStr = res[offset++];
            try {
                orderCount = Integer.parseInt(orderCountStr);
                officeCount = Integer.parseInt(officeCnt);
            } catch (Exception e) {
            }
            int loop_cnt = orderCount + officeCount;

            for (idx = 0; idx < loop_cnt; idx++) {

                // Record 0 spans res[4..18] and record 1 spans res[19..33].
                offset = idx * 15 + 3;

                int num = 0;

                boolean emer = false;

                if (res[offset + 7].contains("P")) {
                    num = Integer.parseInt(res[offset + 7].replace("P", ""));
                    emer = true;
                } else if (res[offset + 7].toString().equals("*")) {
                    emer = false;
                    num = 1001234;
                } else {
                    try {
                        num = Integer.parseInt(res[offset + 7]);
                        emer = false;
                    } catch (Exception e) {
                        num = 0;
                        emer = false;
                    }
                }

                if ((res[offset + 1].equals("0120") || res[offset + 1].equals("0110")) && !AppSettings.getInstance().pickupshow) {
                    continue;
                }

                if (!checkOrder) {
                    if (res[offset + 1].equals("00")) {
                        checkOrder = true;
                    }
                }

                OrderDong ordTemp = CallManerState.orderdongarr[idx];

                float dist = 0;

                try{
                    dist = Float.parseFloat(res[offset + 13]);
                    dist = (float) Math.sqrt(dist);
                    dist = (float) (dist / 40.5);
                    if(dist <= 0.1) dist = (float) 0.1;
                }catch(Exception e){}

                try {
                    ordTemp.setDong(emer, idx + 1, "", num, res[offset + 6], res[offset + 8], res[offset + 1], res[offset + 9],
                            res[offset + 11],res[offset + 10], res[offset + 4], res[offset + 2], res[offset + 3], res[offset + 5], res[offset + 12], dist, "");

                    // Coordinates come from offset+14 and offset+15 only when there are no office
                    // records; otherwise both are set to "0".
                    if(officeCount <= 0){
                        ordTemp.setLatLng(res[offset + 14],res[offset + 15]);
                    }else{
                        ordTemp.setLatLng("0","0");
                    }
                    if(res[offset + 4].equals("6")){
                        list.add(0, ordTemp);
                        setDistanceorder(true);
                    }else{
                        list.add(ordTemp);
                    }
                }catch (Exception ex){
                    throw ex;
                }

            }
            // trailing fields follow the last order record (offset still points at it)
            if(orderCount + officeCount > 0){
                // With one record, offset is 3, so callMaxCount is res[19], autoBaecha is res[20]
                // and the optional notice starts at res[21].
                callMaxCount = res[offset + 16];
                autoBaecha = res[offset + 17];
            }else{
                callMaxCount = res[4];
                autoBaecha = res[5];
            }
            if(idx == 0){
                offset = 6;
            }else{
                offset = offset + 18;
            }
            if(res.length > offset){
                String temp = res[offset++];
                if(!temp.equals("")){
                    notic = temp;
                }
            }
            if(res.length > offset){
                String temp = res[offset++];
                if(!temp.equals("")){
                    cash = temp;
                }
            }
            if(res.length > offset){
                orderMsg = res[offset];
            }

            // Same block-list filter as in makeToken, with a call to the no-op trace.
            if(officeCount <= 0 && chadanlist.size() > 0) {
                for (int a = 0; a < chadanlist.size(); a++) {
                    for (int b = 0; b < list.size(); b++) {

                        if (chadanlist.get(a).equals((char)3 + list.get(b).getOrder_seq()) && !list.get(b).getOrder_seq().equals("00")) {
                            trace("차단 된 오더 = " + list.get(b).getOrder_seq());
                            list.remove(b);
                            break;
                        }
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        ArrayList<ManerAdapterInfo> reList = null;
        try {
            reList = getSort(list, type);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return changeOrderByButton(reList, 12);
    }


    /**
     * Accepts any object and does nothing with it.
     */
    public void trace(Object obj) {
    }

    /**
     * Splits the list into entries whose order type is "" or "0" (kept first, in their sorted
     * order) and all others, then adds blank OrderDong entries between the two groups, based on
     * countCheck.
     */
    public ArrayList<ManerAdapterInfo> changeOrderByButton(ArrayList<ManerAdapterInfo> list, int countCheck) {

        if(list == null || (list != null && list.size() <= 0))
            return new ArrayList<>();
        ArrayList<ManerAdapterInfo> arrangeList = new ArrayList<>();
        int insert_cnt = 0 , order_cnt = 0;
        // Entries are sorted into the two groups only inside this block; if it is skipped, both
        // counts stay 0 and an empty list is returned.
        if(orderCountStr != null){

            for(int a = 0; a < list.size(); a ++){
                if(list.get(a).getOrder_type().equals("") || list.get(a).getOrder_type().equals("0")) {
                    // Inserting at insert_cnt keeps the first group ahead of every entry already
                    // appended, without reversing its order.
                    arrangeList.add(insert_cnt, list.get(a));
                    insert_cnt++;
                }
                else{
                    arrangeList.add(list.get(a));
                    order_cnt++;
                }
            }

        }

        // No padding when the first group is nonempty, smaller than countCheck, and both groups
        // together already reach countCheck.
        if(!(insert_cnt < countCheck && insert_cnt > 0 && (insert_cnt + order_cnt) >= countCheck)){

            // For example, 3 first-group and 4 other entries: 12 - 7 = 5 blanks go in at index 3,
            // so the list holds exactly 12 entries and the others occupy 8 to 11.
            if(insert_cnt > 0 && order_cnt > 0 && (insert_cnt + order_cnt) < countCheck){
                for(int a = 0; a < (countCheck - (insert_cnt + order_cnt)); a++){
                    arrangeList.add(insert_cnt, new OrderDong(1234,
                            "", 0, "", "",
                            "", "", "", "", "",
                            "", "", "", "", 0, ""));
                }
            }else{
                // Only other-type entries: a single blank entry is placed at index 0.
                if(insert_cnt == 0 && order_cnt > 0){
                    arrangeList.add(0 ,new OrderDong(1234, "",
                            0, "", "", "", "", "", "", "", "", "", "", "", 0, ""));
                }else {
                    // If the first group is exactly countCheck or a multiple of it, or if there
                    // are no other entries, nothing is added.
                    if(insert_cnt > countCheck){
                        if(insert_cnt % countCheck != 0){
                            // For example, 15 first-group and 2 other entries: 15 % 12 = 3, 3 + 2
                            // = 5, so 7 blanks go in at index 15, for 24 entries, two full groups
                            // of 12.
                            if(insert_cnt % countCheck != 0 && (insert_cnt % countCheck) + order_cnt < countCheck && order_cnt > 0){
                                for(int a = 0; a < (countCheck - ((insert_cnt % countCheck) + order_cnt)); a++){
                                    arrangeList.add(insert_cnt, new OrderDong(1234,
                                            "", 0, "", "", "",
                                            "", "", "", "", "",
                                            "", "", "", 0, ""));
                                }
                            }

                            if(insert_cnt % countCheck != 0 && ((insert_cnt % countCheck) + order_cnt) >= countCheck){

                            }
                        }
                    }
                }
            }

        }
        return arrangeList;
    }
}

/*
 * Parses a route list: a leading stop count, then six 0x03-terminated fields per stop, each turned
 * into a ListItem. The loop also keeps the last stop's raw fields and running totals, wk_cash and
 * the zero-charge count nCountfree, which accumulate across makeToken calls because neither is
 * reset. parsingNumber stays at 1 after the first call, so later calls skip reading the count and
 * reuse the old one.
 */
package com.alsadex.callmanerA.data.order;

import com.alsadex.callmanerA.data.ListItem;

import java.util.ArrayList;

public class RouteListParser {

    private String dest;
    private String charge;
    private String order_count;
    private String seq;
    private String start;
    /**
     * Sum of the sixth field of every stop parsed so far, after K expansion.
     */
    private int wk_cash;
    private String gubun;
    /**
     * How many stops had a sixth field of 0.
     */
    private int nCountfree;
    private int parsingNumber;

    private ArrayList<ListItem> items;
    private int ordercount;

    public RouteListParser(String line) {
        order_count = "";
        seq = "";
        start = "";
        dest = "";
        charge = "";
        gubun = "";
        wk_cash = 0;
        nCountfree = 0;
        parsingNumber = 0;
        this.items = new ArrayList<ListItem>();
        ordercount = 0;
    }


    /**
     * Returns null for null input, otherwise a fresh list. A count or sixth field that is not an
     * integer makes Integer.parseInt throw NumberFormatException out of this method.
     */
    public ArrayList<ListItem> makeToken(String line) {

        if (line == null)
            return null;

        items = new ArrayList<ListItem>();

        ListItem item;

        StringBuffer s = new StringBuffer();

        int i = 0;

        // Collects characters up to the first 0x03 as the stop count; the loop ends there or at
        // the end of the line.
        while (true) {
            if (parsingNumber == 1)
                break;

            if (i >= line.length())
                break;

            if (line.charAt(i) == 0x03) {
                if (parsingNumber == 0) {
                    order_count = s.toString();
                    ordercount = Integer.parseInt(order_count);
                    s.setLength(0);
                    parsingNumber++;
                }
            } else
                s.append(line.charAt(i));

            i++;
        }

        item = new ListItem(0, "", "");

        int count = 0;

        int number = 0;

        // number is the field index inside the current stop. A stop is added only when all six
        // fields were closed. That check runs before the end-of-line test, so a line ending on the
        // last delimiter still adds its final stop, and a stop cut short is dropped.
        while (count != ordercount) {

            if (number == 6) {
                items.add(item);
                count++;

                if (count == ordercount)
                    break;

                item = new ListItem(0, "", "");
                number = 0;
            }

            if (i >= line.length())
                break;

            if (line.charAt(i) == 0x03) {

                // Builds the row: title is field 0 and data becomes "(field 4) field 1 field 2".
                // Example: fields A, S, D, 5K, G, 3K give title A, data "(G) S D" and subdata
                // "3000".
                if (number == 0) {
                    item.setTitle(s.toString());
                    seq = s.toString();
                    s.setLength(0);
                    number++;
                } else if (number == 1) {
                    item.setdata(s.toString());
                    start = s.toString();
                    s.setLength(0);
                    number++;
                } else if (number == 2) {
                    item.setdata(item.getdata() + " " + s.toString());
                    dest = s.toString();
                    s.setLength(0);
                    number++;
                } else if (number == 3) {
                    // Each K or k is swapped for "000"; the inserted zeros are not letters, so the
                    // scan moves past them. The expanded value goes only into the charge field,
                    // not into the row.
                    for (int j = 0; j < s.length(); j++)
                        if (s.charAt(j) == ("K").charAt(0)
                                || s.charAt(j) == ("k").charAt(0))
                            s.replace(j, j + 1, "000");
                    charge = s.toString();
                    s.setLength(0);
                    number++;
                } else if (number == 4) {
                    item.setdata("(" + s.toString() + ") " + item.getdata());
                    gubun = s.toString();
                    s.setLength(0);
                    number++;
                } else if (number == 5) {

                    for (int j = 0; j < s.length(); j++)
                        if (s.charAt(j) == ("K").charAt(0)
                                || s.charAt(j) == ("k").charAt(0))
                            s.replace(j, j + 1, "000");

                    item.setsubdata(s.toString());
                    // wk_cash
                    int charge = Integer.parseInt(s.toString());
                    wk_cash = wk_cash + charge;
                    if (charge == 0)
                        nCountfree++;

                    s.setLength(0);
                    number++;
                }
            } else
                s.append(line.charAt(i));

            i++;
        }

        return items;
    }

    public int getWk_cash() {
        return this.wk_cash;
    }

    public String getOrder_count() {
        return this.order_count;
    }

    public String getSeq() {
        return this.seq;
    }

    public String getStart() {
        return this.start;
    }

    public String getDest() {
        return this.dest;
    }

    public String getCharge() {
        return this.charge;
    }

    public String getGubun() {
        return this.gubun;
    }

    public int getnCountfree() {
        return this.nCountfree;
    }

}

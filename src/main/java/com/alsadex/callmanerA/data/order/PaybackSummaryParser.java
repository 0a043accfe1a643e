/*
 * Reads a summary line of four 0x03-terminated fields into strings for the getters, in the order
 * count, amount, payback count and payback amount. parsingNumber survives between calls, so a
 * later makeToken continues with the next unfilled field and fills nothing once all four are set.
 */
package com.alsadex.callmanerA.data.order;

public class PaybackSummaryParser {
    private String count;
    private String amount;

    private String pay_back_count;
    private String pay_back_amount;

    private int parsingNumber;

    public PaybackSummaryParser(String line) {
        count = "";
        amount = "";
        pay_back_count = "";
        pay_back_amount = "";

        parsingNumber = 0;
    }


    /**
     * A field is stored only when a 0x03 closes it; text after the last one is dropped. Example:
     * "3", 0x03, "15000", 0x03 fills count and amount and leaves the other two empty.
     */
    public void makeToken(String line) {
        if (line == null)
            return;

        StringBuffer s = new StringBuffer();

        if (!line.equals("") && line != null) {

            for (int i = 0; i < line.length(); i++) {
                if (line.charAt(i) == 0x03) {

                    if (parsingNumber == 0) {
                        count = s.toString();
                        s.setLength(0);
                        parsingNumber++;
                    } else if (parsingNumber == 1) {
                        amount = s.toString();
                        s.setLength(0);
                        parsingNumber++;
                    } else if (parsingNumber == 2) {
                        pay_back_count = s.toString();
                        s.setLength(0);
                        parsingNumber++;
                    } else if (parsingNumber == 3) {
                        pay_back_amount = s.toString();
                        s.setLength(0);
                        parsingNumber++;

                    }
                } else
                    s.append(line.charAt(i));
            }
        } else {
            // An empty line clears count only.
            count = "";
        }
    }


    public String getCount() {
        return count;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_back_count() {
        return pay_back_count;
    }

    public String getPay_back_amount() {
        return pay_back_amount;
    }


}

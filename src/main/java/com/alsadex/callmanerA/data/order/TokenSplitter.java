/*
 * Splits a line on the 0x03 character and returns null for null; String.split drops trailing empty
 * fields.
 */
package com.alsadex.callmanerA.data.order;

public class TokenSplitter {

    public TokenSplitter() {

    }

    public static String[] getArr(String line) {
        if (line == null)
            return null;

        String[] lineArr = line.split("\\" + (char) 0x03);

        return lineArr;
    }
}

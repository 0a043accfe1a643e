/*
 * Converts between hexadecimal text and the primitive integer types. Parsing upper-cases the
 * string and ORs in each digit's 4-bit value at a position counted from the right end. Formatting
 * emits a fixed number of upper-case digits per type, padded with leading zeros.
 */
package com.alsadex.callmanerA.util;

public class HexConverter {
    /**
     * Indexed by a nibble value from 0 to 15 to get its digit.
     */
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * For example, "1f" becomes "1F": F (15) lands at shift 0 and 1 at shift 4, giving 31. An
     * empty string returns 0, and characters outside 0-9 and A-F count as 0. The compound |= on a
     * byte keeps only the low 8 bits, so digits beyond the last two do not change the result.
     */
    public static byte toByte(String hexString) {
        String s = hexString.toUpperCase();
        byte b = 0;
        for (int i = 0; i < s.length(); i++)
            b |= (hexDigitValue(s.charAt(s.length() - i - 1)) & 0x0F) << (i * 4);
        return b;
    }

    /**
     * Uses the same right-to-left accumulation as toByte, but into a 16-bit char, so up to four
     * digits count.
     */
    public static char toChar(String hexString)
    {
        String s = hexString.toUpperCase();
        char c = 0;
        for (int i = 0; i < s.length(); i++)
            c |= (hexDigitValue(s.charAt(s.length() - i - 1)) & 0x0F) << (i * 4);
        return c;
    }

    /**
     * Up to eight digits fill the int. "FFFFFFFF" gives -1 because the top bit is set.
     */
    public static int toInt(String hexString) {
        String s = hexString.toUpperCase();
        int l = 0;
        for (int i = 0; i < s.length(); i++)
            l |= (hexDigitValue(s.charAt(s.length() - i - 1)) & 0x0F) << (i * 4);
        return l;
    }

    public static long toLong(String hexString) {
        String s = hexString.toUpperCase();
        long l = 0;
        for (int i = 0; i < s.length(); i++)
            l |= (hexDigitValue(s.charAt(s.length() - i - 1)) & 0x0FL) << (i * 4);
        return l;
    }

    public static short toShort(String hexString) {
        String s = hexString.toUpperCase();
        // Accumulates into 16 bits in the same way, so "8000" gives -32768.
        short s2 = 0;
        for (int i = 0; i < s.length(); i++)
            s2 |= (hexDigitValue(s.charAt(s.length() - i - 1)) & 0x0F) << (i * 4);
        return s2;
    }

    /**
     * The byte is sign-extended to int before >>>, but masking with 0x0F keeps only the wanted
     * nibble. For example, (byte) -1 gives "FF".
     */
    public static String toHexString(byte b) {
        StringBuffer sb = new StringBuffer();
        sb.append(HEX_DIGITS[(b >>> 0x04) & 0x0F]);
        sb.append(HEX_DIGITS[b & 0x0F]);
        return sb.toString();
    }

    public static String toHexString(char c) {
        StringBuffer sb = new StringBuffer();
        // Emits four digits, most significant first. For example, 'A' (65) gives "0041".
        sb.append(HEX_DIGITS[(c >>> 0x0C) & 0x0F]);
        sb.append(HEX_DIGITS[(c >>> 0x08) & 0x0F]);
        sb.append(HEX_DIGITS[(c >>> 0x04) & 0x0F]);
        sb.append(HEX_DIGITS[c & 0x0F]);
        return sb.toString();
    }

    /**
     * Always emits eight digits. For example, 255 gives "000000FF" and -1 gives "FFFFFFFF".
     */
    public static String toHexString(int i) {
        StringBuffer sb = new StringBuffer();
        sb.append(HEX_DIGITS[(i >>> 0x1C) & 0x0F]);
        sb.append(HEX_DIGITS[(i >>> 0x18) & 0x0F]);
        sb.append(HEX_DIGITS[(i >>> 0x14) & 0x0F]);
        sb.append(HEX_DIGITS[(i >>> 0x10) & 0x0F]);
        sb.append(HEX_DIGITS[(i >>> 0x0C) & 0x0F]);
        sb.append(HEX_DIGITS[(i >>> 0x08) & 0x0F]);
        sb.append(HEX_DIGITS[(i >>> 0x04) & 0x0F]);
        sb.append(HEX_DIGITS[i & 0x0F]);
        return sb.toString();
    }

    /**
     * Emits sixteen digits by shifting from 60 down to 0 in steps of 4, casting each masked nibble
     * to int to index the table.
     */
    public static String toHexString(long l) {
        StringBuffer sb = new StringBuffer();
        sb.append(HEX_DIGITS[(int) ((l >>> 0x3C) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x38) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x34) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x30) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x2C) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x28) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x24) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x20) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x1C) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x18) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x14) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x10) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x0C) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x08) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) ((l >>> 0x04) & 0x0F)]);
        sb.append(HEX_DIGITS[(int) (l & 0x0F)]);
        return sb.toString();
    }

    /**
     * Emits four digits. Negative shorts show their two's-complement bits, so -1 gives "FFFF".
     */
    public static String toHexString(short s) {
        StringBuffer sb = new StringBuffer();
        sb.append(HEX_DIGITS[(s >>> 0x0C) & 0x0F]);
        sb.append(HEX_DIGITS[(s >>> 0x08) & 0x0F]);
        sb.append(HEX_DIGITS[(s >>> 0x04) & 0x0F]);
        sb.append(HEX_DIGITS[s & 0x0F]);
        return sb.toString();
    }

    /**
     * Expects upper-case input, which every caller here supplies. Any other character maps to 0
     * rather than failing.
     */
    private static byte hexDigitValue(char c) {
        switch (c) {
            case '0':
                return 0;
            case '1':
                return 1;
            case '2':
                return 2;
            case '3':
                return 3;
            case '4':
                return 4;
            case '5':
                return 5;
            case '6':
                return 6;
            case '7':
                return 7;
            case '8':
                return 8;
            case '9':
                return 9;
            case 'A':
                return 10;
            case 'B':
                return 11;
            case 'C':
                return 12;
            case 'D':
                return 13;
            case 'E':
                return 14;
            case 'F':
                return 15;
        }
        return 0;
    }
}

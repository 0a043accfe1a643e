/*
 * Stores a coordinate as integer micro-degrees. Each setter divides by one million, clamps
 * latitude to ±90 or wraps longitude into ±180, then multiplies back and truncates to int.
 */
package com.alsadex.callmanerA.util;

import java.io.Serializable;

public class GeoPoint implements Serializable {
    private static final long serialVersionUID = -6241356443051839339L;

    private int latitudeE6 = 0;
    private int longitudeE6 = 0;

    public GeoPoint() {}

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    /**
     * Values below -90 or above 90 are pinned to the limit. NaN passes through unchanged and
     * becomes 0 when the setter casts it to int.
     */
    public double normalizeLatitude(double a) {
        if (!Double.isNaN(a)) {
            if (a < -90) {
                return -90 * 1E6;
            } else if (a > 90) {
                return 90 * 1E6;
            }
        }

        return a * 1E6;
    }

    public double normalizeLongitude(double a) {
        if (!Double.isNaN(a)) {
            if (a < -180) {
                // For example, -190 gives 180 + (-370 % 360) = 170, stored as 170000000
                // micro-degrees.
                return (180 + (a - 180) % 360) * 1E6;
            } else if (a > 180) {
                // For example, 190 gives -180 + (370 % 360) = -170.
                return (-180 + (a + 180) % 360) * 1E6;
            }
        }

        return a * 1E6;
    }

    public void setLatitudeE6(int a) {
        double d = a;
        this.latitudeE6 = (int) normalizeLatitude(d / 1E6);
    }

    public void setLongitudeE6(int a) {
        double d = a;
        this.longitudeE6 = (int) normalizeLongitude(d / 1E6);
    }

    /**
     * Goes through the setters so that constructor values get the same clamping and wrapping.
     */
    public GeoPoint(int latitudeE6, int longitudeE6) {
        setLatitudeE6(latitudeE6);
        setLongitudeE6(longitudeE6);
    }
}

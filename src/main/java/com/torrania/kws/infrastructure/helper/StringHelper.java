package com.torrania.kws.infrastructure.helper;

public class StringHelper {
    /**
     * "" for a negative (empty) value, else the number without a trailing ".0": 3.0 gives "3", 2.5 gives "2.5".
     */
    public static String toString(double value) {
        if (value < 0) {
            return "";
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}

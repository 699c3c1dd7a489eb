/*
 * Gender values, each tied to a string resource for display.
 */
package com.live.streamy.models;

import com.live.streamy.R;

public enum Gender {

    other(R.string.Other),
    female(R.string.female),
    male(R.string.male);

    public final int strResID;

    Gender(int strResID) {
        this.strResID = strResID;
    }

    /**
     * Matches by name ignoring case, so "Male" gives male; null or unknown input gives null.
     */
    public static Gender fromStr(String str) {
        for (Gender gender : Gender.values()) {
            if (gender.name().equalsIgnoreCase(str)) {
                return gender;
            }
        }
        return null;
    }


}

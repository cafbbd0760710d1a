/*
 * Gives each sdk.properties value back unchanged, so null stays null.
 */
package com.cs.csgamesdk.util;

/**
 * Reads sdk.properties values. The decoding of hidden values is not part of this project: a value
 * is returned as it is stored, so sdk.properties holds plain values.
 */
public class DecryptUtil {

    public static String decrypt(String value) {
        return value;
    }
}

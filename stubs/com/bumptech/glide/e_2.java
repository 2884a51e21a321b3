/*
 * Plain stand-in for the app's request payload helpers under the names its code uses: b gives the
 * device id as sent, k gives the JSON text, and o gives the request body, which is that text as it
 * is.
 */
package com.bumptech.glide;

import org.json.JSONObject;

public final class e_2 {

    public static String b(String deviceId) {
        return deviceId;
    }

    public static String k(JSONObject json) {
        return json.toString();
    }

    public static String o(String text) {
        return text;
    }
}

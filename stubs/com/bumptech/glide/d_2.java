/*
 * Stand-in for the obfuscated media type helper the app's code names; hands on to OkHttp's
 * MediaType.
 */
package com.bumptech.glide;

import okhttp3.MediaType;

public final class d_2 {

    public static MediaType C(String type) {
        return MediaType.get(type);
    }
}

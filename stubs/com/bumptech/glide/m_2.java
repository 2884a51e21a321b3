/*
 * Stand-in for the obfuscated Glide request builder the app's code names; hands on to the real
 * Glide RequestBuilder: o sets the placeholder, g the error image, E loads a resource, B loads
 * into a view.
 */
package com.bumptech.glide;

import android.widget.ImageView;

public final class m_2 {
    private RequestBuilder<?> builder;

    m_2(RequestBuilder<?> builder) {
        this.builder = builder;
    }

    public m_2 o(int resId) {
        builder = builder.placeholder(resId);
        return this;
    }

    public m_2 g(int resId) {
        builder = builder.error(resId);
        return this;
    }

    public m_2 E(int resId) {
        builder = builder.load(resId);
        return this;
    }

    public void B(ImageView view) {
        builder.into(view);
    }
}

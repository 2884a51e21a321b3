/*
 * Stand-in for the obfuscated Glide entry points the app's code names; hands on to the real Glide.
 * c(context) gives the retriever (c for an activity, b for a context), g and f give a request
 * manager for a fragment or a context. A request manager loads a model (r, s), a resource (q), or
 * switches to GIF (o).
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class b_2 {

    public static Retriever c(Context context) {
        return new Retriever();
    }

    public static Requests g(Fragment fragment) {
        return new Requests(Glide.with(fragment));
    }

    public static Requests f(Context context) {
        return new Requests(Glide.with(context));
    }

    public static final class Retriever {
        public Requests c(FragmentActivity activity) {
            return new Requests(Glide.with(activity));
        }

        public Requests b(Context context) {
            return new Requests(Glide.with(context));
        }
    }

    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public m_2 r(Object model) {
            return new m_2(manager.load(model));
        }

        public m_2 s(Object model) {
            return r(model);
        }

        public m_2 q(int resId) {
            return new m_2(manager.load(resId));
        }

        public m_2 o() {
            return new m_2(manager.asGif());
        }
    }
}

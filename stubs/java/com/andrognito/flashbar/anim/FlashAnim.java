/*
 * Stand-in for the Flashbar library's animations, which are not served here: the called members
 * only. Every bar fades over the animation's duration; the style calls change nothing.
 */
package com.andrognito.flashbar.anim;

import android.content.Context;

public class FlashAnim {

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        public long duration = 300L;

        /** The duration in milliseconds. */
        public Builder b(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder a() {
            return this;
        }

        public Builder i() {
            return this;
        }

        public Builder j() {
            return this;
        }

        public Builder k() {
            return this;
        }
    }
}

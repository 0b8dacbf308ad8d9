/*
 * Stand-in for the Flashbar library's animations, which are not served here: the called members
 * only. Every bar fades over the animation's duration; the style calls change nothing.
 */
package com.andrognito.flashbar.anim;

import android.content.Context;

public class FlashAnim {

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        public long duration = 300L;

        /** The duration in milliseconds. */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder animateBar() {
            return this;
        }

        public Builder accelerateDecelerate() {
            return this;
        }

        public Builder alpha() {
            return this;
        }

        public Builder overshoot() {
            return this;
        }
    }
}

/*
 * Stand-in for the Flashbar library, which is not served here: the called members only, under the
 * names the app calls them by. A bar with a title and a message, in the given colours, shown at the
 * top or bottom of the activity for the given time.
 */
package com.andrognito.flashbar;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andrognito.flashbar.anim.FlashAnim;

public class Flashbar {

    public enum Gravity {
        TOP, BOTTOM
    }

    private final Builder builder;

    private Flashbar(Builder builder) {
        this.builder = builder;
    }

    /** Shows the bar; it fades out and is removed once its duration is over, or when tapped if ao() was set. */
    public void show() {
        final Activity activity = builder.activity;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setPadding(32, 24, 32, 24);
        bar.setBackgroundColor(ContextCompat.getColor(activity, builder.backgroundColor));
        for (String text : new String[]{builder.title, builder.message}) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextColor(ContextCompat.getColor(activity, builder.messageColor));
            bar.addView(view);
        }
        decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.gravity == Gravity.TOP ? android.view.Gravity.TOP : android.view.Gravity.BOTTOM));
        bar.setAlpha(0f);
        bar.animate().alpha(1f).setDuration(builder.enter.duration);
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                bar.animate().alpha(0f).setDuration(builder.exit.duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        decor.removeView(bar);
                    }
                });
            }
        };
        bar.postDelayed(dismiss, builder.duration);
        if (builder.dismissOnTap) {
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss.run();
                }
            });
        }
    }

    public static class Builder {
        private final Activity activity;
        private Gravity gravity = Gravity.BOTTOM;
        private String title, message;
        private long duration;
        private int messageColor = android.R.color.white, backgroundColor = android.R.color.black;
        private boolean dismissOnTap;
        private FlashAnim.Builder enter, exit;

        public Builder(Activity activity) {
            this.activity = activity;
            enter = exit = FlashAnim.with(activity);
        }

        public Builder gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The title. */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** How long the bar stays, in milliseconds. */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** The background colour resource. */
        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        /** The entering animation. */
        public Builder enterAnimation(FlashAnim.Builder enter) {
            this.enter = enter;
            return this;
        }

        /** The message. */
        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /** The message colour resource; this stand-in gives the title that colour too. */
        public Builder messageColorRes(int colorRes) {
            this.messageColor = colorRes;
            return this;
        }

        /** The leaving animation. */
        public Builder exitAnimation(FlashAnim.Builder exit) {
            this.exit = exit;
            return this;
        }

        /** A tap on the bar dismisses it. */
        public Builder ao() {
            this.dismissOnTap = true;
            return this;
        }

        /** Builds the bar. */
        public Flashbar build() {
            return new Flashbar(this);
        }
    }
}

/*
 * Shows one skin full screen. It either downloads a skin image and a preview image from
 * App.server, or, when the intent reports no internet or the activity is being recreated, skips
 * downloading and goes straight to initGLSurfaceView. The downloaded bitmaps go into static
 * fields, so they stay set across recreation, when loading is skipped. The skin download drives
 * the spinner and the retry button, while the preview download only feeds the share binding.
 * Pressing back may show an interstitial ad before the activity finishes.
 */
package app.almedex.horror.maain.stealer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.almedex.horror.App;
import app.almedex.horror.R;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.victor.loading.rotate.RotateLoading;

public class ActivitySkinStealerss extends SkinDetailActivity {
    /**
     * Static, so it outlives this instance; set only by a successful preview download.
     */
    public static Bitmap previewBitmap;
    public static Bitmap skinBitmap;
    ImageView backButton;
    String skinPath;
    RelativeLayout mainLayout;
    RotateLoading loadingView;
    ImageView restartButton;
    String previewPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is swallowed, so a missing view or extra leaves a partly
        // built screen instead of a crash.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.skin_stealer);
            this.mainLayout = (RelativeLayout) findViewById(R.id.mainBG);
            this.backButton = (ImageView) findViewById(R.id.back_stealer);
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitySkinStealerss.this.onBackPressed();
                }
            });
            this.loadingView = (RotateLoading) findViewById(R.id.rotateloading);
            // Spins until the skin download succeeds or fails; the offline and restored paths stop
            // it at once.
            this.loadingView.start();
            // Match the background to the selected theme
            switch (App.skinBackground) {
                case R.drawable.round_back0:
                    this.mainLayout.setBackgroundResource(R.drawable.round_back_g0);
                    break;
                case R.drawable.round_back1:
                    this.mainLayout.setBackgroundResource(R.drawable.round_back_g1);
                    break;
                case R.drawable.round_back2:
                    this.mainLayout.setBackgroundResource(R.drawable.round_back_g2);
                    break;
                case R.drawable.round_back3:
                    this.mainLayout.setBackgroundResource(R.drawable.round_back_g3);
                    break;
            }
            TextView textView = (TextView) findViewById(R.id.textView);
            this.restartButton = (ImageView) findViewById(R.id.restart);
            // Invisible rather than gone, so the button keeps its place in the layout.
            this.restartButton.setVisibility(View.INVISIBLE);
            allowNetworkOnMainThread();
            bindRateUpButton();
            bindDownloadButton(this);
            // A non-null bundle means recreation, so nothing is downloaded again and the static
            // bitmaps keep whatever they already hold.
            if (savedInstanceState == null) {
                Bundle data = getIntent().getExtras();
                if (data.getBoolean("isInternet")) {
                    // id1 is the skin path and id2 the preview path, each appended to App.server
                    // and "/horror".
                    this.skinPath = data.getString("id1");
                    this.previewPath = data.getString("id2");
                    loadImages();
                } else {
                    this.loadingView.stop();
                    initGLSurfaceView();
                    bindShareButton(true);
                }
            } else {
                this.loadingView.stop();
                initGLSurfaceView();
                bindShareButton(true);
            }
        } catch (Exception e) {
        }
    }

    private void loadImages() {
        // The URL is App.server, then "/horror", then the path exactly as passed, with no
        // separator added, so the path must supply its own leading slash.
        Glide.with(this).asBitmap().load(App.server + "/horror" + this.skinPath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The bitmap is stored first, then the spinner stops and the GL view is built.
                ActivitySkinStealerss.skinBitmap = resource;
                ActivitySkinStealerss.this.loadingView.stop();
                ActivitySkinStealerss.this.initGLSurfaceView();
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                ActivitySkinStealerss.this.loadingView.stop();
                // Only a failed skin load offers a retry; a failed preview does not.
                ActivitySkinStealerss.this.showRestartButton();
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
            }
        });
        // Both Glide requests run independently; this one only affects sharing, so a missing
        // preview still lets the skin display.
        Glide.with(this).asBitmap().load(App.server + "/horror" + this.previewPath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ActivitySkinStealerss.previewBitmap = resource;
                ActivitySkinStealerss.this.bindShareButton(true);
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                // bindShareButton gets false here and true on success, telling it whether the
                // preview arrived.
                ActivitySkinStealerss.this.bindShareButton(false);
            }
        });
    }

    private void showRestartButton() {
        this.restartButton.setVisibility(View.VISIBLE);
        this.restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry hides the button, restarts the spinner and repeats both downloads, the
                // preview included even if it had already succeeded.
                ActivitySkinStealerss.this.restartButton.setVisibility(View.INVISIBLE);
                ActivitySkinStealerss.this.loadingView.start();
                ActivitySkinStealerss.this.loadImages();
            }
        });
    }

    private void allowNetworkOnMainThread() {
        // permitAll lifts every StrictMode check for this thread, network access included, and the
        // policy stays on the main thread after this activity finishes.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is ready, the activity finishes only when the ad is closed; otherwise
        // it finishes at once.
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            // The callbacks are set just before showing, replacing any earlier ones, so closing
            // this ad finishes this activity.
            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean isPrecache) {
                }

                @Override
                public void onInterstitialFailedToLoad() {
                }

                @Override
                public void onInterstitialShown() {
                }

                @Override
                public void onInterstitialClicked() {
                }

                @Override
                public void onInterstitialClosed() {
                    ActivitySkinStealerss.this.finish();
                }

                @Override
                public void onInterstitialExpired() {
                }
            });
            Appodeal.show(this, Appodeal.INTERSTITIAL, "BackPressInter");
            return;
        }
        // Reached only when no interstitial can be shown.
        finish();
    }
}

/*
 * Checks the share and rating actions of the skin screen through Robolectric's record of started
 * activities. share() clicks the share button, unwraps the chooser to reach the inner ACTION_SEND
 * intent and asserts that the store link is its text, so each share test only adds checks on the
 * attachment. The rating tests open the "nice_dialog" fragment through the rate-up button, tap
 * stars and press its rate button. What follows depends on the last star tapped: five opens the
 * store page, fewer shows a thank-you text, and none just closes the dialog.
 */
package app.almedex.horror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageView;

import app.almedex.horror.maain.stealer.ActivitySkinStealerss;

import org.junit.Test;

import java.io.File;
import java.util.concurrent.Callable;

public class ShareRateTest extends AppTestBase {

    private static final String STORE = "https://play.google.com/store/apps/details?id=app.almedex.horror";
    /**
     * Ordered from the first star to the fifth, so index i in the colour loop is star i+1.
     */
    private static final int[] STARS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5};

    /**
     * If the click starts nothing, chooser is null and the test fails on getAction. It returns the
     * inner intent so callers can check EXTRA_STREAM.
     */
    private static Intent share(ActivitySkinStealerss screen) {
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
        return sent;
    }

    @Test
    public void shareSendsTheLinkWithThePreviewThroughTheFileProvider() throws Exception {
        ActivitySkinStealerss screen = openBundledSkin();

        Intent sent = share(screen);

        // The preview is expected as a content URI under the fileprovider authority, pointing at
        // images/shared_image.png.
        assertEquals(Uri.parse("content://app.almedex.horror.fileprovider/images/shared_image.png"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-zero length shows the preview bitmap was written to the cache file behind that
        // URI, not just named.
        assertTrue(new File(screen.getCacheDir(), "images/shared_image.png").length() > 0);
    }

    @Test
    public void shareSendsTheLinkAloneWhenThePreviewDidNotLoad() throws Exception {
        final ActivitySkinStealerss screen = start(ActivitySkinStealerss.class,
                new Intent(context, ActivitySkinStealerss.class).putExtra("isInternet", true)
                        .putExtra("id1", "/skins/r1.png").putExtra("id2", "/previews/missing.png"));
        // Clicking before the listener is attached, or before the skin has loaded, would share
        // nothing. Waiting for both means loading has finished without a preview.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.share).hasOnClickListeners() && ActivitySkinStealerss.skinBitmap != null;
            }
        });

        Intent sent = share(screen);

        assertFalse(sent.hasExtra(Intent.EXTRA_STREAM));
    }

    private static Fragment openRating(ActivitySkinStealerss screen) {
        screen.findViewById(R.id.rateUp).performClick();
        return dialog(screen, "nice_dialog");
    }

    /**
     * Reads the centre pixel of the star's drawable, which must be a BitmapDrawable or the cast
     * fails.
     */
    private static int starColor(Fragment rating, int star) {
        Bitmap image = ((BitmapDrawable) ((ImageView) rating.getView().findViewById(star)).getDrawable()).getBitmap();
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void starsFillUpToTheTappedOneAndFiveOpenTheStorePage() throws Exception {
        ActivitySkinStealerss screen = openBundledSkin();
        Fragment rating = openRating(screen);

        rating.getView().findViewById(R.id.imageView5).performClick();
        // Tapping five then three checks that a lower tap empties the stars above it: indexes 0 to
        // 2 are filled, 3 and 4 are dark.
        rating.getView().findViewById(R.id.imageView3).performClick();
        for (int i = 0; i < STARS.length; i++) {
            assertEquals(Color.parseColor(i < 3 ? "#FBC02D" : "#424242"), starColor(rating, STARS[i]));
        }
        assertEquals(context.getString(R.string.rate_app),
                ((Button) rating.getView().findViewById(R.id.button_rate)).getText().toString());

        // Five is tapped again because only five stars lead to the store.
        rating.getView().findViewById(R.id.imageView5).performClick();
        tapInDialog(screen, "nice_dialog", R.id.button_rate);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertNull(dialog(screen, "nice_dialog"));
    }

    @Test
    public void fewerStarsThankAndNoStarsJustClose() throws Exception {
        ActivitySkinStealerss screen = openBundledSkin();

        // Four stars: the rate button shows the thank-you text and closes the dialog.
        openRating(screen).getView().findViewById(R.id.imageView4).performClick();
        tapInDialog(screen, "nice_dialog", R.id.button_rate);
        assertTrue(showsText(screen, context.getString(R.string.thanks_feedback)));
        assertNull(dialog(screen, "nice_dialog"));

        // A newly opened dialog has no star tapped, so rate must only close it. The final null
        // covers both rounds, since neither started an activity.
        assertNotNull(openRating(screen));
        tapInDialog(screen, "nice_dialog", R.id.button_rate);
        assertNull(dialog(screen, "nice_dialog"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

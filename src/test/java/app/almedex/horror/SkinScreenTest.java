/*
 * Opens ActivitySkinStealerss from the grids and checks its static skinBitmap and previewBitmap,
 * its page background and its loading views. Bundled skins are ready right after the tap. Remote
 * skins are downloaded from App.server, so waitForSkin polls until both bitmaps are set and the
 * progress view is hidden. The failure test points App.server at a path the test server answers
 * with 404, then restores it before pressing restart. Colours are compared on one centre pixel per
 * bitmap.
 */
package app.almedex.horror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.almedex.horror.Activity.CategorySkinActivity;
import app.almedex.horror.maain.stealer.ActivitySkinStealerss;

import org.junit.Test;

import java.util.concurrent.Callable;

public class SkinScreenTest extends AppTestBase {

    /**
     * Clicks the given view inside the row at position, then takes the activity that click
     * started.
     */
    private static ActivitySkinStealerss tapPreview(RecyclerView list, int position, int clickable) throws Exception {
        row(list, position).findViewById(clickable).performClick();
        return (ActivitySkinStealerss) next((android.app.Activity) list.getContext());
    }

    private static int colorOf(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The callable gives null until both static bitmaps are set and progress is INVISIBLE, and
     * gives the screen after that. The method hands back what waitFor returns.
     */
    private static ActivitySkinStealerss waitForSkin(final ActivitySkinStealerss screen) throws Exception {
        return waitFor(new Callable<ActivitySkinStealerss>() {
            @Override
            public ActivitySkinStealerss call() {
                return ActivitySkinStealerss.skinBitmap != null && ActivitySkinStealerss.previewBitmap != null
                        && screen.findViewById(R.id.progress).getVisibility() == View.INVISIBLE ? screen : null;
            }
        });
    }

    @Test
    public void aBundledSkinOpensFromItsGridWithItsBitmapsAndGroupBackground() throws Exception {
        CategorySkinActivity group = openSkinGroup(startApp(), 0);

        // Position 1 of the first group's grid is a bundled skin, so no wait is needed.
        ActivitySkinStealerss screen = tapPreview((RecyclerView) group.findViewById(R.id.recy_categ_skin), 1, R.id.constr1);

        assertEquals(Color.parseColor("#D7CCC8"), colorOf(ActivitySkinStealerss.skinBitmap));
        assertEquals(64, ActivitySkinStealerss.skinBitmap.getWidth());
        assertEquals(Color.parseColor("#D7CCC8"), colorOf(ActivitySkinStealerss.previewBitmap));
        View page = screen.findViewById(R.id.mainBG);
        assertEquals(Color.parseColor("#B71C1C"), colorOf(((BitmapDrawable) page.getBackground()).getBitmap()));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rotateloading).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.restart).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress).getVisibility());
        View box = screen.findViewById(R.id.lnrr);
        // WRAP_CONTENT and MATCH_PARENT are negative constants, so a positive height means the box
        // was given an explicit pixel size, at least as wide as it is tall.
        assertTrue(box.getLayoutParams().width >= box.getLayoutParams().height);
        assertTrue(box.getLayoutParams().height > 0);
    }

    @Test
    public void aRemoteSkinDownloadsItsTwoImages() throws Exception {
        // Position 2 of home row 2 is a remote skin, so both images come from the server.
        ActivitySkinStealerss screen = waitForSkin(tapPreview(homeRow(startApp(), 2), 2, R.id.constr));

        assertEquals(Color.parseColor("#AD1457"), colorOf(ActivitySkinStealerss.skinBitmap));
        assertEquals(64, ActivitySkinStealerss.skinBitmap.getWidth());
        assertEquals(Color.parseColor("#AD1457"), colorOf(ActivitySkinStealerss.previewBitmap));
        assertEquals(96, ActivitySkinStealerss.previewBitmap.getHeight());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rotateloading).getVisibility());
        assertEquals(Color.parseColor("#1B5E20"),
                colorOf(((BitmapDrawable) screen.findViewById(R.id.mainBG).getBackground()).getBitmap()));
    }

    @Test
    public void aFailedDownloadShowsRestartWhichLoadsAgain() throws Exception {
        MainActivity home = startApp();
        // The reachable address is kept so it can be restored before the retry.
        String reachable = App.server;
        App.server = reachable + "/gone";
        final ActivitySkinStealerss screen = tapPreview(homeRow(home, 0), 2, R.id.constr);
        final View restart = screen.findViewById(R.id.restart);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return restart.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rotateloading).getVisibility());
        assertNull(ActivitySkinStealerss.skinBitmap);

        // Restored before the click, so the retry reaches files that exist.
        App.server = reachable;
        restart.performClick();
        // Restart hides itself at once on click, before the download completes.
        assertEquals(View.INVISIBLE, restart.getVisibility());
        waitForSkin(screen);
        assertEquals(Color.parseColor("#00838F"), colorOf(ActivitySkinStealerss.skinBitmap));
    }

    @Test
    public void aRemoteSkinTappedOfflineOffersMoreSkinsInstead() throws Exception {
        CategorySkinActivity group = openSkinGroup(startApp(), 0);
        // Going offline only after the group is open means the grid is already filled when the tap
        // happens.
        setOnline(false);

        row((RecyclerView) group.findViewById(R.id.recy_categ_skin), 2).findViewById(R.id.constr1).performClick();

        assertNotNull(dialog(group, "more_skin_dialog"));
        // Offline, the tap starts no activity and offers the dialog instead.
        assertNull(shadowOf(group).getNextStartedActivity());
    }
}

/*
 * Covers every tap path from home and from the group screens, and the back press on three screens,
 * with an interstitial marked ready. Readiness is set on the Appodeal class before each action,
 * and canShow turning false afterwards is taken to mean the ad was shown. The next started
 * activity, or the activity finishing, shows the action still went through.
 */
package app.almedex.horror;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.almedex.horror.Activity.CategoryAdsActivity;
import app.almedex.horror.Activity.CategorySkinActivity;
import app.almedex.horror.maain.stealer.ActivitySkinStealerss;

import com.appodeal.ads.Appodeal;

import org.junit.Test;

/** Each path that waits for a ready interstitial goes on to the same screen once it is closed. */
public class InterstitialTest extends AppTestBase {

    /**
     * Marks the ad ready, taps the given view in the list's row, checks the ad was consumed, then
     * starts whatever the list's host activity launched.
     */
    private static Activity tapAfterAd(RecyclerView list, int position, int clickable) throws Exception {
        Appodeal.setInterstitialReady(true);
        row(list, position).findViewById(clickable).performClick();
        assertFalse("the interstitial was not shown", Appodeal.canShow(Appodeal.INTERSTITIAL));
        return next((Activity) list.getContext());
    }

    @Test
    public void tapsOpenTheirScreenAfterTheInterstitial() throws Exception {
        MainActivity home = startApp();
        RecyclerView rows = home.findViewById(R.id.my_recyclr_view);

        // Taps in turn the promo header, the skin group header, the first bundled preview, and the
        // third skin of the group just opened.
        assertTrue(tapAfterAd(rows, 1, R.id.relat1) instanceof CategoryAdsActivity);
        Activity group = tapAfterAd(rows, 0, R.id.relat);
        assertTrue(group instanceof CategorySkinActivity);
        RecyclerView previews = row(rows, 0).findViewById(R.id.recycler_view_list);
        Activity bundled = tapAfterAd(previews, 0, R.id.constr);
        // The isInternet extra should be false for the bundled preview and true for the group's
        // third skin.
        assertFalse(bundled.getIntent().getBooleanExtra("isInternet", true));
        Activity remote = tapAfterAd((RecyclerView) group.findViewById(R.id.recy_categ_skin), 2, R.id.constr1);
        assertTrue(remote.getIntent().getBooleanExtra("isInternet", false));
        assertTrue(remote instanceof ActivitySkinStealerss);
    }

    @Test
    public void backShowsTheInterstitialThenFinishes() throws Exception {
        startApp();
        // startApp loads the catalogue first, so each screen can be started directly with the
        // extras it reads: a skin group, the promo row from homeRows, or a bundled skin.
        Activity[] screens = {
                start(CategorySkinActivity.class, new Intent(context, CategorySkinActivity.class)
                        .putExtra("edttext", App.skinGroups.get(0))),
                start(CategoryAdsActivity.class, new Intent(context, CategoryAdsActivity.class)
                        .putExtra("edttext", (java.io.Serializable) App.homeRows.get(1))),
                start(ActivitySkinStealerss.class, new Intent(context, ActivitySkinStealerss.class)
                        .putExtra("isInternet", false))};
        for (Activity screen : screens) {
            Appodeal.setInterstitialReady(true);
            screen.onBackPressed();
            assertFalse(Appodeal.canShow(Appodeal.INTERSTITIAL));
            assertTrue(screen.isFinishing());
        }
    }
}

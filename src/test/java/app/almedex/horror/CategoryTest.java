package app.almedex.horror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.almedex.horror.Activity.CategoryAdsActivity;
import app.almedex.horror.Activity.CategorySkinActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CategoryTest extends AppTestBase {

    /**
     * After an online load, row 2 of home is Spirits holding 3 skins, and the more button is
     * hidden since there is nothing left to load.
     */
    @Test
    public void aSkinRowOpensItsMergedGroupInAFourColumnGrid() throws Exception {
        CategorySkinActivity group = openSkinGroup(startApp(), 2);

        assertEquals("Spirits", ((Toolbar) group.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView grid = group.findViewById(R.id.recy_categ_skin);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, group.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void moreSkinsLoadsTheServerIntoTheGroupOnceConnected() throws Exception {
        // Offline start: tapping next in internet_dialog goes on to home with the bundled groups
        // only, so Spirits holds 2 skins and shows the more button.
        setOnline(false);
        SplashActivity splash = start(SplashActivity.class, new Intent(context, SplashActivity.class));
        tapInDialog(splash, "internet_dialog", R.id.next);
        // Spirits, the second group: once the server's rows are in, a promo row sits above it
        final CategorySkinActivity group = openSkinGroup((MainActivity) next(splash), 1);
        final RecyclerView grid = group.findViewById(R.id.recy_categ_skin);
        assertEquals(2, grid.getAdapter().getItemCount());
        final View more = group.findViewById(R.id.btn);
        assertEquals(View.VISIBLE, more.getVisibility());

        // Still offline: confirming more_skin_dialog shows the eror text and leaves both the grid
        // and the button unchanged.
        more.performClick();
        tapInDialog(group, "more_skin_dialog", R.id.next);
        assertTrue(showsText(group, context.getString(R.string.eror)));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, more.getVisibility());

        // Online, but with a server path that does not answer: the load fails, so the button
        // stays, adsLoaded stays false and homeRows keeps its 2 bundled rows.
        setOnline(true);
        String reachable = App.server;
        App.server = reachable + "/gone";
        more.performClick();
        tapInDialog(group, "more_skin_dialog", R.id.next);
        // AsyncTask's serial executor runs its work one item at a time in order, so this runnable
        // counts down only after background work queued there before it; idle then runs the
        // results on the main thread.
        final CountDownLatch reloaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                reloaded.countDown();
            }
        });
        assertTrue(reloaded.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, more.getVisibility());
        assertFalse(App.adsLoaded);
        assertEquals(2, App.homeRows.size());

        // Back on the reachable server: the good text shows, the button hides once loading ends,
        // Spirits grows from 2 skins to 3 and adsLoaded turns true.
        App.server = reachable;
        more.performClick();
        tapInDialog(group, "more_skin_dialog", R.id.next);
        assertTrue(showsText(group, context.getString(R.string.good)));
        // waitFor idles the looper and retries every 25 ms, for up to 400 tries, until the button
        // is gone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return more.getVisibility() == View.GONE;
            }
        });
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(App.adsLoaded);
    }

    @Test
    public void promoPreviewsOfferThePromotedAppsStorePage() throws Exception {
        MainActivity home = startApp();
        // Row 1 of home is the promo row; tapping its first preview should bring up share_dialog
        // for Scary Maps.
        View promoRow = row((RecyclerView) home.findViewById(R.id.my_recyclr_view), 1);
        row((RecyclerView) promoRow.findViewById(R.id.recycler_view_list1), 0).findViewById(R.id.constr).performClick();
        assertStorePageOffered(home);

        // Tapping the promo row's header opens CategoryAdsActivity with that app's 2 previews, and
        // the second preview offers the same store page.
        promoRow.findViewById(R.id.relat1).performClick();
        CategoryAdsActivity promo = (CategoryAdsActivity) next(home);
        assertEquals("Scary Maps", ((Toolbar) promo.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView previews = promo.findViewById(R.id.recy_categ_ads);
        assertEquals(2, previews.getAdapter().getItemCount());
        row(previews, 1).findViewById(R.id.constr1).performClick();
        assertStorePageOffered(promo);
    }

    /**
     * Checks the dialog's title, its share_text1 message and its install button label, then what
     * the button does.
     */
    private void assertStorePageOffered(android.support.v7.app.AppCompatActivity activity) {
        AlertDialog shown = (AlertDialog) ((DialogFragment) dialog(activity, "share_dialog")).getDialog();
        assertEquals("Scary Maps", ((TextView) shown.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(context.getString(R.string.share_text1),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertEquals(context.getString(R.string.install), shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The positive button dismisses share_dialog, and the VIEW intent it starts is read from
        // the host activity's shadow.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(dialog(activity, "share_dialog"));
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.scarymaps", store.getDataString());
    }
}

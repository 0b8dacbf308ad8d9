/*
 * Starts the app through SplashActivity and checks the static state it leaves in App: homeRows,
 * promoPositions, bundledGroups and adsLoaded. With the server reachable, homeRows has four rows:
 * a bundled group, the promo row at its position, the second bundled group, then a server-only
 * group appended at the end. When the server fails, or the user skips past the offline dialog,
 * only the two bundled groups remain and adsLoaded stays false. The Appodeal stub's readiness flag
 * is used to see whether an interstitial was shown.
 */
package app.almedex.horror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.almedex.horror.model.SkinCategory;
import app.almedex.horror.model.SkinGroup;
import app.almedex.horror.model.SkinItem;

import com.appodeal.ads.Appodeal;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void startMergesBundledServerAndPromoRowsThenOpensHome() throws Exception {
        assertNotNull(startApp());

        assertEquals(4, App.homeRows.size());
        SkinGroup monsters = (SkinGroup) App.homeRows.get(0);
        assertEquals("Monsters", monsters.getName());
        assertEquals(R.drawable.round_back0, monsters.getBackgroundRes());
        SkinItem bundled = monsters.getSkins().get(0);
        assertEquals(R.drawable.preview_zombie, bundled.getPreviewRes());
        assertEquals(R.drawable.skin_zombie, bundled.getSkinRes());
        // Index 2 of the first group holds server paths, so server skins are merged into the
        // bundled group.
        SkinItem remote = monsters.getSkins().get(2);
        assertEquals("/previews/r1.png", remote.getPreviewPath());
        assertEquals("/skins/r1.png", remote.getSkinPath());

        // the promo row goes to its "pos"; the one promoting this app is left out
        assertEquals(Arrays.asList(1), App.promoPositions);
        SkinCategory promo = (SkinCategory) App.homeRows.get(1);
        assertEquals("Scary Maps", promo.getTitle());
        assertEquals("com.example.scarymaps", promo.getPackageName());
        assertEquals(2, promo.getSkins().size());
        assertEquals(R.drawable.round_back3, promo.getBackgroundRes());

        assertEquals("Spirits", ((SkinGroup) App.homeRows.get(2)).getName());
        SkinGroup appended = (SkinGroup) App.homeRows.get(3);
        assertEquals("Night Crawlers", appended.getName());
        assertEquals(R.drawable.round_back2, appended.getBackgroundRes());

        // the bundled groups are also kept alone
        assertEquals(2, App.bundledGroups.size());
        assertEquals(2, App.bundledGroups.get(0).getSkins().size());
        assertTrue(App.adsLoaded);
    }

    @Test
    public void aServerThatFailsStillOpensHomeWithBundledSkins() throws Exception {
        // The test server answers 404 under this prefix, so every list request fails.
        App.server = App.server + "/gone";

        assertNotNull(startApp());
        assertEquals(2, App.homeRows.size());
        assertFalse(App.adsLoaded);
    }

    @Test
    public void offlineRetryWaitsAndNextOpensHomeWithBundledSkins() throws Exception {
        setOnline(false);
        SplashActivity splash = start(SplashActivity.class, new Intent(context, SplashActivity.class));

        // While offline, retry leaves the dialog open and starts nothing.
        tapInDialog(splash, "internet_dialog", R.id.retry);
        assertNotNull(dialog(splash, "internet_dialog"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        tapInDialog(splash, "internet_dialog", R.id.next);
        assertTrue(next(splash) instanceof MainActivity);
        assertNull(dialog(splash, "internet_dialog"));
        assertEquals(2, App.homeRows.size());
        // Row 1 is the second bundled group with only its two bundled skins, since nothing came
        // from the server.
        assertEquals(2, ((SkinGroup) App.homeRows.get(1)).getSkins().size());
        assertTrue(App.promoPositions.isEmpty());
        assertFalse(App.adsLoaded);
    }

    @Test
    public void retryLoadsFromTheServerOnceConnected() throws Exception {
        setOnline(false);
        SplashActivity splash = start(SplashActivity.class, new Intent(context, SplashActivity.class));
        // Going online only after the splash has opened means the first attempt failed offline,
        // and only the retry can load from the server.
        setOnline(true);

        tapInDialog(splash, "internet_dialog", R.id.retry);

        assertTrue(next(splash) instanceof MainActivity);
        assertEquals(4, App.homeRows.size());
        assertTrue(App.adsLoaded);
    }

    @Test
    public void aReadyInterstitialIsShownBeforeHome() throws Exception {
        Appodeal.setInterstitialReady(true);

        assertNotNull(startApp());
        // The stub's show() sets readiness back to false, so canShow being false proves the
        // interstitial was shown.
        assertFalse(Appodeal.canShow(Appodeal.INTERSTITIAL));
    }
}

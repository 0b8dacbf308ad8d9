package app.almedex.horror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import app.almedex.horror.Notification.NotificationHelper;
import app.almedex.horror.adapter.ImageListAdapter;
import app.almedex.horror.adapter.SkinAdapter;
import app.almedex.horror.model.SkinGroup;
import app.almedex.horror.model.SkinItem;
import app.almedex.horror.ui.HomeFragment;
import app.almedex.horror.ui.PrivacyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;

public class HomeTest extends AppTestBase {

    @Test
    public void homeListsSkinRowsAndPromoRowsInOrder() throws Exception {
        MainActivity home = startApp();
        RecyclerView list = home.findViewById(R.id.my_recyclr_view);

        // After the server load, home holds 4 rows: row 0 is Monsters with 3 skins in a
        // SkinAdapter, and row 1 is the Scary Maps promo with 2 previews in an ImageListAdapter.
        assertEquals(4, list.getAdapter().getItemCount());
        RecyclerView skins = row(list, 0).findViewById(R.id.recycler_view_list);
        assertEquals("Monsters", ((TextView) row(list, 0).findViewById(R.id.itemTitle)).getText().toString());
        assertTrue(skins.getAdapter() instanceof SkinAdapter);
        assertEquals(3, skins.getAdapter().getItemCount());
        RecyclerView promos = row(list, 1).findViewById(R.id.recycler_view_list1);
        assertEquals("Scary Maps", ((TextView) row(list, 1).findViewById(R.id.itemTitle1)).getText().toString());
        assertTrue(promos.getAdapter() instanceof ImageListAdapter);
        assertEquals(2, promos.getAdapter().getItemCount());
    }

    @Test
    public void aSkinRowPreviewsAtMost21Skins() {
        // Filling App.homeRows before MainActivity starts skips the splash and the server; with 25
        // skins in one group, the row's adapter reports 21, so 4 are left out.
        ArrayList<SkinItem> skins = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            skins.add(new SkinItem(R.drawable.preview_zombie, R.drawable.skin_zombie, 1, null, null));
        }
        App.homeRows.add(new SkinGroup("Many", skins, R.drawable.round_back0));

        MainActivity home = start(MainActivity.class, new Intent(context, MainActivity.class));
        RecyclerView list = home.findViewById(R.id.my_recyclr_view);

        assertEquals(21, ((RecyclerView) row(list, 0).findViewById(R.id.recycler_view_list)).getAdapter().getItemCount());
    }

    @Test
    public void privacyPageOpensFromTheMenuAndBackReturnsToTheKeptScrollPosition() {
        // Twelve one-skin rows make the list tall enough to scroll, and it is scrolled to position
        // 8 before home is left.
        for (int i = 0; i < 12; i++) {
            ArrayList<SkinItem> skins = new ArrayList<>();
            skins.add(new SkinItem(R.drawable.preview_ghost, R.drawable.skin_ghost, 1, null, null));
            App.homeRows.add(new SkinGroup("Group " + i, skins, R.drawable.round_back1));
        }
        MainActivity home = start(MainActivity.class, new Intent(context, MainActivity.class));
        RecyclerView list = home.findViewById(R.id.my_recyclr_view);
        list.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(context.getString(R.string.privacy_policy), toolbar.getMenu().getItem(0).getTitle().toString());
        // Performing the toolbar menu's first item reaches onOptionsItemSelected, which swaps in
        // PrivacyFragment; its WebView is expected to load the privacy page from the app's assets.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof PrivacyFragment);
        WebView page = shown.getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());

        // Back from the privacy page should bring HomeFragment without the exit dialog.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // The list is looked up again because the fragment was replaced; a first visible position
        // of at least 5 shows the scroll was kept rather than reset to 0.
        list = home.findViewById(R.id.my_recyclr_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() >= 5);
        assertNull(dialog(home, "exit_dialog"));
    }

    @Test
    public void backOnHomeAsksBeforeExiting() {
        MainActivity home = start(MainActivity.class, new Intent(context, MainActivity.class));

        // On home, back shows exit_dialog: next1 closes it and keeps the activity, while retry1
        // finishes the activity.
        home.onBackPressed();
        tapInDialog(home, "exit_dialog", R.id.next1);
        assertNull(dialog(home, "exit_dialog"));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        tapInDialog(home, "exit_dialog", R.id.retry1);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theDailyReminderIsSetAtStartAndPostsItsNotification() throws Exception {
        // Starting MainActivity is enough to schedule the alarm, which should repeat every
        // INTERVAL_DAY.
        start(MainActivity.class, new Intent(context, MainActivity.class));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the alarm's PendingIntent by hand stands for the alarm firing, and it should
        // post the notification under NotificationHelper.notificationId.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(NotificationHelper.notificationId));
    }
}

package app.almedex.horror;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.almedex.horror.Activity.CategorySkinActivity;
import app.almedex.horror.maain.stealer.ActivitySkinStealerss;

import com.appodeal.ads.Appodeal;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import skinserver.SkinServer;

/**
 * Runs the app under Robolectric against the stand-in skins server, with the shared state of a new
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static SkinServer server;
    protected Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SkinServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetApp() {
        context = RuntimeEnvironment.getApplication();
        App.server = server.url();
        App.skinGroups.clear();
        App.bundledGroups.clear();
        App.homeRows.clear();
        App.promoPositions.clear();
        App.bundledCount = App.backgroundIndex = App.skinBackground = App.savedCount = 0;
        App.adsLoaded = App.firstRun = false;
        ActivitySkinStealerss.skinBitmap = ActivitySkinStealerss.previewBitmap = null;
        Appodeal.setInterstitialReady(false);
        Appodeal.setInterstitialCallbacks(null);
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper, with time for the background work, until the call gives a value. */
    protected static <T> T waitFor(Callable<T> result) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the given one started, started as Android would. */
    protected static Activity next(final Activity from) throws Exception {
        Intent intent = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(from).getNextStartedActivity();
            }
        });
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the app from its launcher and returns the home screen once the catalogue is loaded. */
    protected MainActivity startApp() throws Exception {
        return (MainActivity) next(start(SplashActivity.class, new Intent(context, SplashActivity.class)));
    }

    /** The previews of the home screen's skin row at the position. */
    protected static RecyclerView homeRow(MainActivity home, int position) {
        return row((RecyclerView) home.findViewById(R.id.my_recyclr_view), position).findViewById(R.id.recycler_view_list);
    }

    /** Opens the first bundled skin of the home screen, as a user taps it. */
    protected ActivitySkinStealerss openBundledSkin() throws Exception {
        MainActivity home = startApp();
        row(homeRow(home, 0), 0).findViewById(R.id.constr).performClick();
        return (ActivitySkinStealerss) next(home);
    }

    /** Opens the home screen's skin group at the position, as a user taps its row. */
    protected static CategorySkinActivity openSkinGroup(MainActivity home, int position) throws Exception {
        row((RecyclerView) home.findViewById(R.id.my_recyclr_view), position).findViewById(R.id.relat).performClick();
        return (CategorySkinActivity) next(home);
    }

    protected static Fragment dialog(AppCompatActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the view with the id in the dialog shown under the tag. */
    protected static void tapInDialog(AppCompatActivity activity, String tag, int id) {
        Fragment shown = dialog(activity, tag);
        assertNotNull(tag + " is not shown", shown);
        shown.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out the list so that its rows exist, and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a view showing the text is on the activity's window. */
    protected static boolean showsText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

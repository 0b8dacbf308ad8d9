package app.almedex.horror;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.almedex.horror.model.SkinGroup;

import java.util.ArrayList;

/**
 * Holds the loaded catalogue and the state the screens share.
 */
public class App extends Application {

    /**
     * The skins server every list and image is read from. Runs and tests point it at the stand-in
     * server.
     */
    public static String server = "http://203.0.113.10";

    /** The skin groups, bundled and remote; bundledGroups holds the bundled ones alone. */
    public static ArrayList<SkinGroup> skinGroups = new ArrayList<>();
    public static ArrayList<SkinGroup> bundledGroups = new ArrayList<>();
    /** The rows of home: the skin groups, with promoted apps at promoPositions. */
    public static ArrayList<Object> homeRows = new ArrayList<>();
    public static ArrayList<Integer> promoPositions = new ArrayList<>();
    /**
     * bundledCount: the bundled groups; backgroundIndex: the next round_back background;
     * skinBackground: the opened skin's background; savedCount: skins saved or installed.
     */
    public static int bundledCount, backgroundIndex, skinBackground, savedCount;
    public static boolean adsLoaded, firstRun;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The value of the static int field called name in the class, such as an R.drawable id; 0 when
     * there is none.
     */
    public static int getStaticInt(String name, Class<?> type) {
        try {
            return type.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}

package app.almedex.horror;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import skinserver.SkinServer;

/**
 * The app's start under Robolectric, its host here (not a test): starts the stand-in skins server,
 * points App.server at it, launches the manifest's launcher activity, lets the loading finish,
 * prints the home screen's rows and saves a picture of it as target/home.png (drawn with the
 * native graphics that src/test/resources/robolectric.properties sets).
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        SkinServer server = SkinServer.start();
        App.server = server.url();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity home = start(next);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = home.getWindow().getDecorView();
        RecyclerView rows = home.findViewById(R.id.my_recyclr_view);
        System.out.println("Home screen of " + home.getClass().getSimpleName() + ":");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            boolean promo = row.findViewById(R.id.itemTitle1) != null;
            TextView title = row.findViewById(promo ? R.id.itemTitle1 : R.id.itemTitle);
            RecyclerView items = row.findViewById(promo ? R.id.recycler_view_list1 : R.id.recycler_view_list);
            System.out.println("  " + title.getText() + ": " + items.getAdapter().getItemCount() + " items"
                    + (promo ? " (promo)" : ""));
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
        server.stop();
    }

    /** Starts the activity the intent names, as Android would. */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

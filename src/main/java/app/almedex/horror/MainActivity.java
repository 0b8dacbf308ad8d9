/*
 * Hosts the app's screens in one container: on a fresh start it sets the toolbar as the action
 * bar, schedules the daily notification alarm and puts in HomeFragment. The menu item it adds
 * swaps in PrivacyFragment, and back either returns to a new HomeFragment or asks through
 * ExitDialog before leaving.
 */
package app.almedex.horror;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import app.almedex.horror.Notification.NotificationHelper;
import app.almedex.horror.dialog.ExitDialog;
import app.almedex.horror.ui.HomeFragment;
import app.almedex.horror.ui.PrivacyFragment;

/**
 * Shows HomeFragment; the menu opens the privacy policy.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Marks a fragment that back leaves for the home screen.
     */
    public interface HomeMarker {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        NotificationHelper.scheduleDailyAlarm(this);
        // Only on a fresh start: after a restore the fragment manager brings back the fragment
        // that was shown, and replacing it here would drop that.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.privacy_policy);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so whatever item is selected shows the privacy page.
        showFragment(new PrivacyFragment());
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back from a fragment marked HomeMarker loads a new HomeFragment; from any other
        // fragment, home itself included, ExitDialog asks first.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeMarker) {
            showFragment(new HomeFragment());
        } else {
            new ExitDialog().show(getSupportFragmentManager(), "exit_dialog");
        }
    }
}

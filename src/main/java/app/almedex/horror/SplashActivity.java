/*
 * First screen: online, it starts SkinLoadTask on the server's ad_apps.json list, and that task
 * goes on to MainActivity; offline, InternetDialog is shown instead.
 */
package app.almedex.horror;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.almedex.horror.dialog.InternetDialog;
import app.almedex.horror.loader.SkinLoadTask;

/**
 * Loads the catalogue, then SkinLoadTask opens MainActivity. Offline, InternetDialog asks first.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.isNetworkConnected(this)) {
            // The address is built from App.server when the task starts, so a server set
            // beforehand is the one read.
            new SkinLoadTask(this).execute(App.server + "/ad_apps.json");
        } else {
            new InternetDialog().show(getSupportFragmentManager(), "internet_dialog");
        }
    }
}

/*
 * A fragment that shows the bundled privacy_policy.html asset in a WebView. It keeps no state
 * beyond that view.
 */
package app.almedex.horror.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.almedex.horror.MainActivity;
import app.almedex.horror.R;

public class PrivacyFragment extends Fragment implements MainActivity.HomeMarker {
    /**
     * Assigned in onCreateView from the inflated layout.
     */
    WebView webView;

    public PrivacyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        webView = (WebView) view.findViewById(R.id.webView);
        // JavaScript is enabled before loadUrl, so scripts in the page run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/privacy_policy.html");

        return view;
    }
}

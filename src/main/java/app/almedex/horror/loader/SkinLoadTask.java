/*
 * Loads skin catalogues into shared static lists on App, then leaves the splash screen for
 * MainActivity. doInBackground first parses the bundled local.json asset into skin groups. When
 * the network is up, it merges a server moreskins.json into those groups and inserts promo rows
 * from the file at urls[0] into App.homeRows, with each stage building on the lists the previous
 * one filled. onPostExecute then shows an interstitial and starts MainActivity once it closes, or
 * starts MainActivity at once when no ad can be shown.
 */
package app.almedex.horror.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import app.almedex.horror.App;
import app.almedex.horror.MainActivity;
import app.almedex.horror.R;
import app.almedex.horror.model.SkinCategory;
import app.almedex.horror.model.SkinGroup;
import app.almedex.horror.model.SkinItem;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context is later cast to Activity, so it must be the launching Activity; the task holds it
 * until onPostExecute.
 */
@SuppressLint("StaticFieldLeak")
public class SkinLoadTask extends AsyncTask<String, Void, String> {

    String json;
    Context context;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public SkinLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8.
            // Each category needs name and skins keys, and each skin needs preview and skin names,
            // which are resolved against R.drawable through App.getStaticInt.
            InputStream is = App.getAppContext().getAssets().open("local.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("categories");
            for (int i=0; i< m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String category = jo_inside.getString("name");
                JSONArray skins = jo_inside.getJSONArray("skins");
                ArrayList<SkinItem> oneList = new ArrayList<>();
                for (int j=0; j<skins.length(); j++) {
                    JSONObject skin = skins.getJSONObject(j);
                    // Bundled items carry resource ids, type 1 and null string fields. Remote
                    // items below use type 2, ids of 0 and the preview and skin strings instead.
                    oneList.add(new SkinItem(
                            App.getStaticInt(skin.getString("preview"), R.drawable.class),
                            App.getStaticInt(skin.getString("skin"), R.drawable.class), 1, null, null));
                }
                // backgroundIndex carries on from its current value across local and remote
                // groups: with four local categories starting at 0 the backgrounds are
                // round_back0, 1, 2, 0, and the next remote group gets round_back1.
                App.skinGroups.add(new SkinGroup(category, oneList, App.getStaticInt("round_back" + App.backgroundIndex, R.drawable.class)));
                // bundledGroups gets its own copy of the item list, so remote skins added to
                // skinGroups later do not show up there. bundledCount records how many leading
                // groups came from the asset.
                App.bundledGroups.add(new SkinGroup(category, new ArrayList(oneList), App.getStaticInt("round_back" + App.backgroundIndex, R.drawable.class)));
                App.bundledCount++;
                // cycle through the three round_back backgrounds
                if (App.backgroundIndex==2) {
                    App.backgroundIndex = 0;
                } else {
                    App.backgroundIndex++;
                }
            }
            is.close();
            // the bundled groups are shown even when the server can't be read
            App.homeRows = (ArrayList)App.skinGroups.clone();
            // The network check is repeated before each remote stage. An exception in this first
            // stage jumps to the catch blocks, which skips the promo fetch and leaves homeRows as
            // the clone made just above.
            if (App.isNetworkConnected(context)) {

                URL url = new URL(App.server + "/horror/moreskins.json");
                HttpURLConnection cc = (HttpURLConnection) url.openConnection();
                // Kept in the outer variables so the finally block can disconnect and close them
                // if reading or parsing throws.
                urlConnection = cc;
                cc.connect();
                InputStream c_stream = cc.getInputStream();
                BufferedReader c_reader = new BufferedReader(new InputStreamReader(c_stream));
                reader = c_reader;
                StringBuilder c_buffer = new StringBuilder();
                String line;
                while ((line = c_reader.readLine()) != null) {
                    c_buffer.append(line).append("\n");
                    Log.d("Response: ", "> " + line);
                }
                JSONObject c_obj = new JSONObject(c_buffer.toString());
                JSONArray c_jArry = c_obj.getJSONArray("categories");
                for (int i=0; i< c_jArry.length(); i++) {
                    JSONObject jo_inside = c_jArry.getJSONObject(i);
                    String category = jo_inside.getString("name");
                    JSONArray skins = jo_inside.getJSONArray("skins");
                    ArrayList<SkinItem> oneList = new ArrayList<>();
                    // remote categories matching a local one by index extend it, the rest are appended
                    if (App.bundledCount>i) {
                        // With three bundled categories, remote index 1 adds its skins into
                        // skinGroups.get(1) whatever its name, while index 3 becomes a new group;
                        // the remote name is used only in the else branch.
                        for (int j=0; j < skins.length(); j++) {
                            JSONObject skin = skins.getJSONObject(j);
                            App.skinGroups.get(i).getSkins().add(new SkinItem(0, 0, 2, skin.getString("preview"),
                                    skin.getString("skin")));
                        }
                    } else {
                        for (int j=0; j<skins.length(); j++) {
                            JSONObject skin = skins.getJSONObject(j);
                            oneList.add(new SkinItem(0, 0, 2, skin.getString("preview"),
                                    skin.getString("skin")));
                        }
                        App.skinGroups.add(new SkinGroup(category, oneList, App.getStaticInt("round_back" + App.backgroundIndex, R.drawable.class)));
                        if (App.backgroundIndex==2) {
                            App.backgroundIndex = 0;
                        } else {
                            App.backgroundIndex++;
                        }
                    }
                }
                c_reader.close();
                cc.disconnect();
                // Set only after the remote file has been read and parsed without an exception.
                App.adsLoaded = true;
            }
                // Cloned again so homeRows now includes the remote additions. The clone is
                // shallow, so inserting promo rows below changes homeRows but not skinGroups.
                App.homeRows = (ArrayList)App.skinGroups.clone();
            if (App.isNetworkConnected(context)) {
                // urls[0] is the promo source passed to execute(), and each of its categories
                // needs pos, name, package and skins keys.
                URL url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream stream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder buffer2 = new StringBuilder();
                String line2;
                while ((line2 = reader.readLine()) != null) {
                    buffer2.append(line2).append("\n");
                    Log.d("Response: ", "> " + line2);
                }
                JSONObject obj2 = new JSONObject(buffer2.toString());
                JSONArray m_jArry2 = obj2.getJSONArray("categories");
                for (int i=0; i < m_jArry2.length(); i++) {
                    JSONObject jo_inside = m_jArry2.getJSONObject(i);
                    int pos = jo_inside.getInt("pos");
                    String category = jo_inside.getString("name");
                    String link = jo_inside.getString("package");
                    JSONArray skins = jo_inside.getJSONArray("skins");
                    ArrayList<app.almedex.horror.model.SkinName> oneList = new ArrayList<>();
                    // entries promoting this very app are skipped
                    if (!link.equals(App.getAppContext().getPackageName())
                            && pos >= 0 && pos <= App.homeRows.size()) {
                    for (int j=0; j < skins.length(); j++) {
                        JSONObject skin = skins.getJSONObject(j);
                        oneList.add(new app.almedex.horror.model.SkinName(skin.getString("preview")));
                    }
                        // The pos bound checked above keeps add(pos, ...) within 0..size, because
                        // an out-of-range index throws IndexOutOfBoundsException, which none of
                        // the catch blocks handle. Each insert shifts later rows, so each later
                        // pos indexes the list as already grown: with five rows, pos 2 and then
                        // pos 5 places the second promo just before the last bundled row.
                        App.promoPositions.add(pos);
                        // Promo rows are SkinCategory objects with the fixed round_back3
                        // background, and they do not advance backgroundIndex.
                        App.homeRows.add(pos, new SkinCategory(pos, oneList, App.getStaticInt("round_back3", R.drawable.class), category, link));
                    }
                }
                urlConnection.disconnect();
                App.adsLoaded = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike. urlConnection and reader hold whichever
            // connection and stream were opened last.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is always null, and onPostExecute only passes it on.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        showAdThenMain(result);
    }

    /**
     * Runs on the main thread after loading, and firstRun is set before any navigation. When an
     * interstitial for the SplashActivityInter placement can be shown, navigation waits for
     * onInterstitialClosed; otherwise MainActivity starts at once. Either way the splash Activity
     * is finished, which takes it off the back stack.
     */
    protected void showAdThenMain(String result) {
        super.onPostExecute(result);
        try {
            App.firstRun = true;
            if (Appodeal.canShow(Appodeal.INTERSTITIAL, "SplashActivityInter")) {
                Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                    @Override
                    public void onInterstitialLoaded(boolean isPrecache) {
                    }
                    @Override
                    public void onInterstitialFailedToLoad() {
                    }
                    @Override
                    public void onInterstitialShown() {
                    }
                    @Override
                    public void onInterstitialClicked() {
                    }
                    @Override
                    public void onInterstitialClosed() {
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();}
                    @Override
                    public void onInterstitialExpired() {
                    }
                });
                // The callbacks are registered before show so that the close event is sure to
                // reach the navigation code.
                Appodeal.show((Activity) context, Appodeal.INTERSTITIAL, "SplashActivityInter");
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Lists the skins of one group in a four-column grid and, when the full catalogue is not in use,
 * shows a button that reloads it. The group comes in as extra "edttext" and its index as
 * "edttext1"; onCreate uses either that group or the bundled group at that index, depending on
 * App.adsLoaded and the network state. The button opens MoreSkinDialog, whose onPicked callback
 * starts SkinLoadTask. The task rebuilds the shared App.skinGroups and App.homeRows lists from a
 * bundled asset, a remote skin list and a remote promo list, then onPostExecute swaps the
 * adapter's group and hides the button. Back navigation waits for an interstitial to close when
 * one is ready.
 */
package app.almedex.horror.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.almedex.horror.App;
import app.almedex.horror.R;
import app.almedex.horror.adapter.SkinItemAdapter;
import app.almedex.horror.adapter.SpacingDecoration;
import app.almedex.horror.dialog.MoreSkinDialog;
import app.almedex.horror.model.SkinCategory;
import app.almedex.horror.model.SkinGroup;
import app.almedex.horror.model.SkinItem;
import app.almedex.horror.model.SkinName;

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

public class CategorySkinActivity extends AppCompatActivity implements MoreSkinDialog.Callback {
    SkinGroup category;
    RecyclerView recyclerView;
    SkinItemAdapter adapter;
    GridLayoutManager layoutManager;
    Button button;
    /**
     * Index taken from "edttext1" (0 when the extra is absent); depending on state it is looked up
     * in App.bundledGroups, App.homeRows or App.skinGroups.
     */
    int selectedPosition;
    /**
     * Created only in the branch that shows the button, so it stays null when the button is
     * hidden.
     */
    MoreSkinDialog moreSkinsDialog;

    @Override
    public void onBackPressed() {

        // Show an interstitial first if one is ready; the activity finishes once it is closed
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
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

                    // The other callbacks are empty, so finishing happens only once the
                    // interstitial has closed.
                    finish();
                }

                @Override
                public void onInterstitialExpired() {

                }
            });
            Appodeal.show(this, Appodeal.INTERSTITIAL, "BackPressInter");
        } else
            finish();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The banner is attached in onPostResume, after resume has completed, and again on every
        // return to the activity.
        Appodeal.setBannerViewId(R.id.adView);
        Appodeal.show(this, Appodeal.BANNER_VIEW, "CategoryActivityBanner");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras are read before the layout is set; the group must not be null, because getName is
        // called on it below.
        category = (SkinGroup) getIntent().getSerializableExtra("edttext");
        selectedPosition = getIntent().getIntExtra("edttext1",0);
        setContentView(R.layout.fragment_category_skin);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(category.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_skin));
        toolbar.setTitle(category.getName());
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        button = (Button) findViewById(R.id.btn);
        recyclerView = (RecyclerView) findViewById(R.id.recy_categ_skin);

        SpacingDecoration spacingDecoration = new SpacingDecoration(10, 4);
        recyclerView.addItemDecoration(spacingDecoration);
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);


        // Case table: adsLoaded and online uses the passed group with no button; adsLoaded and
        // offline uses the passed group with the button; not adsLoaded uses App.bundledGroups at
        // selectedPosition with the button, online or not.
        if(!App.adsLoaded||!App.isNetworkConnected(this)){
            if(App.adsLoaded&&!App.isNetworkConnected(this)){
                adapter = new SkinItemAdapter(this, category);
            }
            else {
                // selectedPosition must be a valid index into App.bundledGroups here, otherwise
                // get throws.
                SkinGroup skinCategory = App.bundledGroups.get(selectedPosition);
                adapter = new SkinItemAdapter(this, skinCategory);
            }
            button.setVisibility(View.VISIBLE);
            moreSkinsDialog = new MoreSkinDialog();
            moreSkinsDialog.setListener(this);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreSkinsDialog.show(getSupportFragmentManager(), "more_skin_dialog");
                }
            });
        }

        else {
            adapter = new SkinItemAdapter(this, category);
            button.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when nothing has been loaded and there is no network, the adapter is reset to the
        // bundled group each time the activity comes back.
        if(!App.adsLoaded&& !App.isNetworkConnected(this)) {
            adapter.setCategory(App.bundledGroups.get(selectedPosition));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPicked(int select) {

        // The picked value is not used; the task always fetches the promo list from App.server +
        // "/ad_apps.json", which arrives as params[0].
        new SkinLoadTask(CategorySkinActivity.this).execute(App.server + "/ad_apps.json");
    }

    /**
     * An inner class, so onPostExecute reaches the activity's adapter, button and selectedPosition
     * directly.
     */
    public class SkinLoadTask extends AsyncTask<String, Void, String> {
        Context context;

        public SkinLoadTask(Context context) {
            this.context = context;
        }

        String json;
        /**
         * Copy of App.homeRows taken in onPreExecute and put back in onPostExecute when the load
         * fails.
         */
        ArrayList<Object> shownItems;

        @Override
        protected String doInBackground(String... params) {
            // Both shared lists and the bundled count are emptied before refilling, so a repeated
            // run does not append duplicate groups.
            App.skinGroups.removeAll(App.skinGroups);
            App.homeRows.removeAll(App.homeRows);
            App.bundledCount = 0;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // Bundled skins from the assets
                InputStream is = App.getAppContext().getAssets().open("local.json");

                // The whole asset is read into a buffer sized by available() and decoded as UTF-8
                // before parsing.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");

                JSONObject jsonObject = new JSONObject(json);

                JSONArray categs = jsonObject.getJSONArray("categories");
                // Each bundled category becomes a SkinGroup whose preview and skin are drawable
                // resource ids looked up by name, with type 1 and null URLs.
                for (int i = 0; i < categs.length(); i++) {
                    JSONObject jsonCateg = categs.getJSONObject(i);
                    String name = jsonCateg.getString("name");
                    JSONArray skins = jsonCateg.getJSONArray("skins");
                    ArrayList<SkinItem> skinItems = new ArrayList<SkinItem>();
                    for (int j = 0; j < skins.length(); j++) {
                        JSONObject jsonSkin = skins.getJSONObject(j);
                        skinItems.add(new SkinItem(App.getStaticInt(jsonSkin.getString("preview"), R.drawable.class),
                                App.getStaticInt(jsonSkin.getString("skin"), R.drawable.class), 1, null, null));
                    }

                    // Backgrounds cycle round_back0, round_back1, round_back2 through
                    // App.backgroundIndex, which wraps from 2 to 0 and is never reset here, so it
                    // continues from where the previous run stopped; four categories starting at 0
                    // get 0, 1, 2, 0 and leave the index at 1.
                    App.skinGroups.add(new SkinGroup(name, skinItems, App.getStaticInt("round_back" + App.backgroundIndex, R.drawable.class)));


                    // Counts the groups that came from the asset; the remote merge below uses it
                    // to decide between merging and appending.
                    App.bundledCount++;
                    if (App.backgroundIndex == 2) {
                        App.backgroundIndex = 0;
                    } else App.backgroundIndex++;
                }

                is.close();

                // Remote skins: merged into the existing categories, extra ones appended
                URL local = new URL(App.server + "/horror/moreskins.json");
                HttpURLConnection localConnection = (HttpURLConnection) local.openConnection();
                urlConnection = localConnection;
                localConnection.connect();
                InputStream in = localConnection.getInputStream();
                BufferedReader bufferedReaderLocal = new BufferedReader(new InputStreamReader(in));
                reader = bufferedReaderLocal;
                StringBuilder stringBuilderLocal = new StringBuilder();
                String lineLocal = null;
                while ((lineLocal = bufferedReaderLocal.readLine()) != null) {
                    stringBuilderLocal.append(lineLocal).append("\n");
                    Log.d("Response: ", "> " + lineLocal);
                }


                JSONObject jsonLocal = new JSONObject(stringBuilderLocal.toString());

                JSONArray categoriesLocal = jsonLocal.getJSONArray("categories");
                for (int i = 0; i < categoriesLocal.length(); i++) {
                    JSONObject jsonCateg = categoriesLocal.getJSONObject(i);
                    String name = jsonCateg.getString("name");
                    JSONArray skins = jsonCateg.getJSONArray("skins");
                    ArrayList<SkinItem> skinItems = new ArrayList<SkinItem>();

                    // Remote categories are matched by position, not by name: remote index i below
                    // bundledCount adds its skins (type 2, URLs, zero resource ids) to the i-th
                    // bundled group and ignores the remote name. With bundledCount 3 and five
                    // remote categories, the first three merge and the last two are appended as
                    // new groups.
                    if (App.bundledCount > i) {
                        for (int k = 0; k < skins.length(); k++) {
                            JSONObject jsonSkin = skins.getJSONObject(k);
                            App.skinGroups.get(i).getSkins().add(new SkinItem(0, 0, 2, jsonSkin.getString("preview"), jsonSkin.getString("skin")));

                        }
                    } else {

                        for (int j = 0; j < skins.length(); j++) {
                            JSONObject jsonSkin = skins.getJSONObject(j);
                            skinItems.add(new SkinItem(0, 0, 2, jsonSkin.getString("preview"), jsonSkin.getString("skin")));

                        }
                        App.skinGroups.add(new SkinGroup(name, skinItems, App.getStaticInt("round_back" + App.backgroundIndex, R.drawable.class)));
                        if (App.backgroundIndex == 2) {
                            App.backgroundIndex = 0;
                        } else App.backgroundIndex++;
                    }


                }


                bufferedReaderLocal.close();
                localConnection.disconnect();
                // homeRows starts as a shallow copy of skinGroups, so promo rows inserted below do
                // not shift skinGroups indexes, while both lists share the same group objects.
                App.homeRows = (ArrayList) App.skinGroups.clone();

                // Ad categories of other apps, inserted at their given positions
                URL url = new URL(params[0]);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder stringBuilder = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                    Log.d("Response: ", "> " + line);
                }


                JSONObject json = new JSONObject(stringBuilder.toString());


                JSONArray categories = json.getJSONArray("categories");
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject jsonCateg = categories.getJSONObject(i);
                    int pos = jsonCateg.getInt("pos");
                    String name = jsonCateg.getString("name");
                    String packageName = jsonCateg.getString("package");
                    JSONArray skins = jsonCateg.getJSONArray("skins");
                    ArrayList<SkinName> skinItems = new ArrayList<>();

                    // A promo row is kept only if its package differs from this app's and pos lies
                    // in 0..homeRows.size(), the range add(index, element) accepts. Rows are
                    // inserted in file order against the list as it grows: with five rows, two
                    // entries at pos 2 leave the second at 2 and push the first to 3.
                    if (!packageName.equals(App.getAppContext().getPackageName())
                            && pos >= 0 && pos <= App.homeRows.size()) {
                        for (int j = 0; j < skins.length(); j++) {
                            JSONObject jsonSkin = skins.getJSONObject(j);
                            skinItems.add(new SkinName(jsonSkin.getString("preview")));

                        }
                        // promoPositions is appended to and is not cleared anywhere in this
                        // method.
                        App.promoPositions.add(pos);

                        App.homeRows.add(pos, new SkinCategory(pos, skinItems, App.getStaticInt("round_back3", R.drawable.class),
                                name, packageName));
                    }
                }
                urlConnection.disconnect();
                // A non-null return marks success; any caught exception falls through the finally
                // block to the null return below.
                return stringBuilder.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Releases whichever connection and reader were assigned last; on success the
                // connection has already been disconnected above.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On failure homeRows goes back to the copy taken before the run, and the button stays
            // visible.
            if (result == null) {
                // Not loaded: home keeps its rows and "more skins" stays offered
                App.homeRows = shownItems;
                return;
            }

            try {


                App.firstRun = true;
                // "edttext1" counts promo rows only when the catalogue was loaded with them
                adapter.setCategory(App.adsLoaded ? (SkinGroup) App.homeRows.get(selectedPosition) : App.skinGroups.get(selectedPosition));
                button.setVisibility(View.GONE);
                // Set after the lookup above, so that lookup sees the value from before this load;
                // later onCreate and onResume calls then take their adsLoaded branches.
                App.adsLoaded=true;
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Taken on the UI thread before doInBackground empties the shared lists, so
            // onPostExecute can restore the rows if the load fails.
            shownItems = new ArrayList<>(App.homeRows);
        }
    }


}

/*
 * Shows the skins of one promoted category in a four-column grid, full screen, with a black-titled
 * toolbar whose back arrow takes the same path as the system back key. The category arrives as a
 * serialized extra under "edttext" and is handed to the adapter. onResume attaches the banner
 * again each time the activity returns to the foreground. Leaving goes through onBackPressed,
 * which finishes at once when no interstitial is ready and otherwise waits to finish until the
 * interstitial is closed.
 */
package app.almedex.horror.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.almedex.horror.R;
import app.almedex.horror.adapter.AdsItemAdapter;
import app.almedex.horror.adapter.SpacingDecoration;
import app.almedex.horror.model.SkinCategory;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

public class CategoryAdsActivity extends AppCompatActivity {
    SkinCategory category;
    RecyclerView recyclerView;
    AdsItemAdapter adapter;
    GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestWindowFeature has to run before setContentView or the framework throws, so both
        // window calls come before the layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.fragment_category_ads);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The extra must be present and be a SkinCategory; if it is missing, category is null and
        // the getTitle calls below fail.
        category = (SkinCategory) getIntent().getSerializableExtra("edttext");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(category.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_skin));
        toolbar.setTitle(category.getTitle());
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        // Sending the toolbar arrow through onBackPressed makes it show the same interstitial as
        // the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recy_categ_ads);

        SpacingDecoration spacingDecoration = new SpacingDecoration(10, 4);
        recyclerView.addItemDecoration(spacingDecoration);
        layoutManager = new GridLayoutManager(this, 4);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdsItemAdapter(this, category);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner view id is set before every show, so the banner attaches to this layout's
        // adView each time the activity resumes.
        Appodeal.setBannerViewId(R.id.adView);
        Appodeal.show(this, Appodeal.BANNER_VIEW, "CategoryActivityBanner");
    }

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

                    // The other callbacks are empty, so the activity finishes only here, after the
                    // interstitial has been closed.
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
}

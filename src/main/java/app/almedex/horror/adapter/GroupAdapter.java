/*
 * Builds a vertical list in which each row is either a promo category or a skin group, and each
 * row holds its own horizontal inner list. The row kind comes from the shared App.promoPositions,
 * which both getItemViewType and onBindViewHolder check. Every bind creates a fresh inner adapter
 * for the row. Tapping a row header shows an Appodeal interstitial when one is ready and opens the
 * matching detail activity when it closes. When no ad is ready, the activity opens at once.
 */
package app.almedex.horror.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.almedex.horror.Activity.CategoryAdsActivity;
import app.almedex.horror.Activity.CategorySkinActivity;
import app.almedex.horror.App;
import app.almedex.horror.R;
import app.almedex.horror.model.SkinCategory;
import app.almedex.horror.model.SkinGroup;
import app.almedex.horror.model.SkinItem;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

import java.util.ArrayList;

/**
 * Vertical list of groups. items mixes SkinCategory at the positions listed in App.promoPositions with
 * SkinGroup everywhere else. If the two disagree, the casts in bind and click throw
 * ClassCastException.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity, since the click handlers cast it to show the interstitial.
     */
    private Context context;
    /**
     * These are scratch references overwritten by each bind call. They hold only the last bound
     * row and carry nothing from one row to the next.
     */
    SkinGroup currentCategory;
    SkinCategory currentAdsCategory;
    SkinAdapter skinImageAdapter;
    ImageListAdapter adsImageAdapter;
    /**
     * Written on a skin-group click and read later in onInterstitialClosed. A second click before
     * the ad closes therefore changes which group opens.
     */
    int selectedPosition;
    AdsGroupViewHolder adsHolder;
    SkinGroupViewHolder skinHolder;
    private ArrayList<Object> items;

    /**
     * Does not notify. App.promoPositions must be updated to match before the list is refreshed.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    public GroupAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemViewType(int position) {

        // Example: with promoPositions holding 2, position 2 gets type 0 and positions 0, 1 and 3
        // get type 1.
        if( App.promoPositions.contains(position)) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates the promo layout, and every other type inflates the skin group layout.
        if (viewType == 0) {
            return new AdsGroupViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        return new SkinGroupViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Runs the same test as getItemViewType, so the holder matches the item kind as long as
        // promoPositions has not changed between create and bind.
        if (!App.promoPositions.contains(position)) {

            currentCategory = (SkinGroup) items.get(position);
            skinHolder = (SkinGroupViewHolder) holder;
            skinHolder.title.setText(currentCategory.getName());

            // the preview row shows at most the first 21 skins
            ArrayList<SkinItem> skins = new ArrayList<>();
            int  i =0;
            for (SkinItem skin : currentCategory.getSkins()) {
                // i counts the skins added so far. At the 22nd skin i is 21, which exceeds 20, so
                // the loop stops. A group of 30 yields 21 skins, and a group of 5 yields all 5.
                if(i>20)
                    break;
                skins.add(skin);
                i++;
            }

            // The inner adapter gets the trimmed list and the group's background. It replaces
            // whatever adapter the recycled holder had before.
            skinImageAdapter = new SkinAdapter(context, skins, currentCategory.getBackgroundRes());
            skinHolder.recyclerView.setHasFixedSize(true);
            skinHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Nested scrolling is turned off so that the inner horizontal list does not take part
            // in the outer list's vertical scrolling.
            skinHolder.recyclerView.setNestedScrollingEnabled(false);
            skinHolder.recyclerView.setAdapter(skinImageAdapter);

        } else {


            adsHolder = (AdsGroupViewHolder) holder;
            currentAdsCategory = (SkinCategory) items.get(position);
            adsHolder.title.setText(currentAdsCategory.getTitle());
            // Promo rows pass the full, untrimmed skin list, along with the title and package that
            // each tile's share dialog uses.
            adsImageAdapter = new ImageListAdapter(context, currentAdsCategory.getSkins(), currentAdsCategory.getBackgroundRes(), currentAdsCategory.getTitle(),currentAdsCategory.getPackageName());
            adsHolder.recyclerView.setHasFixedSize(true);
            adsHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adsHolder.recyclerView.setNestedScrollingEnabled(false);
            adsHolder.recyclerView.setAdapter(adsImageAdapter);
        }


    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    // Ads
    public class AdsGroupViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView title;
        ConstraintLayout container;

        public AdsGroupViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(R.layout.layout_group_ads, viewGroup, false));
            recyclerView = itemView.findViewById(R.id.recycler_view_list1);
            container = itemView.findViewById(R.id.relat1);
            title = itemView.findViewById(R.id.itemTitle1);
            // The listener is set once per holder and looks up its row through getAdapterPosition
            // when it runs, so a holder recycled to another row needs no new listener.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The callbacks go through a static setter, so the last ones set replace any
                    // set by another row or screen.
                    if(Appodeal.canShow(Appodeal.INTERSTITIAL)){

                        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                            @Override
                            public void onInterstitialLoaded(boolean b) {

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

                                // The position is read when the ad closes, not at tap time. If the
                                // list changed in between, it may point at another row or be
                                // NO_POSITION (-1).
                                Intent intent = new Intent(context, CategoryAdsActivity.class);

                                // The same SkinCategory goes under two keys. Passing it as an
                                // extra requires SkinCategory to be Serializable or Parcelable.
                                intent.putExtra("edttext", (SkinCategory) items.get(getAdapterPosition()));
                                intent.putExtra("edttext2", (SkinCategory) items.get(getAdapterPosition()));
                                context.startActivity(intent);

                            }


                            @Override
                            public void onInterstitialExpired() {

                            }
                        });

                        // The activity launch happens in onInterstitialClosed above, not after
                        // this call.
                        Appodeal.show(((Activity)context), Appodeal.INTERSTITIAL, "MainActivityInter");

                    }
                    else {
                        // With no ad ready, this opens the activity directly with the same extras
                        // as the path that runs after the ad.
                        Intent intent = new Intent(context, CategoryAdsActivity.class);

                        intent.putExtra("edttext", (SkinCategory) items.get(getAdapterPosition()));
                        intent.putExtra("edttext2", (SkinCategory) items.get(getAdapterPosition()));
                        context.startActivity(intent);
                    }

                }
            });


        }
    }

    // Skins
    public class SkinGroupViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        RelativeLayout container;
        TextView title;

        public SkinGroupViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(R.layout.layout_group_skin, viewGroup, false));
            recyclerView = itemView.findViewById(R.id.recycler_view_list);
            container = itemView.findViewById(R.id.relat);
            title = itemView.findViewById(R.id.itemTitle);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Stored before the ad is shown, because onInterstitialClosed runs later and
                    // reads this adapter field instead of asking the holder.
                    selectedPosition = getAdapterPosition();


                    if(Appodeal.canShow(Appodeal.INTERSTITIAL)){

                        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                            @Override
                            public void onInterstitialLoaded(boolean b) {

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

                                Intent intent = new Intent(context, CategorySkinActivity.class);
                                // Sends the group together with its index in items.
                                intent.putExtra("edttext", (SkinGroup) items.get(selectedPosition));
                                intent.putExtra("edttext1", selectedPosition);
                                context.startActivity(intent);

                            }


                            @Override
                            public void onInterstitialExpired() {

                            }
                        });

                        Appodeal.show(((Activity)context), Appodeal.INTERSTITIAL, "MainActivityInter");

                    }
                    else {
                        // The path taken when no ad is ready. It must stay in step with
                        // onInterstitialClosed above.
                        Intent intent = new Intent(context, CategorySkinActivity.class);
                        intent.putExtra("edttext", (SkinGroup) items.get(selectedPosition));
                        intent.putExtra("edttext1", selectedPosition);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }


}

/*
 * Fills a RecyclerView grid with SkinItem cells and opens the tapped skin in
 * ActivitySkinStealerss. Binding paints each cell with the adapter's background resource and shows
 * either a bundled preview drawable or one that Glide loads from App.server. On a tap, if an
 * Appodeal interstitial can be shown, the launch waits for that ad's close callback; otherwise it
 * launches at once. Launching writes App.skinBackground, and for bundled items also static bitmaps
 * on the activity, before startActivity. Downloaded items need a network connection and fall back
 * to MoreSkinDialog without one, and the context must be an AppCompatActivity because it is cast
 * for both the ad and the dialog.
 */
package app.almedex.horror.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.almedex.horror.App;
import app.almedex.horror.R;
import app.almedex.horror.dialog.MoreSkinDialog;
import app.almedex.horror.maain.stealer.ActivitySkinStealerss;
import app.almedex.horror.model.SkinItem;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinViewHolder> {

    /**
     * Held by reference as passed to the constructor. getItemCount and every bind and click read
     * it directly, so a change to the list must be followed by a RecyclerView notify call before
     * it shows up.
     */
    ArrayList<SkinItem> items;
    private Context context;
    /**
     * Drawable resource painted behind every cell and copied into App.skinBackground before each
     * launch, so the opened skin screen uses the same background as the grid.
     */
    int backgroundRes;




    public SkinAdapter(Context context, ArrayList<SkinItem> items,final int backgroundRes){
        this.context = context;
        this.items = items;
        this.backgroundRes = backgroundRes;


    }

    @NonNull
    @Override
    public SkinAdapter.SkinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    /**
     * Inflates layout_item against the parent so it gets the right layout params, but with
     * attachToRoot false because RecyclerView attaches the row itself. onCreateViewHolder is only
     * a thin wrapper around this.
     */
    public SkinViewHolder createHolder(ViewGroup parent, int viewType){

        return new SkinViewHolder(LayoutInflater

                .from(context).inflate(R.layout.layout_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SkinAdapter.SkinViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * For bundled items getPreviewRes() is a drawable id. For the rest getPreviewPath() is appended
     * right after "horror" with no separator, so any "/" has to come from the path itself.
     */
    public void bindItem(SkinViewHolder holder, int position){

        // The background is set again on every bind, because a holder's root keeps whatever
        // resource was set on it before.
        holder.root.setBackgroundResource(backgroundRes);
        if (items.get(position).getKind() == 1) {// 1 means a bundled drawable
            holder.image.setImageResource(items.get(position).getPreviewRes());
        }else {
            Glide.with(context).load(App.server + "/horror" + items.get(position).getPreviewPath())// otherwise the preview is downloaded
                    .into(holder.image);
        }

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        return position;// every position gets its own view type
    }

    /**
     * Looks up the cell's root and image once and installs the click handler. The handler calls
     * getAdapterPosition when the click happens, so it acts on the item bound to the holder at
     * that moment.
     */
    public class SkinViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout root;
        ImageView image;

        public SkinViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.constr);
            image = (ImageView) itemView.findViewById(R.id.itemImage);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // canShow reports whether an interstitial is loaded and may be shown now. When
                    // it returns false, the else branch opens the skin with no ad.
                    if(Appodeal.canShow(Appodeal.INTERSTITIAL)){
                        // the skin is opened once the interstitial is closed
                        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {

                            // Loading, load failure, display, click and expiry are all ignored, so
                            // closing the ad is the only event that opens the skin.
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
                            public void onInterstitialExpired() {

                            }

                            @Override
                            public void onInterstitialClosed() {

                                // getAdapterPosition is read when the ad closes, not when the cell
                                // was tapped, so it gives the holder's position at that later
                                // moment.
                                if (items.get(getAdapterPosition()).getKind() == 1) {
                                    // For bundled items getSkinRes() is the skin drawable and
                                    // getPreviewRes() the preview. Both bitmaps and the background are
                                    // handed over through static fields, so they must be set
                                    // before startActivity.
                                    ActivitySkinStealerss.skinBitmap = BitmapFactory.decodeResource(context.getResources(),
                                            items.get(getAdapterPosition()).getSkinRes());

                                    ActivitySkinStealerss.previewBitmap = BitmapFactory.decodeResource(context.getResources(),
                                            items.get(getAdapterPosition()).getPreviewRes());

                                    App.skinBackground = backgroundRes;

                                    Intent intent = new Intent(context, ActivitySkinStealerss.class);
                                    // false tells the activity to use the static bitmaps. With
                                    // true it gets getSkinPath() and getPreviewPath() as "id1" and "id2"
                                    // instead.
                                    intent.putExtra("isInternet", false);
                                    context.startActivity(intent);

                                }else {

                                    // Downloaded skins need the network because the activity
                                    // receives only their paths. With no connection,
                                    // MoreSkinDialog is shown instead and no activity is started.
                                    if (App.isNetworkConnected(context)) {
                                        App.skinBackground = backgroundRes;
                                        Intent intent = new Intent(context, ActivitySkinStealerss.class);
                                        intent.putExtra("isInternet", true);
                                        intent.putExtra("id1", items.get(getAdapterPosition()).getSkinPath());
                                        intent.putExtra("id2", items.get(getAdapterPosition()).getPreviewPath());
                                        context.startActivity(intent);
                                    } else {
                                        MoreSkinDialog dialog = new MoreSkinDialog();
                                        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "more_skin_dialog");
                                    }
                                }
                            }
                        });
                        // The callbacks are registered before show so the close event reaches this
                        // handler. The context is cast to Activity for show, and the string names
                        // the ad placement.
                        Appodeal.show((Activity) context, Appodeal.INTERSTITIAL, "MainActivityInter2");
                    } else {// no interstitial available, open the skin right away

                        // These are the same launch steps as in onInterstitialClosed, so both
                        // copies must be changed together to keep the ad and no-ad paths opening
                        // skins the same way.
                        if (items.get(getAdapterPosition()).getKind() == 1) {
                            ActivitySkinStealerss.skinBitmap = BitmapFactory.decodeResource(context.getResources(),
                                    items.get(getAdapterPosition()).getSkinRes());

                            ActivitySkinStealerss.previewBitmap = BitmapFactory.decodeResource(context.getResources(),
                                    items.get(getAdapterPosition()).getPreviewRes());

                            App.skinBackground = backgroundRes;

                            Intent intent = new Intent(context, ActivitySkinStealerss.class);
                            intent.putExtra("isInternet", false);
                            context.startActivity(intent);

                        }else {

                            if (App.isNetworkConnected(context)) {
                                App.skinBackground = backgroundRes;
                                Intent intent = new Intent(context, ActivitySkinStealerss.class);
                                intent.putExtra("isInternet", true);

                                intent.putExtra("id1", items.get(getAdapterPosition()).getSkinPath());
                                intent.putExtra("id2", items.get(getAdapterPosition()).getPreviewPath());
                                context.startActivity(intent);
                            } else {
                                MoreSkinDialog dialog = new MoreSkinDialog();
                                dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "more_skin_dialog");
                            }
                        }
                    }
                }
            });
        }
    }

}

/*
 * Shows the skins of one SkinGroup in a grid and opens the skin viewer when one is tapped. Binding
 * picks the image source from the skin's kind. A tap reaches the same launch logic by two routes:
 * after an Appodeal interstitial closes, or at once when no ad is ready. Bundled skins hand
 * decoded bitmaps to ActivitySkinStealerss through its static fields. Other skins send their paths
 * as extras and need a network connection; without one, MoreSkinDialog is shown instead.
 */
package app.almedex.horror.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import app.almedex.horror.model.SkinGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.bumptech.glide.Glide;

import java.io.Serializable;

/**
 * Grid of a SkinGroup's skins. getKind() selects the kind: 1 binds a bundled drawable, 3 binds
 * nothing, and any other value loads a remote image.
 */
public class SkinItemAdapter extends RecyclerView.Adapter implements Serializable {

     /**
      * Must be an AppCompatActivity, because clicks cast it to Activity for the ad and to
      * AppCompatActivity for the dialog.
      */
     Context context;
    SkinGroup category;



    public SkinItemAdapter(Context context, SkinGroup category) {
        this.category = category;
        this.context = context;
    }

    /**
     * Does not notify the list, so the caller must refresh it after swapping the group.
     */
    public void setCategory(SkinGroup category) {
        this.category = category;
    }

    public class SkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout layout;
        ImageView image;
        boolean isShown = false;
        boolean isPending = false;


        @Override
        public void onClick(View view) {

        }

        public SkinViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.constr1);
            image = itemView.findViewById(R.id.itemImage1);

            // Set once per holder. The skin is looked up through getAdapterPosition against
            // whatever category is current when the click runs.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // When an ad is ready, the launch waits for the ad to close. The callbacks go
                    // through a static setter and replace any set elsewhere.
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

                                // The position is read when the ad closes, so the lookup uses the
                                // row's position at that moment rather than at tap time.
                                if(category.getSkins().get(getAdapterPosition()).getKind() == 1) {
                                    // For bundled skins, both are drawable resource ids.
                                    // The bitmaps reach the next screen through static fields, so
                                    // they are set before startActivity.
                                    ActivitySkinStealerss.skinBitmap = BitmapFactory.decodeResource(context.getResources(),
                                            category.getSkins().get(getAdapterPosition()).getSkinRes());
                                    ActivitySkinStealerss.previewBitmap = BitmapFactory.decodeResource(context.getResources(),
                                            category.getSkins().get(getAdapterPosition()).getPreviewRes());
                                    // The background reaches the viewer through a static field on
                                    // App, set before launch just like the bitmaps.
                                    App.skinBackground = category.getBackgroundRes();
                                    Intent intent = new Intent(context, ActivitySkinStealerss.class);
                                    intent.putExtra("isInternet", false);
                                    context.startActivity(intent);
                                }
                                else {
                                    // Without a connection, MoreSkinDialog is shown and no
                                    // activity starts.
                                    if (App.isNetworkConnected(context)) {

                                        App.skinBackground = category.getBackgroundRes();
                                        Intent intent = new Intent(context, ActivitySkinStealerss.class);
                                        intent.putExtra("isInternet", true);
                                        // id1 carries the skin path and id2 the preview path.
                                        intent.putExtra("id1", category.getSkins().get(getAdapterPosition()).getSkinPath());
                                        intent.putExtra("id2", category.getSkins().get(getAdapterPosition()).getPreviewPath());
                                        context.startActivity(intent);
                                    } else {
                                        MoreSkinDialog moreSkinDialog = new MoreSkinDialog();
                                        moreSkinDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "more_skin_dialog");
                                    }
                                }

                            }


                            @Override
                            public void onInterstitialExpired() {

                            }
                        });

                        // Uses the CategoryActivityInter placement, while GroupAdapter uses
                        // MainActivityInter.
                        Appodeal.show(((Activity)context), Appodeal.INTERSTITIAL, "CategoryActivityInter");

                    }
                    else {
                        // The same launch logic as onInterstitialClosed, run at once when no ad is
                        // ready. Both copies must be changed together.
                        if(category.getSkins().get(getAdapterPosition()).getKind() == 1) {
                            ActivitySkinStealerss.skinBitmap = BitmapFactory.decodeResource(context.getResources(),
                                    category.getSkins().get(getAdapterPosition()).getSkinRes());
                            ActivitySkinStealerss.previewBitmap = BitmapFactory.decodeResource(context.getResources(),
                                    category.getSkins().get(getAdapterPosition()).getPreviewRes());
                            App.skinBackground = category.getBackgroundRes();
                            Intent intent = new Intent(context, ActivitySkinStealerss.class);
                            intent.putExtra("isInternet", false);
                            context.startActivity(intent);
                        }
                        else {
                            if (App.isNetworkConnected(context)) {

                                App.skinBackground = category.getBackgroundRes();
                                Intent intent = new Intent(context, ActivitySkinStealerss.class);
                                intent.putExtra("isInternet", true);
                                intent.putExtra("id1", category.getSkins().get(getAdapterPosition()).getSkinPath());
                                intent.putExtra("id2", category.getSkins().get(getAdapterPosition()).getPreviewPath());
                                context.startActivity(intent);
                            } else {
                                MoreSkinDialog moreSkinDialog = new MoreSkinDialog();
                                moreSkinDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "more_skin_dialog");
                            }
                        }
                    }

                }
            });

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createSkinViewHolder(parent, viewType);
    }

    public SkinViewHolder createSkinViewHolder(ViewGroup parent, int viewType) {
        return new SkinViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSkinViewHolder((SkinViewHolder) holder, position);
    }

    public void bindSkinViewHolder(SkinViewHolder holder, final int position) {
        // Every cell gets the group's background, whatever the skin's kind.
        holder.layout.setBackgroundResource(category.getBackgroundRes());









        // A recycled holder drops any load it had, and kind 3 shows no image.
        Glide.with(holder.image.getContext()).clear(holder.image);
        // Kinds are tested in this order: 3 leaves the cell empty, 1 uses the bundled preview
        // resource, and any other value, such as 2, loads a remote preview.
        if (this.category.getSkins().get(position).getKind() == 3) {
            holder.image.setImageDrawable(null);
        } else {
            if (this.category.getSkins().get(position).getKind() == 1) {
                holder.image.setImageResource(this.category.getSkins().get(position).getPreviewRes());

            } else {
                // Example: a previewPath of "/a.png" gives server + "/horror/a.png". No slash is
                // added after "/horror", so the path must start with its own slash.
                String url = App.server + "/horror" + this.category.getSkins().get(position).getPreviewPath();

                Glide.with(holder.image.getContext()).load(url).into(holder.image);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the current category's skin list, so a call to setCategory changes it.
        return this.category.getSkins().size();
    }

    /**
     * The last position returns type 1 and all others return type 2. onCreateViewHolder ignores
     * viewType, so both types build the same holder. Example: with 5 skins, position 4 is type 1
     * and positions 0 to 3 are type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }


}

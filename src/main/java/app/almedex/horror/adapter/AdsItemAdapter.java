/*
 * Shows every skin of one SkinCategory as a remote image tile on the category's background. A
 * click on any tile opens ShareDialog with the category's package name, title and install text, so
 * every position opens the same dialog content. The context passed in supplies the inflater,
 * resources and Glide. It must be an AppCompatActivity, because the click casts it to reach the
 * fragment manager.
 */
package app.almedex.horror.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.almedex.horror.App;
import app.almedex.horror.R;
import app.almedex.horror.dialog.ShareDialog;
import app.almedex.horror.model.SkinCategory;

import com.bumptech.glide.Glide;

public class AdsItemAdapter extends RecyclerView.Adapter {

     Context context;
    SkinCategory category;


    public AdsItemAdapter(Context context, SkinCategory category) {
        this.context = context;
        this.category = category;
    }

    /**
     * The holder's own onClick is not what handles taps. Clicks come from the listener that
     * bindAdsViewHolder puts on layout.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConstraintLayout layout;
        ImageView image;


        @Override
        public void onClick(View view) {


        }

        public AdsViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.constr1);
            image = itemView.findViewById(R.id.itemImage1);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createAdsViewHolder(parent, viewType);
    }

    public AdsViewHolder createAdsViewHolder(ViewGroup parent, int viewType) {
        return new AdsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindAdsViewHolder((AdsViewHolder) holder, position);
    }
    public void bindAdsViewHolder(AdsViewHolder holder, final int position) {
        holder.layout.setBackgroundResource(category.getBackgroundRes());

        // A new listener is attached on each bind and replaces the one left from the holder's
        // previous position. It reads only category fields, not position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareDialog shareDialog = new ShareDialog();
                Bundle bundle = new Bundle();
                bundle.putString("package", category.getPackageName());
                bundle.putString("title", category.getTitle());
                bundle.putString("text",context.getResources().getString(R.string.share_text1));
                bundle.putString("installText",context.getResources().getString(R.string.install));
                bundle.putBoolean("showInstall",true);
                shareDialog.setArguments(bundle);
                shareDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "share_dialog");
            }
        });



        // The URL is App.server followed directly by the skin's name, with no separator added
        // between them.
        Glide.with(context).

                load(App.server+this.category.getSkins().get(position).getName()).

                into(holder.image);
    }

    @Override
    public int getItemCount() {
        // The count follows the category's skin list, and bind indexes that same list by position,
        // so the two stay in range together.
        return this.category.getSkins().size();
    }
}

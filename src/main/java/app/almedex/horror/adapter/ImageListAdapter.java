/*
 * Shows a horizontal strip of a promo category's skins. Each image is loaded from App.server plus
 * the skin's name and placed on the given background. Every tile opens ShareDialog for the single
 * package name and title given at construction, so all tiles in one strip show the same dialog
 * content. GroupAdapter creates a new instance for each promo row it binds. The context must be an
 * AppCompatActivity so the dialog can reach the fragment manager.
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
import app.almedex.horror.listener.ItemClickListener;
import app.almedex.horror.model.SkinName;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter {

    private Context context;
    ArrayList<SkinName> items;
    int backgroundRes;
    String title;
    String packageName;

    /**
     * items is kept by reference, not copied. Its current size is the item count.
     */
    public ImageListAdapter(Context context, ArrayList<SkinName> items, int backgroundRes, String title, String packageName) {
        this.context = context;
        this.items = items;
        this.backgroundRes = backgroundRes;
        this.title = title;
        this.packageName = packageName;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConstraintLayout layout;
        ImageView image;
        ItemClickListener clickListener;

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            // Forwards itemView clicks to the listener that bind installs, and the listener
            // installed there does nothing with them.
            clickListener.onItemClick(view, getAdapterPosition());

        }

        public ImageViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.constr);
            image = itemView.findViewById(R.id.itemImage);
            // The whole item view reports clicks to this holder. Bind separately puts the share
            // dialog listener on layout.
            itemView.setOnClickListener(this);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createImageViewHolder(parent, viewType);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindImageViewHolder((ImageViewHolder) holder, position);
    }
    public void bindImageViewHolder(ImageViewHolder holder, final int position) {
        holder.layout.setBackgroundResource(backgroundRes);

        // A new listener is set on every bind. The dialog content depends only on adapter fields,
        // not on position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog shareDialog = new ShareDialog();
                Bundle bundle = new Bundle();
                bundle.putString("package", packageName);
                bundle.putString("title", title);
                bundle.putString("text",context.getResources().getString(R.string.share_text1));
                bundle.putString("installText",context.getResources().getString(R.string.install));
                bundle.putBoolean("showInstall",true);
                shareDialog.setArguments(bundle);
                shareDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "share_dialog");
            }
        });



        // The URL is the server base and the skin name joined directly, with nothing inserted
        // between them.
        Glide.with(context).

                load(App.server+this.items.get(position).getName()).

                into(holder.image);


        // Replaced on every bind with an empty listener, so itemView clicks do nothing beyond what
        // layout's listener does.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

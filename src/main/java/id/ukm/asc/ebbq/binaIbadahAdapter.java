/*
 * Shows a list of content_bina_ibadah items in a RecyclerView and opens detailMateriBinaIbadah for
 * the tapped one. The adapter holds the same list object that the activity fills, so changes to
 * that list appear after a notify call. onBindViewHolder loads the picture with Glide and hands
 * the text to the holder, and each holder listens for clicks on its whole row.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class binaIbadahAdapter extends RecyclerView.Adapter<binaIbadahAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list, not a copy, so the item count and every click read it directly.
     */
    private ArrayList<content_bina_ibadah> mBina_ibadah;

    binaIbadahAdapter(Context context, ArrayList<content_bina_ibadah> data) {
        mContext = context;
        mBina_ibadah = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_materi_bina_ibadah, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        content_bina_ibadah currentMateri = mBina_ibadah.get(position);
        // The image is an int drawable resource id that Glide loads into the row's ImageView,
        // while bindTo sets the two text fields.
        Glide.with(mContext).load(currentMateri.getImageSource()).into(holder.materiImage);

        holder.bindTo(currentMateri);
    }

    @Override
    public int getItemCount() {
        return mBina_ibadah.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTitleText;
        private TextView mInfoText;
        private ImageView materiImage;

        ViewHolder(View itemview) {
            super(itemview);
            mTitleText = itemview.findViewById(R.id.title);
            mInfoText = itemview.findViewById(R.id.subTitle);
            materiImage = itemview.findViewById(R.id.materiImage);

            itemview.setOnClickListener(this);
        }

        void bindTo(content_bina_ibadah currentData) {
            mTitleText.setText(currentData.getTitle());
            mInfoText.setText(currentData.getInfo());
        }

        @Override
        public void onClick(View view) {
            // The item is picked by the current adapter position rather than the position at bind
            // time, so the click matches what the row shows now.
            content_bina_ibadah currentMateri = mBina_ibadah.get(getAdapterPosition());
            Intent detailIntent = new Intent(mContext, detailMateriBinaIbadah.class);

            // A screen reading these extras must use the same three keys: title, image_resource
            // and materi.
            detailIntent.putExtra("title", currentMateri.getTitle());
            detailIntent.putExtra("image_resource", currentMateri.getImageSource());
            detailIntent.putExtra("materi", currentMateri.getMateri());

            mContext.startActivity(detailIntent);
        }
    }
}

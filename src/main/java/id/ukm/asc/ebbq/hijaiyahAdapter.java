/*
 * Feeds a RecyclerView one list_hijaiyah item per letter and binds each item's ImageView to that
 * letter's drawable. It reads its list by reference.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each content_hijaiyah as the image of one letter.
 */
public class hijaiyahAdapter extends RecyclerView.Adapter<hijaiyahAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held, not copied; the caller must notify the adapter after changing the list.
     */
    private ArrayList<content_hijaiyah> mHijaiyah;

    hijaiyahAdapter (Context context, ArrayList<content_hijaiyah> huruf) {
        mContext = context;
        mHijaiyah = huruf;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_hijaiyah, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mHurufImage.setImageResource(mHijaiyah.get(position).getImageSource());
    }

    @Override
    public int getItemCount() {
        return mHijaiyah.size();
    }

    /**
     * Looks up the ImageView once per created view, so binding only sets the image.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHurufImage;

        ViewHolder(View itemView) {
            super(itemView);
            mHurufImage = (ImageView) itemView.findViewById(R.id.hurufImage);
        }
    }
}

/*
 * Binds a list of content_latihan items into RecyclerView rows, each showing a title, subtitle and
 * image. Tapping a row opens latihan_soal and passes that row's subtitle. Both practice fragments
 * create this adapter with the list they built in onCreate.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class latihanAdapter extends RecyclerView.Adapter<latihanAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<content_latihan> mLatihan;

    /**
     * The list is stored by reference and is not copied, so the caller must not set it to null
     * before the RecyclerView asks for its size.
     */
    latihanAdapter (Context context, ArrayList<content_latihan> paket) {
        mContext = context;
        mLatihan = paket;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.latihan_list_paket, parent,false);

        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once per holder, not on each bind. It reads the subtitle at
        // click time, so a recycled row sends the item currently bound to it.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,latihan_soal.class);
                // The extra is named "title" but carries the subtitle text, which is the entry
                // from the string array.
                intent.putExtra("title",viewHolder.mSubtitleText.getText());
                mContext.startActivity(intent);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Title, subtitle and image resource all come from the item at this position.
        holder.mTitleText.setText(mLatihan.get(position).getTitle());
        holder.mSubtitleText.setText(mLatihan.get(position).getSubTitle());
        holder.mPaketImage.setImageResource(mLatihan.get(position).getImageSource());

    }

    @Override
    public int getItemCount() {
        return mLatihan.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout relativeLayout;
        private TextView mTitleText;
        private TextView mSubtitleText;
        private ImageView mPaketImage;
        /**
         * Caches the row's views so binding does not repeat findViewById calls. The ids must exist
         * in latihan_list_paket or the casts return null.
         */
        ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.latihan_list);
            mTitleText = (TextView) itemView.findViewById(R.id.paketTitle);
            mPaketImage = (ImageView) itemView.findViewById(R.id.paketImage);
            mSubtitleText = (TextView) itemView.findViewById(R.id.paketSubtitle);
            itemView.setOnClickListener(this);

        }
        void bindTo(content_latihan currentLatihan){
            mTitleText.setText(currentLatihan.getTitle());
        }

        @Override
        public void onClick(View view) {

        }
    }
}

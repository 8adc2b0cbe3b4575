/*
 * Lists the BBQ practice packages from the latihan_bbq string array as a one-column grid. onCreate
 * builds the list, and onCreateView later hands it to latihanAdapter.
 */
package id.ukm.asc.ebbq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class latihan_bbq extends Fragment {
    private ArrayList<content_latihan> mLatihan;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_latihan_bbq, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_bbq);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        latihanAdapter mAdapter = new latihanAdapter(getContext(),mLatihan);
        recyclerView.setAdapter(mAdapter);

        return view;
    }
    @Override
    public void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Each array entry becomes one item numbered from 1. For example, an array of three
        // strings gives "Materi 1" to "Materi 3", each with that string as subtitle and the same
        // image.
        mLatihan= new ArrayList<>();
        String[] paketText = this.getResources().getStringArray(R.array.latihan_bbq);

        for (int i = 0; i < paketText.length; i++){
            mLatihan.add(new content_latihan("Materi " + (i+1), paketText[i],R.drawable.materi));
        }
    }
}

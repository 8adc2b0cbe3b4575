/*
 * Lists worship lessons in a grid built from app resources. onCreate gives the RecyclerView a
 * GridLayoutManager whose column count comes from a resource integer. It attaches a
 * binaIbadahAdapter that shares mBina_ibadah, then fills that list in initializeData and notifies
 * the adapter. Any exception during setup is shown as a short Toast.
 */
package id.ukm.asc.ebbq;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class bina_ibadah extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private ArrayList<content_bina_ibadah> mBina_ibadah;
    private binaIbadahAdapter mAdapter;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bina_ibadah);

            int gridColumnCount = getResources().getInteger(R.integer.grid_column_count);

            mBina_ibadah = new ArrayList<>();
            mRecyclerView = findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, gridColumnCount));
            // The adapter must get the same list instance that initializeData later fills, or it
            // would show nothing.
            mAdapter = new binaIbadahAdapter(this, mBina_ibadah);
            mRecyclerView.setAdapter(mAdapter);

            initializeData();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }

    }

    private void initializeData() {
        TypedArray materiImageResource = getResources().obtainTypedArray(R.array.bina_ibadah_image);
        String[] materiTitle = getResources().getStringArray(R.array.materi_titles);
        String[] materiInfo = getResources().getStringArray(R.array.materi_subtitles);
        String[] materiDetail = getResources().getStringArray(R.array.materi_bina_ibadah);


        mBina_ibadah.clear();

        // The loop length comes from the titles array, so the info, detail and image arrays need
        // at least as many entries; with five titles, indexes 0 to 4 are read from each.
        // getResourceId returns 0 for an entry with no resource.
        for (int i = 0; i < materiTitle.length; i++) {
            mBina_ibadah.add(new content_bina_ibadah(materiTitle[i], materiInfo[i], materiImageResource.getResourceId(i, 0), materiDetail[i]));
        }

        // The TypedArray is recycled once read, and the clear() above keeps a second run from
        // duplicating items.
        materiImageResource.recycle();
        mAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows one category's wallpapers as a vertical list and opens a full view for the tapped one. The
 * list comes from the fragment's arguments as a serialized ArrayList of NodeWallpaper.
 * WallListAdapter draws it and reports taps by position through OnTapListener. The tapped entry
 * becomes WallpaperFullFrag's argument.
 */
package com.talvito.swiss.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvito.swiss.R;
import com.talvito.swiss.core.wallpaper.NodeWallpaper;
import com.talvito.swiss.fragment.adapters.OnTapListener;
import com.talvito.swiss.fragment.adapters.WallListAdapter;

import java.util.ArrayList;

/**
 * The wallpaper list of one category, read from the "WallpaperFrag_data" argument. A tap on a row
 * opens WallpaperFullFrag on the back stack.
 */
public class WallpaperFrag extends Fragment {

    private static final String TAG = "WallpaperFrag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // The arguments must hold this key, set by whoever creates the fragment. The list is final
        // so the tap listener can index the same list the adapter shows.
        final ArrayList<NodeWallpaper> list = (ArrayList<NodeWallpaper>) getArguments().getSerializable("WallpaperFrag_data");
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_wallpaper, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        WallListAdapter adapter = new WallListAdapter(getActivity(), list);
        adapter.setOnTapListener(new OnTapListener() {
            @Override
            public void onTapView(int position) {
                Fragment full = new WallpaperFullFrag();
                Bundle args = new Bundle();
                args.putSerializable(WallpaperFullFrag.BUNDLE_TAG, list.get(position));
                full.setArguments(args);
                // replace swaps this list out of content_frame, and addToBackStack lets Back
                // return to it.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, full, WallpaperFullFrag.FRAG_TAG)
                        .addToBackStack(null).commit();
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}

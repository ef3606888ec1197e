/*
 * Lays a RecyclerView out as a grid of spanCount columns, but an IndexOutOfBoundsException thrown
 * while laying out children is only logged and that layout pass dropped, so the app keeps running.
 */
package com.peltario.album.ui.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager whose layout, where it finds positions gone, is skipped, not fatal.
 */
public class NoBugGridLayoutManager extends GridLayoutManager {

    public NoBugGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("NoBugGridLayoutManager", "layout skipped", e);
        }
    }
}

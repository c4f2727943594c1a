/*
 * Smooth scroller for RecyclerView that, in both orientations, stops with the target item aligned
 * to the start edge of the list rather than merely brought into view.
 */
package com.lansalix.ad.replacelib.mvp;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterSmoothScroller extends LinearSmoothScroller {

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

}

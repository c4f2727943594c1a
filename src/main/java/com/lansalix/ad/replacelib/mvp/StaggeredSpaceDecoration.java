/*
 * Adds a horizontal gap between the two columns of a staggered grid by splitting spacing across
 * the facing sides, leaving the outer edges flush.
 */
package com.lansalix.ad.replacelib.mvp;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredSpaceDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public StaggeredSpaceDecoration(Context context, int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        // With spacing 20, even spans get right 10 and odd spans get left 10, a 20 px gap; spacing
        // 15 gives 7 + 7 by integer division. Top and bottom are not set here.
        if (spanIndex %2 == 0) { //两列，左列右侧、右列左侧各偏移spacing的一半
            outRect.left = 0;
            outRect.right = spacing/2;
        } else {
            outRect.left = spacing/2;
            outRect.right = 0;
        }
    }
}

/*
 * Click handler bound to one list position. It reads the adapter's listener at click time, so a
 * listener set after binding still gets the position, and clicks are ignored while none is set.
 */
package com.lansalix.ad.replacelib.mvp;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final NewUserRewardAdListAdapter adapter;
    public final int position;

    public PositionClickListener(NewUserRewardAdListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        OnPositionClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onPositionClick(position);
        }
    }
}

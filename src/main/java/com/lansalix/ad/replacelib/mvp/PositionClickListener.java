package com.lansalix.ad.replacelib.mvp;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final NewUserRewardAdListAdapter holder;
    public final int position;

    public PositionClickListener(NewUserRewardAdListAdapter holder, int position) {

        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // Read on each click, so a listener attached to the adapter later is still used. position
        // is fixed at construction.
        OnPositionClickListener listener = holder.listener;
        if (listener != null) {
            listener.onPositionClick(position);
        }
    }
}

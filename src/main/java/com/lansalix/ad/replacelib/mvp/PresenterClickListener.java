/*
 * Click handler bound to one item position. It looks up the holder's listener when clicked, so
 * later listener changes apply, and it does nothing while the listener is null.
 */
package com.lansalix.ad.replacelib.mvp;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {

    public final ItemHolder holder;
    public final int position;

    public PresenterClickListener(ItemHolder holder, ItemHolder.Content item, int position) {

        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        OnPositionClickListener listener = holder.listener;
        if (listener != null) {
            listener.onPositionClick(position);
        }
    }
}

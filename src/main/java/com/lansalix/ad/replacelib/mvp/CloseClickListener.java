/*
 * Click handler with no state, shared through INSTANCE, that closes every tracked activity through
 * ActivityStack.finishAll.
 */
package com.lansalix.ad.replacelib.mvp;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public static final CloseClickListener INSTANCE = new CloseClickListener();

    public CloseClickListener() {
    }

    @Override
    public final void onClick(View it) {
        ActivityStack.finishAll();
    }
}

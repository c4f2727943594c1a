/*
 * Receives the adapter position of a clicked item from the click listeners.
 */
package com.lansalix.ad.replacelib.mvp;

public interface OnPositionClickListener {
    void onPositionClick(int position);
}

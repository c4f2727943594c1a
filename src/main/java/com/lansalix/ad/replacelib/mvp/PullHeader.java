/*
 * Pull-to-refresh header for SmartRefreshLayout: a centered view with a looping GIF and a status
 * line. The layout drives it through the RefreshHeader callbacks. Only onStateChanged and onFinish
 * change the text; the drag and animator callbacks are empty, so the header doesn't react to drag
 * distance.
 */
package com.lansalix.ad.replacelib.mvp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.lansalix.ad.R;

public class PullHeader extends LinearLayout implements RefreshHeader {
    public ImageView headerImage;
    public TextView headerText;


    public PullHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Runs from the constructor before the view is used. It adds the inflated layout as a child
     * and keeps the header at least 80 dp tall.
     */
    public final void initView(Context context) {
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.transparency);
        View view = LayoutInflater.from(context).inflate(R.layout.xzvoice_header_layout, null, false);
        headerImage = view.findViewById(R.id.header_img);
        headerText = view.findViewById(R.id.header_text);
        Glide.with(context).asGif().load(R.drawable.xz_voice_refresh_animation).into(headerImage);
        addView(view);
        setMinimumHeight(AppUtils.dp_int(80));
    }


    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // success tells whether the refresh completed.
        if (success) {
            headerText.setText("刷新完成");
        } else {
            headerText.setText("刷新失败");
        }
        // SmartRefreshLayout waits this many milliseconds before closing the header, so the finish
        // text stays visible for 300 ms.
        return 300;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the pull, release and refreshing states set text; every other state keeps the last
        // text, such as the finish message.
        switch (newState) {
            case PullDownToRefresh:
                headerText.setText("下拉开始刷新");
                break;
            case Refreshing:
                headerText.setText("正在刷新...");
                break;
            case ReleaseToRefresh:
                headerText.setText("释放立即刷新");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags aren't used, which is why onHorizontalDrag stays empty.
        return false;
    }
}

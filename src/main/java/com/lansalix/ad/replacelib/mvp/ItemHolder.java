/*
 * Binds home-screen red-packet ad rows into a RecyclerView, one row per entry of the caller's
 * list, showing sponsor logo, sponsor name, title and reward. The adapter keeps the very list
 * instance it was given, so whatever the owning screen adds or clears is what the rows show after
 * a notify. Whole-row taps go through a PresenterClickListener built from this adapter, the holder
 * and the position. Retry taps call retryListener with the position. Both listener fields are
 * public and are set by the caller after construction.
 */
package com.lansalix.ad.replacelib.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalix.ad.R;
import com.lansalix.ad.bean.response.HomeRedPackageBean;

import java.util.List;

/**
 * <p>描述：首页红包广告列表的Adapter；dataList 为调用方的列表，改动后需 notify</p>
 */
public class ItemHolder extends RecyclerView.Adapter<ItemHolder.Content> {
    public final List<HomeRedPackageBean.DataBean> dataList;
    /**
     * 整行点击
     */
    public OnPositionClickListener listener;
    /**
     * 行上"重新安装"的点击
     */
    public OnPositionClickListener retryListener;

    public ItemHolder(List<HomeRedPackageBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public Content onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Content(LayoutInflater.from(parent.getContext()).inflate(R.layout.xzvoice_item_home_red_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Content content, int position) {
        // The position indexes dataList directly, so the list must not shrink before the next
        // notify, or get throws IndexOutOfBoundsException.
        HomeRedPackageBean.DataBean item = dataList.get(position);
        AppUtils.loadImage(content.itemView.getContext(), item.sponsorLogo, content.icon);
        content.title.setText(item.sponsorName);
        content.tip.setText(item.title);
        content.reward.setText(item.reward);
        content.itemView.setOnClickListener(new PresenterClickListener(this, content, position));
        // The lambda captures this bind's position; while retryListener is null the button does
        // nothing.
        content.retryButton.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onPositionClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the five row views once per inflated row, so binding only sets values; an id
     * missing from the row layout leaves its field null.
     */
    public static class Content extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView tip;
        public final TextView reward;
        public final TextView retryButton;

        public Content(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
            tip = itemView.findViewById(R.id.item_reward_tip);
            reward = itemView.findViewById(R.id.item_reward_tv);
            retryButton = itemView.findViewById(R.id.item_retry_btn);
        }
    }
}

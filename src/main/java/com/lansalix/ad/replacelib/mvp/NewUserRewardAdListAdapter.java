/*
 * Shows the new-user reward list, one row per DataBean, and treats row 0 differently from the
 * rest. Row 0 hides the reward text and gets a fixed claim label, while later rows show the item's
 * reward and its own buttonMsg. The context passed to the constructor inflates rows and loads
 * logos. Each bind builds one PositionClickListener from this adapter and the position and
 * attaches it to both the row and the download button, so both report the same position.
 */
package com.lansalix.ad.replacelib.mvp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalix.ad.R;
import com.lansalix.ad.bean.response.NewUserRewardAdListBean;

import java.util.List;

/**
 * 新用户红包列表。第0行是宿主自己的语音红包，其余每行是一个下载应用的广告。
 */
public class NewUserRewardAdListAdapter extends RecyclerView.Adapter<NewUserRewardAdListAdapter.AdViewHolder> {
    public final Context context;
    public final List<NewUserRewardAdListBean.DataBean> dataList;
    public OnPositionClickListener listener;

    public NewUserRewardAdListAdapter(Context context, List<NewUserRewardAdListBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.xzvoice_item_new_user_reward_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
        NewUserRewardAdListBean.DataBean item = dataList.get(position);
        AppUtils.loadImage(context, item.sponsorLogo, holder.mIcon);
        holder.mName.setText(item.sponsorName);
        holder.mTitle.setText(item.title);
        // Row 0 is chosen by position alone, not by item data, so inserting at the front changes
        // which item gets the claim label. A recycled holder may have been row 0 before, which is
        // why both branches set visibility and text explicitly.
        if (position == 0) {
            holder.mReward.setVisibility(View.GONE);
            holder.mDownloadBtn.setText("去领取");
        } else {
            holder.mReward.setVisibility(View.VISIBLE);
            holder.mReward.setText(item.reward);
            holder.mDownloadBtn.setText(item.buttonMsg);
        }
        PositionClickListener click = new PositionClickListener(this, position);
        holder.itemView.setOnClickListener(click);
        holder.mDownloadBtn.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * mName is bound to item_title and mTitle to item_reward_tip; keep that pairing when editing
     * the row layout.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mName;
        public TextView mTitle;
        public TextView mReward;
        public TextView mDownloadBtn;

        public AdViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.item_icon);
            mName = itemView.findViewById(R.id.item_title);
            mTitle = itemView.findViewById(R.id.item_reward_tip);
            mReward = itemView.findViewById(R.id.item_reward_tv);
            mDownloadBtn = itemView.findViewById(R.id.item_download_btn);
        }
    }
}

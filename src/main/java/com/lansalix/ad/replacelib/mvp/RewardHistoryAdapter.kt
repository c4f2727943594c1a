/*
 * Binds reward-history records to RecyclerView rows and picks a layout for each record from its
 * buttonStatus. getItemViewType maps "retry" to view type 19 and every other status to 18.
 * onCreateViewHolder inflates the _f layout for 19 and the _n layout otherwise. onBindViewHolder
 * then branches on the holder class to fill the chosen layout. Retry rows look up their child
 * views on every bind, while RewardViewHolder finds them once when it is built.
 */
package com.lansalix.ad.replacelib.mvp

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lansalix.ad.R
import com.lansalix.ad.bean.response.RewardHistoryBean
import com.lansalix.ad.ui.custom.XzVoiceRoundImageView

class RewardHistoryAdapter(@JvmField val context: Context, private val dataList: List<RewardHistoryBean.DataBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The holder class chooses the branch, not buttonStatus itself; a "retry" record always lands
     * here because getItemViewType gave it type 19.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBean = dataList[position]
        if (holder is RetryViewHolder) {
            AppUtils.loadImage(context, dataBean.sponsorLogo, holder.itemView.findViewById<XzVoiceRoundImageView>(R.id.item_icon))

            holder.itemView.findViewById<TextView>(R.id.item_title).setText(dataBean.sponsorName)
            holder.itemView.findViewById<TextView>(R.id.item_reward_tip).setText(dataBean.title)
            holder.itemView.findViewById<TextView>(R.id.item_reward_update_time).setText(dataBean.updateTime)
            holder.itemView.findViewById<TextView>(R.id.item_reward_tv).setText(dataBean.reward)
            holder.itemView.findViewById<TextView>(R.id.item_confirm_btn).setText("重新领取")
            // A tap anywhere on a retry row hands this adapter and the row's record to
            // RedPackageClickListener.
            holder.itemView.setOnClickListener(RedPackageClickListener(this,dataBean))
        } else if (holder is RewardViewHolder) {
            AppUtils.loadImage(context, dataBean.sponsorLogo, holder.icon)
            holder.title.setText(dataBean.sponsorName)
            holder.tipText.setText(dataBean.title)
            holder.updateTimeText.setText(dataBean.updateTime)
            holder.rewardText.setText(dataBean.reward)
            // a recycled holder may still carry a success row's click handler
            holder.itemView.setOnClickListener(null)
            // Only "success" and "isOver" restyle the tag and button, so any other status leaves
            // them as the layout or the previous bind set them.
            if (dataBean.buttonStatus == "success") {
                holder.finishTag.setImageResource(R.drawable.xz_voice_item_speech_history_already_get_tag)
                holder.confirmButton.setText("查看赞助商")
                holder.confirmButton.setTextColor(Color.parseColor("#ffffff"))
                holder.confirmButton.background = context.resources.getDrawable(R.drawable.xz_voice_speech_reward_history_confirm_text_bg)
                // Success rows are the only ones in this branch that get a row click handler.
                holder.itemView.setOnClickListener(RewardHistoryClickListener(this, dataBean))

            } else if (dataBean.buttonStatus == "isOver") {
                // Finished rows get grey text (#888888) and the _n background, and stay
                // unclickable because the listener was cleared above.
                holder.finishTag.setImageResource(R.drawable.xz_voice_item_speech_history_finish_tag)
                holder.confirmButton.setText("赞助已结束")
                holder.confirmButton.setTextColor(Color.parseColor("#888888"))
                holder.confirmButton.background =
                    context.resources.getDrawable(R.drawable.xz_voice_speech_reward_history_confirm_text_bg_n)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // 19 marks a record that can be claimed again, everything else uses the normal layout
    override fun getItemViewType(position: Int): Int {
        val dataStatusType = dataList[position].buttonStatus

        // Kotlin's == compares String contents and treats null as unequal. So "retry" gives 19
        // (RetryViewHolder), while "isOver", "success", null or any unknown value gives 18
        // (RewardViewHolder).
        return when (dataStatusType) {
            "retry" -> 19
            "isOver" -> 18
            "success" -> 18
            else -> 18
        }
    }


    class RewardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * These lookups run once per holder, so later binds reuse the found views.
         */
        val icon = itemView.findViewById<ImageView>(R.id.item_icon)
        val title = itemView.findViewById<TextView>(R.id.item_title)
        val rewardText = itemView.findViewById<TextView>(R.id.item_reward_tv)
        val tipText = itemView.findViewById<TextView>(R.id.item_reward_tip)
        val updateTimeText = itemView.findViewById<TextView>(R.id.item_reward_update_time)
        val confirmButton = itemView.findViewById<TextView>(R.id.item_confirm_btn)
        val finishTag = itemView.findViewById<ImageView>(R.id.item_activity_finish_tag)
    }

    /**
     * Has no cached views; onBindViewHolder calls findViewById on each bind.
     */
    class RetryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 19 yields a RewardViewHolder. The rows are inflated with
        // attachToRoot false because RecyclerView attaches them itself.
        return when (viewType) {
            19 -> {
                RetryViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.xzvoice_item_reward_history_f, parent, false)
                )
            }
            else -> {
                RewardViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.xzvoice_item_reward_history_n, parent, false)
                )
            }
        }
    }
}

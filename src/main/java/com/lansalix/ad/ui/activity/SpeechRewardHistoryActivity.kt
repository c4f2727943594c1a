/*
 * Lists reward history records in a RecyclerView with pull-to-refresh and load-more. onCreate
 * triggers the first load through RewardHistoryPresenter and wires both gestures to loadData. The
 * presenter's result comes back through showRewardHistory, which replaces or extends rewardItems
 * and toggles an empty-state layout.
 */
package com.lansalix.ad.ui.activity

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lansalix.ad.R
import com.lansalix.ad.bean.response.RewardHistoryBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.mvp.BaseActivity
import com.lansalix.ad.replacelib.mvp.BasePresenter
import com.lansalix.ad.replacelib.mvp.BaseView
import com.lansalix.ad.replacelib.mvp.RewardHistoryAdapter
import com.lansalix.ad.replacelib.mvp.RewardHistoryPresenter
import com.lansalix.ad.replacelib.mvp.RewardHistoryView
import kotlinx.android.synthetic.main.xzvoice_activity_speech_reward_history.*

/**
 * 红包领取记录页
 */
class SpeechRewardHistoryActivity : BaseActivity<BaseView, BasePresenter<BaseView>>(), RewardHistoryView {

    // The adapter holds this same list, so changes made in showRewardHistory show up after
    // notifyDataSetChanged without handing over a new list.
    private val rewardItems: ArrayList<RewardHistoryBean.DataBean> = ArrayList()
    private val adapter =
            RewardHistoryAdapter(
                    this,
                    rewardItems
            )

    override fun createView(): BaseView = this

    override fun createPresenter(): BasePresenter<BaseView> = RewardHistoryPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.xzvoice_activity_speech_reward_history
    }

    @TargetApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light status bar flag exists only from API 23, hence the version check; TargetApi
        // keeps lint from flagging its use on older levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        icon_back.setOnClickListener {
            finish()
        }
        status_bar_title.setText("拆语音红包领" + SpeechVoice.mSpeechReward)
        reward_history_recycler_view.layoutManager = LinearLayoutManager(this)
        reward_history_recycler_view.adapter = adapter

        (presenter as RewardHistoryPresenter).loadData(true)
        showLoading()

        refresh_layout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                (presenter as RewardHistoryPresenter).loadData(false)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                (presenter as RewardHistoryPresenter).loadData(true)
            }
        })
    }

    // Both refresh indicators are stopped even when bean is null, so a failed load still ends the
    // spinner and leaves the list unchanged.
    override fun showRewardHistory(bean: RewardHistoryBean?, isLoadMore: Boolean) {
        dismissLoading()
        refresh_layout?.finishLoadMore()
        refresh_layout?.finishRefresh()
        bean?.let {
            // A result that is not load-more replaces the list: a refresh returning 10 items while
            // 30 are shown leaves 10. Load-more appends instead.
            if (!isLoadMore) {
                rewardItems.clear()
            }
            rewardItems.addAll(bean.data.list)
            adapter.notifyDataSetChanged()
            // The empty layout is checked on the merged list, so it appears only when nothing is
            // shown at all; its button just closes the page.
            if (rewardItems.size == 0) {
                new_user_reward_page_empty_layout.visibility = View.VISIBLE

                ad_page_open_home.setOnClickListener {
                    finish()
                }
            } else {
                new_user_reward_page_empty_layout.visibility = View.GONE
            }
        }

    }
}

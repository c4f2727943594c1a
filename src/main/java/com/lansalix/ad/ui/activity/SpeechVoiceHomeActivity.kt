/*
 * Home screen that lists red-packet ads with pull-to-refresh and load-more, backed by AdPresenter.
 * dataList is owned here and shared with the ItemHolder adapter, so showHomeRedPackage edits it in
 * place and then calls notifyDataSetChanged. Row taps go to checkOnline with the row's item and
 * index. Retry taps go to installAgain, and showRetryInstall turns a retry reply into a
 * DownloadLauncher start. The first back press asks the presenter for extra content instead of
 * leaving.
 */
package com.lansalix.ad.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lansalix.ad.R
import com.lansalix.ad.bean.response.ChannelResValidBean
import com.lansalix.ad.bean.response.HomeOtherBean
import com.lansalix.ad.bean.response.HomeRedPackageBean
import com.lansalix.ad.bean.response.RetryInstallResponseBean
import com.lansalix.ad.replacelib.mvp.AdPresenter
import com.lansalix.ad.replacelib.mvp.AdView
import com.lansalix.ad.replacelib.mvp.AppUtils
import com.lansalix.ad.replacelib.mvp.BaseActivity
import com.lansalix.ad.replacelib.mvp.DownloadHelpBean
import com.lansalix.ad.replacelib.mvp.DownloadLauncher
import com.lansalix.ad.replacelib.mvp.ItemHolder
import com.lansalix.ad.replacelib.mvp.OnPositionClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 首页：红包广告列表（新用户列表为空时进入）
 */
class SpeechVoiceHomeActivity : BaseActivity<AdView, AdPresenter>(), AdView {

    private val dataList = mutableListOf<HomeRedPackageBean.DataBean>()
    /**
     * The adapter is built with this same list instance, so changes to dataList are what the rows
     * show.
     */
    private val adapter = ItemHolder(dataList)

    /**
     * 第一次返回先取"回退"内容，再按一次才离开
     */
    private var backAsked = false

    override fun getLayoutId(): Int = R.layout.xzvoice_activity_speech_voice_home

    override fun createPresenter(): AdPresenter = AdPresenter(this)

    override fun createView(): AdView = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = findViewById<RecyclerView>(R.id.home_recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // 点击一行先确认广告在线，在线则进入详情（showSuccess）
        adapter.listener = OnPositionClickListener { presenter.checkOnline(dataList[it], it) }
        // Both listeners index dataList at tap time with the position the row was bound with.
        adapter.retryListener = OnPositionClickListener { presenter.installAgain(dataList[it]) }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The second argument is true only for the first load started in onCreate.
                presenter.refresh(true, false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.refresh(false, false)
            }
        })
        findViewById<TextView>(R.id.home_history_entry).setOnClickListener {
            startActivity(Intent(this, SpeechRewardHistoryActivity::class.java))
        }
        presenter.checkChannel()
        presenter.refresh(true, true)
    }

    override fun onBackPressed() {
        // backAsked is never reset, so after the first press every later press leaves, whatever
        // goBack produced.
        if (backAsked) {
            super.onBackPressed()
        } else {
            backAsked = true
            presenter.goBack()
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one is running; if the layout
     * is not found, those calls are skipped.
     */
    private fun finishLoading() {
        dismissLoading()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
    }

    /**
     * Errors end the indicators too, so a failed page does not leave the list showing a refresh in
     * progress.
     */
    override fun showError(errorMsg: String?) {
        finishLoading()
        super.showError(errorMsg)
    }

    override fun showHomeRedPackage(bean: HomeRedPackageBean?, isRefresh: Boolean) {
        finishLoading()
        // A null bean, data or list returns before dataList is touched, so a failed refresh keeps
        // the old rows.
        val items = bean?.data?.list ?: return
        // Refresh replaces the rows and load-more appends: 10 rows plus a page of 10 gives 20.
        if (isRefresh) {
            dataList.clear()
        }
        dataList.addAll(items)
        adapter.notifyDataSetChanged()
    }

    override fun showSuccess(index: Int) {
        SpeechVoiceDetailActivity.start(this, dataList[index])
    }

    override fun showChannelResult(bean: ChannelResValidBean?) {
        val data = bean?.data ?: return
        // Only a status other than 1 produces a toast of the server's message.
        if (data.status != 1) {
            AppUtils.showToast(data.msg)
        }
    }

    override fun showHomeOther(bean: HomeOtherBean?) {
        val data = bean?.data ?: return
        val text = findViewById<TextView>(R.id.home_other_text)
        // Title and content go on two lines, and the view is shown only once data arrives.
        text.text = "${data.title}\n${data.content}"
        text.visibility = View.VISIBLE
    }

    override fun showRetryInstall(bean: RetryInstallResponseBean?) {
        val data = bean?.data ?: return
        // Copies the retry reply's URL, advert name and package name into a DownloadHelpBean for
        // DownloadLauncher.
        val help = DownloadHelpBean()
        help.downloadUrl = data.downloadUrl
        help.appName = data.advertName
        help.appPackageName = data.packageName
        DownloadLauncher.start(this, help)
    }
}

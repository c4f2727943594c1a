/*
 * Shows the new-user reward ad list, with the host app's own entry pinned at position 0 above the
 * server rows. onCreate sets up the list, the refresh layout and the presenter, registers with
 * EventBus and a package-added receiver, and then asks the presenter for the first page. Results
 * return through onAdListLoaded, which rebuilds or extends dataList and notifies the adapter.
 * Download and install events reach onEvent and act on the row at curIndex: progress events
 * relabel that row's download button, and an install of that row's package posts its ids to the
 * download-success URL. onDestroy releases both registrations made in onCreate.
 */
package com.lansalix.ad.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.lansalix.ad.R
import com.lansalix.ad.bean.eventbus.Speech_EventBusEntity
import com.lansalix.ad.bean.request.AppDownloadSuccessInfo
import com.lansalix.ad.bean.response.NewUserRewardAdListBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.receiver.MyInstalledReceiver
import com.lansalix.ad.replacelib.mvp.AdItemListener
import com.lansalix.ad.replacelib.mvp.ApiResponseParser
import com.lansalix.ad.replacelib.mvp.ApiUrls
import com.lansalix.ad.replacelib.mvp.AppUtils
import com.lansalix.ad.replacelib.mvp.BaseActivity
import com.lansalix.ad.replacelib.mvp.NewUserRewardAdListAdapter
import com.lansalix.ad.replacelib.mvp.NewUserRewardAdListPresenter
import com.lansalix.ad.replacelib.mvp.RefreshListener
import com.lansalix.ad.replacelib.mvp.NewUserRewardAdListView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpeechNewUserRewardAdListActivity : BaseActivity<NewUserRewardAdListView, NewUserRewardAdListPresenter>(), NewUserRewardAdListView {

    /**
     * Set to true by each progress event and back to false by "download_finish".
     */
    var downloading = false
    /**
     * Registered in registerReceiver and unregistered in onDestroy. Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered, so these
     * two calls must stay paired.
     */
    val installedReceiver = MyInstalledReceiver()
    val dataList = mutableListOf<NewUserRewardAdListBean.DataBean>()
    /**
     * Built over dataList; onAdListLoaded changes that list and then calls notifyDataSetChanged.
     */
    val adapter = NewUserRewardAdListAdapter(this, dataList)
    /**
     * -1 means no row is selected; "download_finish" and "package_added" index dataList[curIndex]
     * only once a row is.
     */
    var curIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.xzvoice_activity_speech_new_user_reward_ad_page
    }

    override fun createPresenter(): NewUserRewardAdListPresenter {
        return NewUserRewardAdListPresenter(this)
    }

    override fun createView(): NewUserRewardAdListView {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            // draw behind the status bar and use dark status bar icons
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
        }
        // From here onEvent can receive events, until onDestroy unregisters this activity.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.icon_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // The title ends with the reward value held in SpeechVoice.mSpeechReward.
        findViewById<TextView>(R.id.status_bar_title).text = "拆语音红包领${SpeechVoice.mSpeechReward}"
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setListener(AdItemListener(this))
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(RefreshListener(this))
        registerReceiver()
        // true asks for a refresh, so the first result clears the list and inserts the host entry.
        presenter.loadAdList(true)
        showLoading()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // Package-added broadcasts carry a package: data URI. An IntentFilter without a data
        // scheme matches only intents that have no data, so without this line the receiver would
        // never fire.
        intentFilter.addDataScheme("package")
        registerReceiver(installedReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(installedReceiver)
    }

    /**
     * POSTING runs this method on whichever thread posts the event. The progress branch changes
     * views, so those events must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(entity: Speech_EventBusEntity) {
        when (entity.msg) {
            "download_finish" -> {
                downloading = false
                // -1 is no row and 0 the host entry, which has no ids
                if (curIndex > 0) {
                    val pageId: Int = Integer.parseInt(dataList[curIndex].pageId)
                    val adId: Int = Integer.parseInt(dataList[curIndex].adId)
                }
            }

            "upload_progress" -> {
                val bundle: Bundle = entity.data
                val downloadProgress = bundle.getInt("progress")
                // Skips both the no-selection value -1 and the host entry at 0.
                if (curIndex != 0 && curIndex != -1) {
                    // findViewHolderForAdapterPosition returns null when the row is not laid out,
                    // and as? yields null for any other holder class. In either case the safe
                    // calls below skip the update.
                    val holder: NewUserRewardAdListAdapter.AdViewHolder? =
                        (findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(
                            curIndex
                        ) as? NewUserRewardAdListAdapter.AdViewHolder)
                    // For example, 45 shows the downloading label with "45%", while 0, 99 or 100
                    // switch the button to the details label.
                    if (downloadProgress != 0 && downloadProgress <= 98) {
                        holder?.mDownloadBtn?.text = "正在下载(${downloadProgress}%)"
                    } else {
                        holder?.mDownloadBtn?.text = "查看详情"
                    }
                }
                // Set even when no visible row was relabelled.
                downloading = true
            }

            "package_added" -> {
                val bundle: Bundle = entity.data
                val addedPackage = bundle.getString("add_package")
                // Unlike the progress branch, this check lets curIndex 0 (the host entry) through.
                if (!TextUtils.isEmpty(addedPackage) && curIndex != -1) {
                    // A row whose packageName is "a.b" matches only when add_package is exactly
                    // "package:a.b".
                    if (addedPackage == "package:${dataList[curIndex].packageName}") {
                        // Integer.parseInt throws NumberFormatException for any id that is not an
                        // integer string, and it does so before the post is sent.
                        AppUtils.post(
                            ApiUrls.notifyDownloadSuccessUrl,
                            ApiResponseParser.toJson(
                                AppDownloadSuccessInfo(
                                    Integer.parseInt(dataList[curIndex].pageId),
                                    Integer.parseInt(dataList[curIndex].adId),
                                    Integer.parseInt(dataList[curIndex].logId),
                                    Integer.parseInt(dataList[curIndex].titleId),
                                    Integer.parseInt(dataList[curIndex].sloganId)
                                )
                            ),
                            null
                        )
                    }
                }
            }
        }
    }

    override fun onAdListLoaded(bean: NewUserRewardAdListBean?, isRefresh: Boolean) {
        dismissLoading()
        // Both finish calls run, so whichever of refresh or load-more was active stops. They come
        // before the null check so the indicator also stops when no bean arrives.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        // A null result leaves dataList and the adapter untouched.
        if (bean == null) return
        if (isRefresh) {
            // A load-more result (isRefresh false) skips this block and appends after the existing
            // rows.
            dataList.clear()
            // the first entry always shows the host app's own reward
            val dataBean = NewUserRewardAdListBean.DataBean()
            // Both preferences default to "" and are cast to String.
            dataBean.sponsorLogo = AppUtils.getPreference("channel_app_logo", "") as String
            dataBean.sponsorName = AppUtils.getPreference("channel_app_name", "") as String
            dataBean.title = SpeechVoice.mSpeechReward
            dataList.add(dataBean)
        }
        // After a refresh, server rows start at position 1, behind the host entry.
        dataList.addAll(bean.data.list)
        adapter.notifyDataSetChanged()
        // The host entry alone does not count: the empty layout shows when the server has no
        // new-user ads.
        if (bean.data.list.isEmpty() && dataList.size <= 1) {
            // For example, a refresh that returns 0 rows leaves only the host entry (size 1), so
            // the empty layout shows. A load-more that returns 0 rows after 10 earlier rows leaves
            // size 11, so it does not.
            findViewById<LinearLayout>(R.id.new_user_reward_page_empty_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ad_page_open_home).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Opens the home screen and finishes this one so that Back does not return to
                    // the empty list.
                    startActivity(Intent(this@SpeechNewUserRewardAdListActivity, SpeechVoiceHomeActivity::class.java))
                    finish()
                }
            })
        }
    }
}

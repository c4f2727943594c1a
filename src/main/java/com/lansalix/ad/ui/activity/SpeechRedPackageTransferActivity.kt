/*
 * Shows an intermediate page for one ad. It reads the BaseAdInfo, source and update time that
 * Launcher puts in the intent, requests the page's reward dialog data, and starts a countdown on
 * the close button. Download progress, download completion and package installs arrive as
 * Speech_EventBusEntity events, which change the confirm button text or report a matching install;
 * the finish and install branches need rewardDialog to be set first. The activity registers with
 * EventBus and a package-install receiver in onCreate and undoes both in onDestroy. Closing by
 * button or back key clears the whole ActivityStack when source is 1 and finishes only this page
 * otherwise.
 */
package com.lansalix.ad.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import com.lansalix.ad.R
import com.lansalix.ad.bean.eventbus.Speech_EventBusEntity
import com.lansalix.ad.bean.request.AdRewardDialogInfo
import com.lansalix.ad.bean.request.AppDownloadSuccessInfo
import com.lansalix.ad.bean.request.BaseAdInfo
import com.lansalix.ad.bean.response.AdRewardDialogBean
import com.lansalix.ad.receiver.MyInstalledReceiver
import com.lansalix.ad.replacelib.mvp.ActivityStack
import com.lansalix.ad.replacelib.mvp.ApiResponseParser
import com.lansalix.ad.replacelib.mvp.ApiUrls
import com.lansalix.ad.replacelib.mvp.AppUtils
import com.lansalix.ad.replacelib.mvp.BaseActivity
import com.lansalix.ad.replacelib.mvp.BasePresenter
import com.lansalix.ad.replacelib.mvp.BaseView
import com.lansalix.ad.replacelib.mvp.DataRequester
import com.lansalix.ad.replacelib.mvp.DownloadHelpBean
import com.lansalix.ad.replacelib.mvp.DownloadLauncher
import com.lansalix.ad.replacelib.mvp.RewardDialogCallback
import kotlinx.android.synthetic.main.xzvoice_activity_red_package_transfer.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 中间页（过渡页）
 * 使用EventBus接收下载与安装事件
 */
class SpeechRedPackageTransferActivity : BaseActivity<BaseView, BasePresenter<BaseView>>(),
        BaseView {

    /**
     * Created on first use, so the request client is only built once onCreate has passed the ad
     * info check.
     */
    private val requestClient by lazy {
        DataRequester(this)
    }
    /**
     * Dialog data the event handlers compare against; while it is null the finish and install
     * branches of onEvent are skipped.
     */
    var rewardDialog: AdRewardDialogBean? = null

    private var adInfo: BaseAdInfo? = null
    /**
     * Decides how the page closes: 1 clears the whole ActivityStack, while any other value
     * finishes only this activity and also shows the update time.
     */
    private var source: Int = 1   //  默认1

    //安装监听的广播接收者
    private val installReceiver = MyInstalledReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        source = intent.getIntExtra("mSource", 1)
        adInfo = intent.getSerializableExtra("baseAdInfo") as? BaseAdInfo
        // Without ad info the page stays as it is, with no request, no install receiver and no
        // countdown, though EventBus stays registered until onDestroy.
        if (adInfo == null) {   //参数校验
            return
        }

        if (source != 1) {
            val updateTime = intent.getStringExtra("updateTime")
            dialog_top_tv.text = "已在" + updateTime
        }

        // The reply is parsed into AdRewardDialogBean and handed back through RewardDialogCallback to
        // this view.
        adInfo?.let {
            requestClient.requestData(
                    ApiUrls.overPageUrl, ApiResponseParser.toJson(
                    AdRewardDialogInfo(it.logId, it.titleId, it.sloganId, it.pageId, it.adId, it.fromPage)
            ),
                    RewardDialogCallback(this), AdRewardDialogBean::class.java
            )
        }
        showLoading()
        //添加安装监听广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // not match ACTION_PACKAGE_ADDED.
        intentFilter.addDataScheme("package")
        //注册广播接收者
        registerReceiver(installReceiver, intentFilter)


        //关闭按钮倒计时
        AppUtils.log("倒计时${adInfo!!.delaySeconds}")
        adInfo?.let {
            dialog_icon_delete.startCountDown(it.delaySeconds)
        }

        dialog_icon_delete.setOnClickListener {
            //关闭
            if (source == 1) {
                ActivityStack.finishAll()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // without ad info onCreate returned before registering it
        if (adInfo != null) unregisterReceiver(installReceiver)
    }

    /* ############################################    下载任务相关  ############################################*/


    //eventBus，监听下载
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(entity: Speech_EventBusEntity) {
        when (entity.msg) {
            "upload_progress" -> {      //更新进度
                val downloadProgress = entity.data.getInt("progress")
                // Updates the button only when the event's file name equals advertName; the
                // comparison is case-sensitive, so a name that differs only in case is ignored.
                if (rewardDialog?.data?.advertName.equals(
                                entity.data.getString("filename"), false)
                ) {
                    dialog_confirm_btn.text = "下载中... $downloadProgress%"
                }
            }
            "download_finish" -> {      //下载完成
                // Restores the button label from the dialog data once the download finishes;
                // nothing happens before rewardDialog is set.
                rewardDialog?.let {
                    dialog_confirm_btn.text = it.data.buttonMsg.toString()
                }
            }
            "package_added" -> {        //安装回调
                rewardDialog?.let {
                    val pkg = entity.data.getString("add_package")       // 拿到安装包的包名
                    if (!TextUtils.isEmpty(pkg)) {
                        val currentData = it.data
                        // The event carries the package as a URI string, so for packageName
                        // com.example.app only package:com.example.app matches and triggers the
                        // success report; other installs are ignored.
                        if (pkg == "package:${currentData.packageName}") {
                            //上报自己的接口
                            AppUtils.post(
                                    ApiUrls.notifyDownloadSuccessUrl,
                                    ApiResponseParser.toJson(
                                            AppDownloadSuccessInfo(currentData.pageId, currentData.adId,
                                                    currentData.logId, currentData.titleId, currentData.sloganId
                                            )
                                    ), null
                            )
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /* ############################################    下载任务相关  ############################################*/
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {    //拦截返回键
            // The back key is consumed and ignored while the close button is still disabled, so
            // the page cannot be left before the button is enabled.
            if (!dialog_icon_delete.isEnabled) {     //倒计时未结束
                return true
            }
            // Same close rule as the close button's click listener.
            if (source == 1) {
                ActivityStack.finishAll()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): BasePresenter<BaseView> =
            BasePresenter()

    override fun getLayoutId(): Int {
        return R.layout.xzvoice_activity_red_package_transfer
    }

    override fun createView(): BaseView = this


    class Launcher {
        // source 默认1
        fun open(context: Context, adInfo: BaseAdInfo, updateTime: String, source: Int) {
            // Writes the extras under the keys onCreate reads back: baseAdInfo as a Serializable,
            // plus mSource and updateTime.
            val intent = Intent(context, SpeechRedPackageTransferActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("baseAdInfo", adInfo)
            intent.putExtras(bundle)
            intent.putExtra("mSource", source)
            intent.putExtra("updateTime", updateTime)
            context.startActivity(intent)
        }
    }

    companion object {

        /**
         * Shared Launcher instance, so callers can start the page without creating one.
         */
        val launcher = Launcher()

        // 开始下载广告应用
        @JvmStatic
        fun startDownload(activity: SpeechRedPackageTransferActivity, bean: AdRewardDialogBean) {
            // Starts a download only when both the URL and the app name are non-empty; otherwise
            // the call does nothing. The app name matters because progress events are matched
            // against advertName.
            if (!TextUtils.isEmpty(bean.data.downloadUrl) && !TextUtils.isEmpty(bean.data.advertName)) {
                val downloadBean = DownloadHelpBean()
                val currentData = bean.data
                downloadBean.logId = currentData.logId
                downloadBean.titleId = currentData.titleId
                downloadBean.sloganId = currentData.sloganId
                downloadBean.pageId = currentData.pageId
                downloadBean.adId = currentData.adId
                downloadBean.appName = currentData.advertName
                downloadBean.appPackageName = currentData.packageName
                downloadBean.downloadType = currentData.downloadMethod
                downloadBean.downloadUrl = currentData.downloadUrl
                downloadBean.logoUrl = currentData.iconUrl
                // Fixed to 3 here rather than copied from the dialog data like the other fields.
                downloadBean.fromPage = 3
                DownloadLauncher.start(activity, downloadBean)
            }
        }
    }
}

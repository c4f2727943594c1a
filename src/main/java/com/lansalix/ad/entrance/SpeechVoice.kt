/*
 * Keeps process-wide state for the voice reward SDK in a companion object. init stores the
 * application, id and secret, and the two entry calls build their request bodies from that state
 * plus the oaid. checkAdSpeechStatus only reports success or failure. loadRewardVoiceAd logs in
 * behind a loading dialog, stores the token and the channel app details, then opens the new-user
 * ad list. Everything here is static, so a second init or login replaces the values for all pages.
 */
package com.lansalix.ad.entrance

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.lansalix.ad.R
import com.lansalix.ad.bean.request.CheckStatusInfo
import com.lansalix.ad.bean.request.LoginInfo
import com.lansalix.ad.bean.response.LoginBean
import com.lansalix.ad.replacelib.mvp.ApiResponseParser
import com.lansalix.ad.replacelib.mvp.ApiUrls
import com.lansalix.ad.replacelib.mvp.AppUtils
import com.lansalix.ad.replacelib.mvp.DataCallback
import com.lansalix.ad.replacelib.mvp.LoadingDialog
import com.lansalix.ad.replacelib.mvp.PullHeader
import com.lansalix.ad.ui.activity.SpeechNewUserRewardAdListActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 语音红包SDK入口，保存初始化参数与本次广告的状态
 */
class SpeechVoice {
    companion object {
        /**
         * lateinit: reading it before init throws, and AppUtils.showToast, dp_int and the
         * preferences all read it.
         */
        lateinit var application: Application
        var mSpeechReward: String = ""
        var mVoiceResultListener: IVoiceResultListener? = null
        var appId: Int = 0
        var appSecret: String = ""
        // 设备标识，同时作为deviceIdentity上报
        var oaid: String = ""
        var mediaUserId: String = ""
        // 显示在调用方页面上的加载框
        private var loadingDialog: LoadingDialog? = null

        fun init(application: Application, appId: Int, appSecret: String) {
            this.application = application
            this.appId = appId
            this.appSecret = appSecret
            // Sets the default header creator for every SmartRefreshLayout created after this
            // call.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> PullHeader(context) }
        }

        /**
         * 检查当前用户能否参与语音广告
         */
        fun checkAdSpeechStatus(
            activity: Activity, userId: String, reward: String, age: Int, sex: Int,
            listener: IVoiceCheckStatusListener
        ) {
            // Uses the oaid current at call time, which stays empty unless refreshOaid ran
            // earlier.
            val info = CheckStatusInfo(appId, oaid, oaid, appSecret, userId, age, reward, sex)
            // post only looks at the reply status, so the listener learns nothing but success or
            // failure.
            AppUtils.post(ApiUrls.checkStatusUrl, ApiResponseParser.toJson(info), object : DataCallback {
                override fun getDataFail(msg: String?, code: Int) {
                    listener.checkStatusFail()
                }

                override fun getDataSuccess(`object`: Any?) {
                    listener.checkStatusSuccess()
                }
            })
        }

        /**
         * 登录后打开新用户红包列表页
         */
        fun loadRewardVoiceAd(
            activity: Activity, userId: String, reward: String, age: Int, sex: Int,
            listener: IVoiceResultListener
        ) {
            // Stored before the request, so they hold the new user, listener and reward even while
            // the login reply is pending.
            mediaUserId = userId
            mVoiceResultListener = listener
            mSpeechReward = reward
            loadingDialog = LoadingDialog(activity, activity.getString(R.string.loading))
            loadingDialog?.dialog?.show()
            val info = LoginInfo(oaid, oaid, appId, appSecret, userId, age, sex, reward)
            AppUtils.request(ApiUrls.loginUrl, ApiResponseParser.toJson(info), object : DataCallback {
                override fun getDataFail(msg: String?, code: Int) {
                    dismissLoading()
                    AppUtils.showToast(msg)
                }

                override fun getDataSuccess(`object`: Any?) {
                    // A reply that is not a LoginBean, or that has no data, goes to the failure
                    // branch with code 0, which closes the dialog and shows a toast.
                    val data = (`object` as? LoginBean)?.data ?: return getDataFail("登录失败", 0)
                    // Set before the list page starts, so the requests it makes carry this token
                    // in their header.
                    AppUtils.token = data.token ?: ""
                    AppUtils.setPreference("channel_app_name", data.appName ?: "")
                    AppUtils.setPreference("channel_app_logo", data.appLogo ?: "")
                    activity.startActivity(Intent(activity, SpeechNewUserRewardAdListActivity::class.java))
                }
            }, LoginBean::class.java)
        }

        fun dismissLoading() {
            // Dismissing can throw, for example when the dialog's window is gone. The error is
            // printed and the reference is cleared either way, so a second call does nothing.
            try {
                loadingDialog?.dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingDialog = null
        }
    }
}

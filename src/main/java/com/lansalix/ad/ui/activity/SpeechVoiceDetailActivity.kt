/*
 * Runs the voice ad detail screen. It fills a BaseAdInfo from the launching intent, asks
 * PresenterHub for the channel status and the ad detail, and shows the slogan and reward. Holding
 * the voice button creates a fresh recognizer, and its final result is posted with the current ids
 * to spotVoice. When a match is reported, the screen uploads the success, notifies the SDK's voice
 * listener and opens the red-packet transfer screen. detailType comes from the detail reply and is
 * sent with every later spotVoice request.
 */
package com.lansalix.ad.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.baidu.speech.EventListener
import com.lansalix.ad.R
import com.lansalix.ad.bean.request.BaseAdInfo
import com.lansalix.ad.bean.response.ChannelResValidBean
import com.lansalix.ad.bean.response.HomeRedPackageBean
import com.lansalix.ad.bean.response.MatchContentResultBean
import com.lansalix.ad.bean.response.VoiceAdDetail
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.mvp.AdListView
import com.lansalix.ad.replacelib.mvp.ApiResponseParser
import com.lansalix.ad.replacelib.mvp.AppUtils
import com.lansalix.ad.replacelib.mvp.BaseActivity
import com.lansalix.ad.replacelib.mvp.PresenterHub
import com.lansalix.ad.replacelib.mvp.SpeechRecognizer
import com.lansalix.ad.ui.custom.CustomVoiceImage

import org.json.JSONObject

/**
 * 语音广告详情页：读出广告语，识别的话与广告语匹配后领红包
 */
class SpeechVoiceDetailActivity : BaseActivity<AdListView, PresenterHub>(), AdListView {

    /**
     * 当前广告；详情返回后换成详情里的 id
     */
    private val adInfo = BaseAdInfo()

    /**
     * 详情类型：0 新用户详情，1 广告详情
     */
    private var detailType = 0
    /**
     * Null while no recording is active; each new recording releases the previous instance before
     * creating another.
     */
    private var recognizer: SpeechRecognizer? = null

    /**
     * 识别结果：asr.partial 的 final_result 即最终的话，交给 spotVoice
     */
    private val asrListener = EventListener { name, params, _, _, _ ->
        if (name == "asr.partial" && params != null) {
            val json = JSONObject(params)
            // Intermediate partial results are ignored; only a final result triggers a request.
            if (json.optString("result_type") == "final_result") {
                // A missing or empty results array gives an empty string, which is still sent as
                // content.
                val words = json.optJSONArray("results_recognition")?.optString(0) ?: ""
                // Built when the result arrives, so it uses whatever ids the detail reply has
                // written into adInfo by then.
                val body = idsMap(adInfo.logId)
                body["content"] = words
                presenter.spotVoice(ApiResponseParser.toJson(body), detailType, adInfo.logId)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.xzvoice_activity_speech_voice_detail

    override fun createPresenter(): PresenterHub = PresenterHub(this)

    override fun createView(): AdListView = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to 0, except fromPage, which defaults to 1. An adId of 0 sends
        // loadDetail to the new-user endpoint below.
        adInfo.logId = intent.getIntExtra("logId", 0)
        adInfo.titleId = intent.getIntExtra("titleId", 0)
        adInfo.sloganId = intent.getIntExtra("sloganId", 0)
        adInfo.pageId = intent.getIntExtra("pageId", 0)
        adInfo.adId = intent.getIntExtra("adId", 0)
        adInfo.fromPage = intent.getIntExtra("fromPage", 1)
        adInfo.delaySeconds = 3

        findViewById<CustomVoiceImage>(R.id.voice_btn).setRecordListener(object : CustomVoiceImage.RecordListener {
            override fun onRecordStart() {
                // Releasing first keeps a repeated press from leaving two recognizers running.
                recognizer?.release()
                recognizer = SpeechRecognizer(this@SpeechVoiceDetailActivity, asrListener)
                recognizer?.eventManager?.send("asr.start", "{}", null, 0, 0)
            }

            override fun onPermissionDenied() {
                AppUtils.showToast("麦克风权限被拒绝，请在设置中开启")
            }

            override fun onRecordStop() {
                // asr.stop only ends capture; the instance is kept until onRecordEnd releases it.
                recognizer?.eventManager?.send("asr.stop", "{}", null, 0, 0)
            }

            override fun onRecordEnd() {
                recognizer?.release()
                recognizer = null
            }
        })

        // The two requests run independently. In this class only showVoiceAdDetail dismisses the
        // loading shown after them.
        presenter.checkChannel()
        // 宿主自己的广告没有广告 id（adId 0），走新用户详情
        presenter.loadDetail(adInfo.adId == 0, ApiResponseParser.toJson(idsMap(adInfo.logId)))
        showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        recognizer?.release()
        recognizer = null
    }

    /**
     * logId is a parameter so a caller can substitute the logId from a reply, while the other four
     * ids always come from adInfo. The map is mutable so the recognizer listener can add content.
     */
    private fun idsMap(logId: Int): MutableMap<String, Any> = mutableMapOf(
        "logId" to logId, "titleId" to adInfo.titleId, "sloganId" to adInfo.sloganId,
        "pageId" to adInfo.pageId, "adId" to adInfo.adId
    )

    override fun showVoiceAdDetail(bean: VoiceAdDetail?, type: Int) {
        dismissLoading()
        // The type is recorded before the null check, so an empty reply still switches detailType
        // between 0 and 1.
        detailType = type
        val data = bean?.data ?: return
        adInfo.logId = data.logId
        adInfo.titleId = data.titleId
        adInfo.sloganId = data.sloganId
        adInfo.pageId = data.pageId
        adInfo.adId = data.adId
        findViewById<TextView>(R.id.detail_slogan).text = data.slogan
        findViewById<TextView>(R.id.detail_reward).text = data.reward
    }

    override fun showChannelResult(bean: ChannelResValidBean?) {
        val data = bean?.data ?: return
        // Only a status other than 1 writes the server's message into the tip; status 1 leaves the
        // tip unchanged.
        if (data.status != 1) {
            findViewById<TextView>(R.id.detail_tip).text = data.msg
        }
    }

    override fun showMatchResult(bean: MatchContentResultBean?, type: Int, logId: Int) {
        val data = bean?.data
        if (data == null || !data.match) {
            findViewById<TextView>(R.id.detail_tip).text = "没有读对广告语，请再试一次"
            return
        }
        // 匹配成功时以回复里的 logId（本次可领的奖励）为准
        val rewardLogId = if (data.logId != 0) data.logId else logId
        presenter.uploadSaySuccess(ApiResponseParser.toJson(idsMap(rewardLogId)))
        // If mVoiceResultListener is null, the notification is skipped.
        SpeechVoice.mVoiceResultListener?.voiceSuccess(rewardLogId)
        // A separate BaseAdInfo carries the reward logId without changing adInfo, so a later
        // recording still sends the detail's logId.
        val info = BaseAdInfo()
        info.logId = rewardLogId
        info.titleId = adInfo.titleId
        info.sloganId = adInfo.sloganId
        info.pageId = adInfo.pageId
        info.adId = adInfo.adId
        info.fromPage = adInfo.fromPage
        info.delaySeconds = 3
        // Passes an empty string and 1, where the history screen passes updateTime and 2.
        SpeechRedPackageTransferActivity.launcher.open(this, info, "", 1)
    }

    companion object {
        /**
         * Copies six ids from a home row into extras whose keys must match the ones onCreate
         * reads.
         */
        fun start(context: Context, dataBean: HomeRedPackageBean.DataBean) {
            val intent = Intent(context, SpeechVoiceDetailActivity::class.java)
            intent.putExtra("logId", dataBean.logId)
            intent.putExtra("titleId", dataBean.titleId)
            intent.putExtra("sloganId", dataBean.sloganId)
            intent.putExtra("pageId", dataBean.pageId)
            intent.putExtra("adId", dataBean.adId)
            intent.putExtra("fromPage", dataBean.fromPage)
            context.startActivity(intent)
        }
    }
}

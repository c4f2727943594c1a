/*
 * Web ad page that loads the url extra in a LollipopFixedWebView with JavaScript enabled. After
 * each page finishes loading, it runs a JsEvaluateTask for onPageReady. It starts a
 * WebCountdownTimer of 15000 ms that ticks every 1000 ms. The timer and the JS task both receive
 * the activity itself, and jsPrefix and countdownFinished are JVM fields that Java code can read
 * and set directly. The timer is cancelled in onDestroy.
 */
package com.lansalix.ad.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lansalix.ad.R
import com.lansalix.ad.replacelib.mvp.BaseActivity
import com.lansalix.ad.replacelib.mvp.BasePresenter
import com.lansalix.ad.replacelib.mvp.BaseView
import com.lansalix.ad.replacelib.mvp.JsEvaluateTask
import com.lansalix.ad.replacelib.mvp.WebCountdownTimer
import com.lansalix.ad.ui.custom.LollipopFixedWebView

/**
 * 网页广告页：打开 url，浏览满 15 秒 countdownFinished 置 true
 */
class SpeechWebActivity : BaseActivity<BaseView, BasePresenter<BaseView>>(), BaseView {

    @JvmField
    var jsPrefix = "javascript:"

    @JvmField
    var countdownFinished = false

    /**
     * A null lookup is stored but searched again on the next call, because getOrPut treats a null
     * value as absent.
     */
    private val viewCache = HashMap<Int, View?>()
    private var timer: WebCountdownTimer? = null

    /**
     * findViewById 的缓存
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun getLayoutId(): Int = R.layout.xzvoice_activity_speech_web

    override fun createPresenter(): BasePresenter<BaseView> = BasePresenter()

    override fun createView(): BaseView = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = findCachedViewById(R.id.web_view) as LollipopFixedWebView
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs after every finished page load, not only the first, with the url that
                // finished.
                JsEvaluateTask(this@SpeechWebActivity, "onPageReady", url).run()
            }
        }
        // A missing url extra loads an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
        timer = WebCountdownTimer(this, 15000, 1000)
        timer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, SpeechWebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}

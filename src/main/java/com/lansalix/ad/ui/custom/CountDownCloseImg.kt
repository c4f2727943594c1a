/*
 * A close button that stays disabled behind a seconds countdown. startCountDown starts one
 * CountDownTimer whose ticks write the remaining seconds into mTextView; when it finishes, it
 * hides the label, shows mCloseResId and enables the view. Hiding the window runs that finish path
 * at once and drops the timer, so a later call can start a new countdown.
 */
package com.lansalix.ad.ui.custom

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lansalix.ad.R

/**
 * 带倒计时的关闭按钮
 */
class CountDownCloseImg @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attributeSet, style) {
    //关闭的icon
    val mIvClose: ImageView
    //倒计时时间
    val mTextView: TextView
    private var timer: CountDownTimer? = null
    var mCloseResId = R.drawable.xz_voice_icon_dialog_delete

    init {
        isEnabled = false
        View.inflate(context, R.layout.xzvoice_countdown_close_view, this)
        mIvClose = findViewById(R.id.iv_close_img)
        mTextView = findViewById(R.id.tv_time)
    }

    fun startCountDown(time: Int) {
        if (timer == null) {
            // Calls are ignored while a timer exists; time is in seconds, and the timer ticks
            // every second.
            timer = object : CountDownTimer(time * 1000L, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    // Rounds rather than truncates: 4990 ms left gives 5, shown as "5S".
                    val num: Int = Math.round(millisUntilFinished / 1000f)
                    mTextView.text = "${num}S"
                }


                override fun onFinish() {
                    mTextView.visibility = View.GONE
                    mIvClose.setImageResource(mCloseResId)
                    isEnabled = true
                }
            }.start()

        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility != View.VISIBLE) {
            timer?.onFinish()
            timer?.cancel()
            timer = null
        }
        super.onWindowVisibilityChanged(visibility)
    }
}

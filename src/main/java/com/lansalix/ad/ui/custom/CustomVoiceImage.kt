/*
 * A hold-to-talk microphone button that takes every touch on itself and reports a recording
 * session to one RecordListener. A press inside the button area either reports missing permission
 * or starts a session: it cancels any pending delayed end, calls onRecordStart, pauses the ripple,
 * plays a start sound from assets and swaps in an animated decoration. Moving outside that area,
 * lifting or cancelling calls stopRecording. That calls onRecordStop at once, then two seconds
 * later calls onRecordEnd and resumes the ripple. The recording flag is the state shared by these
 * paths, so that each press is stopped at most once.
 */
package com.lansalix.ad.ui.custom

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.mvp.AppUtils

import java.io.IOException

open class CustomVoiceImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private var recordListener: RecordListener? = null

    /**
     * 添加麦克风开始结束，权限被拒绝回调
     */
    interface RecordListener {
        fun onRecordStart()
        fun onPermissionDenied()
        fun onRecordStop()
        fun onRecordEnd()
    }

    var recording = false

    private lateinit var btnAnimation: ImageView
    private lateinit var decorationImage: ImageView
    private lateinit var decorationAnimation: ImageView
    private lateinit var btnLayout: FrameLayout
    private lateinit var ripple: RippleView
    private val recordEndHandler = Handler()
    /**
     * Returning true routes every touch to this view's onTouchEvent, so the inflated children
     * never receive touch events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // The hit area is btnLayout's bounds shrunk by 20dp on each side; with left 0, right 200
        // and dp_int(20F) giving 40, x must lie between 40 and 160.
        val borderArrayX = intArrayOf(
            btnLayout.left + AppUtils.dp_int(20F),
            btnLayout.right - AppUtils.dp_int(20F)
        )
        val borderArrayY = intArrayOf(
            btnLayout.top + AppUtils.dp_int(20F),
            btnLayout.bottom - AppUtils.dp_int(20F)
        )


        when (event.action) {


            MotionEvent.ACTION_DOWN -> {

                // x and y are relative to this view, as the button's bounds are.
                val x = event.x

                val y = event.y
                if (x > borderArrayX[1] || x < borderArrayX[0] || y > borderArrayY[1] || y < borderArrayY[0]) {
                    // Returning false on a down event outside the area means the rest of that
                    // gesture is not delivered here.
                    return false
                }

                // Permission is checked on every press; when it is missing, only
                // onPermissionDenied runs and no session starts.
                if (ContextCompat.checkSelfPermission(
                        SpeechVoice.application,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    recordListener!!.onPermissionDenied()
                } else {
                    // With no listener the press is still consumed, but nothing else happens.
                    with(recordListener ?: return true) {
                        var isRecording = false
                        // activeRecordingConfigurations needs API 24; on older versions
                        // isRecording stays false. The loop looks for any active recording whose
                        // source is MIC.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val audioManager =
                                SpeechVoice.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            val recordingCfgs = audioManager.activeRecordingConfigurations
                            for (recCfg in recordingCfgs) {
                                if (recCfg.clientAudioSource == MediaRecorder.AudioSource.MIC) { // 当前的录音进程的AUDIO SOURCE是录音机(1)
                                    isRecording = true
                                    break
                                }
                            }
                        }
                        AppUtils.showToast(if (isRecording) "麦克风被占用" else "麦克风未被占用")

                        // a press within two seconds of the last release keeps its delayed end away
                        // from this session
                        recordEndHandler.removeCallbacksAndMessages(null)
                        onRecordStart()
                        recording = true
                        // Pausing makes RippleView's onDraw skip both drawing and its own
                        // invalidate loop.
                        ripple.apply {
                            running = false
                        }

                        // The player is released either when playback completes or when loading
                        // the asset fails.
                        val mediaPlayer = MediaPlayer()
                        val assetManager: AssetManager = resources.getAssets()
                        try {
                            val assetFileDescriptor =
                                assetManager.openFd("start_record_voice.mp3")
                            mediaPlayer.setDataSource(
                                assetFileDescriptor.fileDescriptor,
                                assetFileDescriptor.startOffset,
                                assetFileDescriptor.length
                            )
                            assetFileDescriptor.close()
                            mediaPlayer.setOnCompletionListener { it.release() }
                            mediaPlayer.prepare()
                            mediaPlayer.start()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            mediaPlayer.release()
                        }


                        decorationImage.visibility = View.GONE
                        decorationAnimation.visibility = View.VISIBLE



                        Glide.with(this@CustomVoiceImage)
                            .asGif()
                            .load(R.drawable.xz_voice_detail_voice_decoration_animation)
                            .into(decorationAnimation)



                    }
                }
            }


            // Leaving the area mid-press ends the session; the recording check keeps later move
            // events from stopping it again.
            MotionEvent.ACTION_MOVE -> {
                val x = event.x

                val y = event.y

                //当触摸坐标到达边界

                if (x > borderArrayX[1] || x < borderArrayX[0] || y > borderArrayY[1] || y < borderArrayY[0]) {

                    with(recordListener ?: return true) {
                        if (recording) {
                            stopRecording()
                        }
                    }

                }

            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                with(recordListener ?: return true) {
                    if (recording) {
                        stopRecording()
                    }
                }

        }



        return true


    }


    /**
     * Resets the decoration, clears recording, plays the button animation and calls onRecordStop
     * at once. onRecordEnd, hiding the animation and resuming the ripple are posted 2000 ms later;
     * a new press cancels that post.
     */
    fun stopRecording() {


        decorationAnimation.visibility = View.GONE
        decorationImage.visibility = View.VISIBLE

        recording = false



        btnAnimation.apply {
            visibility = View.VISIBLE
            Glide.with(this@CustomVoiceImage)
                .asGif()
                .load(R.drawable.xz_voice_detail_voice_btn_image_animation)
                .into(this)
        }






        recordListener!!.onRecordStop()


        // recordEndHandler uses the looper of the thread that built this view, normally the main
        // thread.
        recordEndHandler.postDelayed({

            recordListener!!.onRecordEnd()

            btnAnimation.visibility = View.GONE


            // invalidate is needed here because the ripple stopped scheduling its own redraws
            // while running was false.
            ripple.apply {
                running = true
                invalidate()
            }
        }, 2000)


    }


    /**
     * The layout is inflated with attachToRoot false and then added by hand, and its children are
     * kept in the lateinit fields before any touch can arrive.
     */
    fun initViews(context: Context) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.xzvoice_weight_voice_btn_layout, this, false)
        btnAnimation = view.findViewById(R.id.detail_voice_btn_animation)
        decorationImage = view.findViewById(R.id.detail_voice_decoration_image)
        decorationAnimation = view.findViewById(R.id.detail_voice_decoration_animation)

        btnLayout = view.findViewById(R.id.detail_voice_btn_layout)
        ripple = view.findViewById(R.id.detail_voice_ripple)
        addView(view)
    }


    /**
     * 设置录音监听
     */
    fun setRecordListener(recordListener: RecordListener?) {
        this.recordListener = recordListener
    }

    /**
     * This runs after every property initializer above, so recordEndHandler exists before the
     * views are built.
     */
    init {
        initViews(context)
    }
}
